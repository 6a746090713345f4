package com.borland.jbuilder.template.engine;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The files to generate, and how far the generation is: the index of the item being generated
 * (the size once all are done). Listeners hear of each step, with this vector as the source of
 * the event.
 */
public class TemplateItemVector {
  private final Vector items = new Vector();
  private final Vector listeners = new Vector();
  /**
   * Starts at 0 and is not checked against the size: any value is accepted, the size included.
   */
  private int currentIndex;

  public void addElement(TemplateItem item) {
    items.addElement(item);
  }

  /**
   * Removes only the first occurrence. TemplateItem keeps Object's equals, so this matches the
   * same object, not an equal path.
   */
  public void removeElement(TemplateItem item) {
    items.removeElement(item);
  }

  public TemplateItem elementAt(int index) {
    return (TemplateItem) items.elementAt(index);
  }

  public int size() {
    return items.size();
  }

  public TemplateItem[] toArray() {
    TemplateItem[] result = new TemplateItem[items.size()];
    // A new array each call, so changing it leaves the vector unchanged.
    items.copyInto(result);
    return result;
  }

  /**
   * The items whose output files are there already.
   */
  public TemplateItem[] getExistingItems() {
    // Keeps the order of the vector. With no existing file the result is an empty array, not null.
    Vector found = new Vector();
    for (int i = 0; i < items.size(); i++) {
      if (elementAt(i).outputExists()) {
        found.addElement(items.elementAt(i));
      }
    }
    TemplateItem[] result = new TemplateItem[found.size()];
    found.copyInto(result);
    return result;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  /**
   * Moves to the item of that index and tells the listeners.
   */
  public void setCurrentIndex(int index) {
    currentIndex = index;
    ChangeEvent event = new ChangeEvent(this);
    // Loops over a copy, so a listener that adds or removes listeners in stateChanged does not
    // upset the loop. Every listener gets the same event.
    Vector copy = (Vector) listeners.clone();
    for (int i = 0; i < copy.size(); i++) {
      ((ChangeListener) copy.elementAt(i)).stateChanged(event);
    }
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.addElement(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listeners.removeElement(listener);
  }
}
