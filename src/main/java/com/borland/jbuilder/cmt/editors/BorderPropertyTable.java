/*
 * A table whose value column is edited with editors owned by the panel. It uses the choice editor
 * when the property editor offers tags and the text editor otherwise. When a custom editor is
 * supported, it wraps that pick in the panel's outEditor. Stopping an edit does not call the
 * JTable version, so the table writes nothing back to the model.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;

import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class BorderPropertyTable extends JTable {

  private final BorderEditorChooserPanel panel;

  BorderPropertyTable(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }

  // Removes any active editor when editing stops.

  public void editingStopped(ChangeEvent e) {
    if (getCellEditor() != null) {
      removeEditor();
    }
  }

  public TableCellEditor getCellEditor(int row, int column) {
    // Only the column of property value can be edited
    if (column != 1) {
      return null;
    }

    Object cellValue = getModel().getValueAt(row, column);
    if (! (cellValue instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState propState = (CmtPropertyState) cellValue;
    PropertyEditor propEditor = propState.getProperty().getEditor();
    // This default applies when the property has no editor, and the choice editor then gets a null
    // property editor.
    PropertyValueEditor valueEditor = panel.choiceEditor;
    if (propEditor != null) {
      if (propEditor instanceof CmtPropertyEditor2) {
        ( (CmtPropertyEditor2) propEditor).prepareOpen();
        ( (CmtPropertyEditor2) propEditor).setContext(panel.viewer);
      }
      if (propEditor instanceof CmtPropertyEditor) {
        ( (CmtPropertyEditor) propEditor).setPropertyState(propState);
      }
      // A failing setValue is ignored, so the editor is still returned holding its earlier value.
      try {
        propEditor.setValue(propState.getValue());
      }
      catch (Exception ignore) {
      }
      if (propEditor.getTags() != null) {
        valueEditor = panel.choiceEditor;
      }
      else {
        valueEditor = panel.textEditor;
      }
    }
    // A tagged editor with custom-editor support yields outEditor, based on the choice editor,
    // with both set to propEditor.
    if (propEditor != null && propEditor.supportsCustomEditor()) {
      panel.outEditor.setBaseEditor(valueEditor);
      valueEditor.setPropertyEditor(propEditor);
      valueEditor = panel.outEditor;
    }
    valueEditor.setPropertyEditor(propEditor);
    return valueEditor;
  }
}
