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
  
  DmPropertyCellEditorTable(DmDataSetView paramDmDataSetView)
  {
    this.view = paramDmDataSetView;
  }
  
  /**
   * Returns null, meaning not editable, for cells that are not property states and for properties
   * not both readable and writable.
   */
  public TableCellEditor getCellEditor(int paramInt1, int paramInt2)
  {
    // Converts the view column to the model column, since the table's columns can be moved.
    int i = getColumnModel().getColumn(paramInt2).getModelIndex();
    Object localObject1 = getModel().getValueAt(paramInt1, i);
    if (!(localObject1 instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState localCmtPropertyState = (CmtPropertyState)localObject1;
    CmtProperty localCmtProperty = localCmtPropertyState.getProperty();
    if ((!localCmtProperty.isWritable()) || (!localCmtProperty.isReadable())) {
      return null;
    }
    PropertyEditor localPropertyEditor = localCmtProperty.getEditor();
    PropertyValueEditor localPropertyValueEditor = this.view.valueEditor;
    if (localCmtProperty.getType() == null) {
      localPropertyValueEditor = null;
    }
    if (localPropertyEditor != null)
    {
      if ((localPropertyEditor instanceof CmtPropertyEditor2))
      {
        this.view.context.getProject();
        ((CmtPropertyEditor2)localPropertyEditor).setContext(this.view.context);
      }
      if ((localPropertyEditor instanceof CmtPropertyEditor)) {
        ((CmtPropertyEditor)localPropertyEditor).setPropertyState(localCmtPropertyState);
      }
      try
      {
        // A value the editor rejects is ignored and an editor is still returned.
        localPropertyEditor.setValue(localCmtPropertyState.getValue());
      }
      catch (Exception localException) {}
      // Editors that offer tags get the tags editor; all others get the default editor.
      if (localPropertyEditor.getTags() != null) {
        localPropertyValueEditor = this.view.tagsEditor;
      } else {
        localPropertyValueEditor = this.view.defaultEditor;
      }
    }
    if (localPropertyValueEditor == null) {
      return null;
    }
    localPropertyValueEditor.setPropertyEditor(localPropertyEditor);
    localPropertyValueEditor.setPropertyState(localCmtPropertyState);
    // A custom editor takes the chosen editor as its base and is returned in its place, given the
    // same editor and state.
    if ((localPropertyEditor != null) && (localPropertyEditor.supportsCustomEditor()))
    {
      this.view.customEditor.setBaseEditor(localPropertyValueEditor);
      localPropertyValueEditor = this.view.customEditor;
      localPropertyValueEditor.setPropertyEditor(localPropertyEditor);
      localPropertyValueEditor.setPropertyState(localCmtPropertyState);
    }
    return localPropertyValueEditor;
  }
}
