/*
 * Property editor for choosing one of the split pane edge names in SplitPaneLayoutAssistant.EDGES,
 * reporting changes to a single listener. setValue fires a change event carrying the old and new
 * tag, while setAsText only accepts a text equal to one of the tags and fires nothing. The Java
 * initialization string maps the selected tag to its index and then to a field name, both through
 * SplitPaneLayoutAssistant.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

class EdgeEditor implements PropertyEditor {
  public Object getValue() {
    return selectedTag;
  }

  public void setValue(Object object) {
    Object oldValue = selectedTag;
    // A value that is not a String throws ClassCastException before the old value is replaced.
    selectedTag = (String) object;
    firePropertyChange(oldValue, selectedTag);
  }

  public void paintValue(Graphics g, Rectangle box) {
  }

  public boolean isPaintable() {
    return false;
  }

  public String getJavaInitializationString() {
    return SplitPaneLayoutAssistant.edgeFieldName(SplitPaneLayoutAssistant.edgeIndexOf(selectedTag));
  }

  public String getAsText() {
    return selectedTag;
  }

  public void setAsText(String text) throws IllegalArgumentException {
    if (text != null) {
      String[] ss = getTags();
      for (int i = 0;i < ss.length;++i) {
        if (text.equals(ss[i])) {
          selectedTag = text;
          return;
        }
      }
    }
    // Reached for null text or text matching no tag, with selectedTag left unchanged.
    throw new IllegalArgumentException(text);
  }

  public String[] getTags() {
    return SplitPaneLayoutAssistant.EDGES;
  }

  public Component getCustomEditor() {
    return null;
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  private void firePropertyChange(Object oldValue, Object newValue) {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "<Bconstraints>", oldValue, newValue));
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Holds one listener only, so a second add replaces the first and any remove clears it.
    this.listener = listener;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.listener = null;
  }

  public EdgeEditor() {
  }

  private PropertyChangeListener listener;
  private String selectedTag;
}
