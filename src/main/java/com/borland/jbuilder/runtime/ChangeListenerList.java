/*
 * Keeps a lazily created list of Swing change listeners and notifies each of them with a fresh
 * ChangeEvent. The list exists only while it has at least one member: adding creates it and
 * removing the last one drops it back to null. All three methods synchronize on the instance, so
 * adds and removes cannot interleave with a notification pass.
 */
package com.borland.jbuilder.runtime;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeListenerList {

  /**
   * Null whenever no listener is registered, so an idle instance holds no list.
   */
  private ArrayList listeners = null;
  
  public synchronized void firePropertyChange() {
    if (listeners != null) {
      // Iterates over a clone so that a listener which adds or removes listeners inside
      // stateChanged does not change the list being walked.
      ArrayList listenersCopy = (ArrayList)listeners.clone();
      
      Iterator iter = listenersCopy.iterator();
      while (iter.hasNext()) {
        ChangeListener l = (ChangeListener)iter.next();
        // Each listener gets its own event object, with an empty string as its source.
        l.stateChanged(new ChangeEvent(""));
      }
    }
  }
  
  public synchronized void removeChangeListener(ChangeListener l) {
    if (listeners != null) {
      listeners.remove(l);
      // Dropping the emptied list keeps the null-means-no-listeners rule that firePropertyChange
      // relies on.
      if (listeners.isEmpty()) {
        listeners = null;
      }
    }
  }
  
  public synchronized void addChangeListener(ChangeListener l) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    // Duplicates are not filtered, so a listener added twice is notified twice, and one remove
    // call takes out only one entry.
    listeners.add(l);
  }
}
