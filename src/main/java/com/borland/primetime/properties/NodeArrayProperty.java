/*
 * Stores a string array on a Node as numbered NodeProperty entries: for name "x" the entries are
 * "x.1", "x.2" and so on. getValues reads from 1 up to the first missing entry; setValues writes
 * the new items, clears any higher-numbered leftovers and notifies its own listeners once if
 * anything changed.
 */
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeArrayProperty extends Property {
   private ArrayList listeners = null;

   public synchronized void firePropertyChange(Node node, String[] values) {
      if (this.listeners != null) {
         Iterator iterator = ((ArrayList)this.listeners.clone()).iterator();

         while(iterator.hasNext()) {
            ((NodeArrayPropertyListener)iterator.next()).nodeArrayPropertyChanged(this, node, values);
         }

      }
   }

   public synchronized void removePropertyListener(NodeArrayPropertyListener listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
         if (this.listeners.isEmpty()) {
            this.listeners = null;
         }

      }
   }

   public synchronized void addPropertyListener(NodeArrayPropertyListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList(2);
      }

      this.listeners.add(listener);
   }

   public String[] getValues(Node node) {
      ArrayList values = new ArrayList();
      int index = 1;

      String value;
      // A null at any index ends the array, so a null item written in the middle truncates later
      // reads.
      while((value = (new NodeProperty(this.category, this.name + index)).getValue(node)) != null) {
         values.add(value);
         ++index;
      }

      return (String[])values.toArray(new String[values.size()]);
   }

   public boolean setValues(Node node, String[] values) {
      boolean changed = false;
      int index = 0;
      if (values != null) {
         for(int i = 0; i < values.length; ++i) {
            changed |= (new NodeProperty(this.category, this.name + (i + 1))).setValue(node, values[i]);
         }

         // With a null array the index stays 0 and every stored entry is cleared.
         index = values.length;
      }

      // clear any leftover entries beyond the new array length
      while((new NodeProperty(this.category, this.name + (index + 1), null)).setValue(node, null)) {
         changed = true;
         ++index;
      }

      if (changed) {
         this.firePropertyChange(node, values);
      }

      return changed;
   }

   public NodeArrayProperty(String category, String name) {
      // The trailing '.' separates the base name from the numeric suffix.
      super(category, name + '.');
   }
}
