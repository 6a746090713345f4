/*
 * A combo box model whose entries are the tag strings of the property's editor. It tracks the
 * selection as both the matching tag and its index.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class PropertyValueComboModel extends AbstractListModel implements ComboBoxModel {
  CmtPropertyState propertyState;
  Object selectedItem = null;
  int selectedIndex = -1;
  private String[] tags;

  PropertyValueComboModel(CmtPropertyState propertyState) {
    // The tags are fetched once, and getSize and getElementAt read only this array.
    tags = propertyState.getProperty().getEditor().getTags();
    this.propertyState = propertyState;
  }

  public int getSize() {
    return tags.length;
  }

  public Object getElementAt(int index) {
    return tags[index];
  }

  public void setSelectedItem(Object t) {
    int i;

    // A string that matches no tag clears the selection. For example, with tags {"true","false"},
    // "yes" leaves the index at -1 and the item null.
    if (t instanceof String) {
      selectedIndex = -1;
      selectedItem = null;
      for (i = 0; i < tags.length; ++i) {
        if (tags[i].equals( (String) t)) {
          selectedIndex = i;
          selectedItem = tags[i];
          break;
        }
      }
      fireContentsChanged(this, -1, -1);
      return;
    } else {
      if (t == null) {
        selectedIndex = -1;
        selectedItem = null;
        fireContentsChanged(this, -1, -1);
      }
    }

  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  CmtPropertyState getPropertyState() {
    return propertyState;
  }
}
