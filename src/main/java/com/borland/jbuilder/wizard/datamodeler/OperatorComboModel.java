/*
 * Combo box model over a fixed list of twelve operator strings that the constructor adds in order.
 * The selection is kept as an index into that list rather than as the object itself.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;

class OperatorComboModel extends DefaultListModel implements ComboBoxModel {
  // index into the combo box of the selected element
  int selectedIndex = -1;

  void addOperators() {
    addElement("=");
    addElement("<>");
    addElement("<");
    addElement("<=");
    addElement(">=");
    addElement(">");
    addElement("+");
    addElement("-");
    addElement("*");
    addElement("/");
    addElement("OR");
    addElement("AND");
  }

  /**
   * Each entry is compared with equals and the first match wins. An unknown item such as "LIKE"
   * leaves the index at -1, so getSelectedItem returns null.
   */
  public void setSelectedItem(Object anObject) {
    selectedIndex = -1;
    for (int i = 0; i < size(); i++) {
      if (anObject.equals(elementAt(i))) {
        selectedIndex = i;
        break;
      }
    }
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem() {
    Object ret = null;
    if (selectedIndex >= 0 && selectedIndex < size()) {
      ret = elementAt(selectedIndex);
    }
    return ret;
  }

  public OperatorComboModel() {
    addOperators();
  }
}
