/*
 * Maps int values to display tags and Java initializer strings through three parallel arrays that
 * share indexes. setAsText finds the index of a tag and stores the int at that index. The text
 * forms find the index of the current value and return the tag or initializer there. Only one
 * change listener is kept.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class IntegerTagEditor implements PropertyEditor {
  private Integer value;
  private PropertyChangeListener listener;
  /**
   * Falls back to the tags themselves when no initializer strings are given.
   */
  String[] javaInitStrings;
  String[] tags;
  /**
   * Falls back to 0 through n-1 when no values are given.
   */
  int[] values;

  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }

  private void fireChange() {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "IntegerTagEditor???", null, value));
    }
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
    return null;
  }

  public String[] getTags() {
    return tags;
  }

  /**
   * The first tag that matches wins. Example: tags Left and Right with values 2 and 4 turn Right
   * into 4. A null string is ignored without an event or exception.
   */
  public void setAsText(String str) throws IllegalArgumentException {
    if (str != null) {
      int ii;
      for (ii = 0; ii < tags.length; ++ii) {
        if (str.equals(tags[ii])) {
          break;
        }
      }
      if (ii < tags.length) {
        value = new Integer(values[ii]);
        fireChange();
        return;
      }
      throw new IllegalArgumentException();
    }
  }

  public String getJavaInitializationString() {
    return getText(true);
  }

  public String getAsText() {
    return getText(false);
  }

  private String getText(boolean java) {
    // A null value shows as the first entry; a value not in the array gives empty text, and a
    // duplicated value shows its first tag.
    int intVal = value == null ? values[0] : value.intValue();
    for (int ii = 0; ii < values.length; ++ii) {
      if (values[ii] == intVal) {
        return java ? javaInitStrings[ii] : tags[ii];
      }
    }
    return "";
  }

  public void paintValue(Graphics g, Rectangle r) {

  }

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object val) {
    // Anything that is not an Integer, null included, is stored as null and then shown as the
    // first entry.
    value = val instanceof Integer ? (Integer)val : null;
    fireChange();
  }

  /**
   * The arrays are stored, not copied. When values is null, tags must be non-null; three tags give
   * values 0, 1, 2.
   */
  public IntegerTagEditor(int[] values, String[] tags, String[] javaInitStrings) {
    if (values == null) {
      values = new int[tags.length];
      for (int ii = 0; ii < values.length; ++ii) {
        values[ii] = ii;
      }
    }
    this.values = values;
    this.tags = tags;
    this.javaInitStrings = javaInitStrings != null ? javaInitStrings : tags;

  }
}
