/*
 * The cell renderer label for the value combo, painted through ComboRendererUI. For each cell it
 * sets the look-and-feel combo colours for the selected or unselected state, sets the text, and
 * keeps the property editor of the list's model so the UI can let the editor paint.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Component;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;

class PropertyValueComboRenderer extends JLabel implements ListCellRenderer {
  ListModel model;
  PropertyEditor editor;
  boolean selected;

  public void updateUI() {
    // Installs the custom UI on every look-and-feel change, in place of the default label UI.
    setUI(new ComboRendererUI(this));
  }

  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    ListModel m = list.getModel();
    // The editor is looked up only when the model changes to a PropertyValueComboModel; other
    // models keep the previous editor.
    if (m != model) {
      if (m instanceof PropertyValueComboModel) {
        editor = ( (PropertyValueComboModel) m).getPropertyState().getProperty().
            getEditor();
        model = m;
      }
    }

    if (!isSelected) {
      setForeground(UIManager.getColor("ComboBox.foreground"));
      setBackground(UIManager.getColor("ComboBox.background"));
    } else {
      if (value != null) {
        // The list tooltip shows the selected entry's text.
        list.setToolTipText(value.toString());
      }
      setForeground(UIManager.getColor("ComboBox.selectionForeground"));
      setBackground(UIManager.getColor("ComboBox.selectionBackground"));
    }
    setText( (value != null) ? (String) value : "");

    this.selected = isSelected;
    return this;
  }
}
