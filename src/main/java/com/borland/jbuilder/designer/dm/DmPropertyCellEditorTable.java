/*
 * Table whose cells hold CmtPropertyState values. Each cell's editor is chosen from the view's
 * shared PropertyValueEditor instances. A cell gets no editor unless its value is a state whose
 * property is both readable and writable. A PropertyEditor with tags selects the tags editor;
 * otherwise the default editor is used. An editor that supports a custom editor is then wrapped by
 * the view's customEditor around that base.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;

import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class DmPropertyCellEditorTable
  extends JTable
{
  private final DmDataSetView view;
  
  DmPropertyCellEditorTable(DmDataSetView view)
  {
    this.view = view;
  }
  
  public TableCellEditor getCellEditor(int row, int column)
  {
    // The view column is mapped to the model index so that reordered columns still read the right
    // state.
    int modelColumn = getColumnModel().getColumn(column).getModelIndex();
    Object value = getModel().getValueAt(row, modelColumn);
    if (!(value instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState state = (CmtPropertyState)value;
    CmtProperty property = state.getProperty();
    if ((!property.isWritable()) || (!property.isReadable())) {
      return null;
    }
    PropertyEditor editor = property.getEditor();
    PropertyValueEditor valueEditor = this.view.valueEditor;
    // With no PropertyEditor the view's valueEditor is used, but a null property type leaves no
    // editor, so null is returned.
    if (property.getType() == null) {
      valueEditor = null;
    }
    if (editor != null)
    {
      if ((editor instanceof CmtPropertyEditor2))
      {
        this.view.context.getProject();
        ((CmtPropertyEditor2)editor).setContext(this.view.context);
      }
      if ((editor instanceof CmtPropertyEditor)) {
        ((CmtPropertyEditor)editor).setPropertyState(state);
      }
      try
      {
        editor.setValue(state.getValue());
      }
      catch (Exception e) {}
      if (editor.getTags() != null) {
        valueEditor = this.view.tagsEditor;
      } else {
        valueEditor = this.view.defaultEditor;
      }
    }
    if (valueEditor == null) {
      return null;
    }
    valueEditor.setPropertyEditor(editor);
    valueEditor.setPropertyState(state);
    if ((editor != null) && (editor.supportsCustomEditor()))
    {
      // The shared customEditor takes the chosen editor as its base and then gets the same editor
      // and state itself.
      this.view.customEditor.setBaseEditor(valueEditor);
      valueEditor = this.view.customEditor;
      valueEditor.setPropertyEditor(editor);
      valueEditor.setPropertyState(state);
    }
    return valueEditor;
  }
}
