/*
 * Reads and writes one named string on a given Node, treating the default as absent: getValue
 * passes the default to node.getProperty as its fallback, and setValue turns a value equal to the
 * default into null before storing. Changes fire to listeners on this instance with nulls replaced
 * by the default. Unlike GlobalProperty there is no shared lock; only listener handling is
 * synchronized.
 */
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeProperty extends Property {
   private String defaultValue;
   private ArrayList listeners = null;

   public synchronized void firePropertyChange(Node node, String oldValue, String newValue) {
      if (this.listeners != null) {
         if (oldValue == null) {
            oldValue = this.getDefaultValue();
         }

         if (newValue == null) {
            newValue = this.getDefaultValue();
         }

         // Iterating a copy lets a listener unregister itself during its callback.
         Iterator iterator = ((ArrayList)this.listeners.clone()).iterator();

         while(iterator.hasNext()) {
            ((NodePropertyListener)iterator.next()).nodePropertyChanged(this, node, oldValue, newValue);
         }

      }
   }

   public synchronized void removePropertyListener(NodePropertyListener listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
         if (this.listeners.isEmpty()) {
            this.listeners = null;
         }

      }
   }

   public synchronized void addPropertyListener(NodePropertyListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList(2);
      }

      this.listeners.add(listener);
   }

   public String getValue(Node node) {
      return node.getProperty(this.category, this.name, this.getDefaultValue());
   }

   public boolean setValue(Node node, String value) {
      // Example: default "true", stored "false"; setValue(node, "true") clears the entry, returns
      // true and fires ("false", "true").
      if (value != null && value.equals(this.getDefaultValue())) {
         value = null;
      }

      String oldValue = node.getProperty(this.category, this.name, null);
      // Returns false and fires nothing when the stored value would not change; NodeArrayProperty
      // relies on this to find the end of its entries.
      if (value != oldValue && (value == null || !value.equals(oldValue))) {
         if (value == null) {
            node.setProperty(this.category, this.name, null);
         } else {
            node.setProperty(this.category, this.name, value);
         }

         this.firePropertyChange(node, oldValue, value);
         return true;
      } else {
         return false;
      }
   }

   public String getDefaultValue() {
      return this.defaultValue;
   }

   public NodeProperty(String category, String name, String defaultValue) {
      super(category, name);
      this.defaultValue = defaultValue == null ? null : defaultValue.intern();
   }

   public NodeProperty(String category, String name) {
      this(category, name, null);
   }
}
