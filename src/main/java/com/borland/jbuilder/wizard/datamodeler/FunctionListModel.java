/*
 * Holds the list of SQL function names offered in a combo box, seeded with a fixed set of standard
 * functions and kept in ascending string order. Server-specific names from a comma-separated
 * string are merged in without duplicates. The selection is tracked as an index into the list
 * rather than as the selected object itself.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;

class FunctionListModel extends DefaultListModel implements ComboBoxModel {

  /**
   * Index of the selected element, or -1 for none; it is not cleared when elements are removed, so
   * readers must range-check it.
   */
  int selectedIndex = -1;

  /**
   * A collection of functions that should be
   * implemented in most databases.
   */
  void loadStandardFunctions() {
    // character manipulation functions
    addElement("UPPER()");
    addElement("LOWER()");
    addElement("SUBSTRING()");
    addElement("TRIM()");
    // time & date
    addElement("CURRENT_DATE");
    addElement("CURRENT_TIME");
    addElement("CURRENT_TIMESTAMP");
  }

  void swapElements(int a, int b) {
    Object temp = this.elementAt(a);
    this.setElementAt(this.elementAt(b), a);
    setElementAt(temp, b);
  }

  /**
   * Repeats passes until one makes no swap; each pass compares position i with every later element
   * and swaps when the later one sorts lower by String.compareTo, which orders by character code,
   * so uppercase letters come before lowercase.
   */
  void sortElements() {
    boolean sorting = true;
    while (sorting) {
      sorting = false;
      for (int i = 0; i < size() - 1; i++) {
        String sclE = (String) elementAt(i);
        for (int e = i; e < size(); e++) {
          if (sclE.compareTo((String) elementAt(e)) > 0) {
            swapElements(i, e);
            sorting = true;
          }
        }
      }
    }
  }

  // implement ComboBoxModel
  public void setSelectedItem(Object oo) {
    selectedIndex = -1;
    for (int i = 0; i < size(); i++) {
      if (oo.equals(elementAt(i))) {
        selectedIndex = i;
        break;
      }
    }
    // The -1, -1 range is the Swing convention for telling a combo box that the selection, not the
    // contents, changed.
    fireContentsChanged(this, -1, -1);
  }

  // implement ComboBoxModel
  public Object getSelectedItem() {
    Object returnValue = null;
    if (selectedIndex >= 0 && selectedIndex < size()) {
      returnValue = elementAt(selectedIndex);
    }
    return returnValue;
  }

  //clear and reset
  public void reset() {
    this.removeAllElements();
    loadStandardFunctions();
  }

  public void addServerSpecificFunctions(String serverFunctionList) {
    String sourceList = serverFunctionList;
    int sli = 0;
    while (sli < sourceList.length()) {
      int endIndex = sourceList.indexOf(',', sli);
      String values = "";
      if (endIndex == -1) {
        values = sourceList.substring(sli);
        sli = sourceList.length();
      } else {
        values = sourceList.substring(sli, endIndex);
        sli = endIndex + 1;
      }
      values = values.trim();
      // For example "ABS, _X,,ABS(),NOW" adds ABS() and NOW(); _X is skipped, the empty entry is
      // ignored, and ABS() is then found already present.
      if (values.trim().length() > 0) {
        int tokenIndex = 0;
        // skip names starting with an underscore
        if (values.charAt(tokenIndex) != '_') {
          if (indexOf(values) == -1) {
            // function isn't in the list yet
            if (!values.endsWith("()")) {
              values += "()";
            }
            // Checked again after appending "()" because a bare name may match an entry that
            // already carries the parentheses.
            if (indexOf(values) == -1) {
              addElement(values);
            }
          }
        }
      }
    }
    sortElements();
  }

  public FunctionListModel() {
    loadStandardFunctions();
    sortElements();
  }

}
