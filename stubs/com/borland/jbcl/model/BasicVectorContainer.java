// Stands in for the maker's com.borland.jbcl.model.BasicVectorContainer (library not available):
// a list of items read by position, telling its ChangeListeners of every change.
package com.borland.jbcl.model;

import java.io.Serializable;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BasicVectorContainer implements Serializable {
  protected Vector items = new Vector();
  private transient Vector listeners = new Vector();

  public BasicVectorContainer() {
  }

  public BasicVectorContainer(Object[] items) {
    for (int i = 0; i < items.length; i++) {
      this.items.addElement(items[i]);
    }
  }

  public int getCount() {
    return items.size();
  }

  public Object get(int index) {
    return items.elementAt(index);
  }

  /** The position of the item, or -1. */
  public int find(Object item) {
    return items.indexOf(item);
  }

  public void set(int index, Object item) {
    items.setElementAt(item, index);
    changed();
  }

  public void addItem(Object item) {
    items.addElement(item);
    changed();
  }

  public void addItem(int index, Object item) {
    items.insertElementAt(item, index);
    changed();
  }

  /** Removes the item at that position; a position out of range does nothing. */
  public void remove(int index) {
    if (index >= 0 && index < items.size()) {
      items.removeElementAt(index);
      changed();
    }
  }

  public void removeAll() {
    items.removeAllElements();
    changed();
  }

  public void addChangeListener(ChangeListener l) {
    listeners.addElement(l);
  }

  public void removeChangeListener(ChangeListener l) {
    listeners.removeElement(l);
  }

  protected void changed() {
    ChangeEvent e = new ChangeEvent(this);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ChangeListener) ls[i]).stateChanged(e);
    }
  }
}
