/*
 * Table for page2's key list that commits edits itself. Column 1 holds keys and column 2 the
 * source value, and only columns 0 and 1 get an editor.
 */
package com.borland.jbuilder.wizard.resource;

import java.text.MessageFormat;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class ResourceTable extends JTable
{
    private final ResPage2 page;

    ResourceTable(ResPage2 page)
    {
      this.page = page;
    }

    public void editingStopped(ChangeEvent e)
    {
      CellEditor editor = getCellEditor();

      // Key column edits keep page.keyToSource in step: the old key is removed and the new one
      // mapped to column 2's value.
      if (editor == page.textEditor)
      {
        String key = (String)getValueAt(editingRow, 1);
        String newKey = (String)editor.getCellEditorValue();
        String value = (String)page.keyToSource.get(newKey);
        // A new key is accepted if it is unused or already mapped to this row's value. Otherwise
        // an error names the key and its value, and the editor stays open. Example: renaming a key
        // to k, where k maps to "Save", is refused unless column 2 reads "Save".
        if ((value == null) || (value.equals(getValueAt(editingRow, 2))))
        {
          setValueAt(newKey, editingRow, editingColumn);
          page.keyToSource.remove(key);
          page.keyToSource.put(newKey, getValueAt(editingRow, 2));
          removeEditor();
        } else {
          JOptionPane.showMessageDialog(page.host.getDialogParent(), MessageFormat.format(ResStrings.getString(6), 
            new Object[] { newKey, value }), ResStrings.getString(7), JOptionPane.ERROR_MESSAGE);
        }
      } else if (editor != null) {
        setValueAt(editor.getCellEditorValue(), editingRow, editingColumn);
        removeEditor();
      }
    }

    public TableCellEditor getCellEditor(int row, int column)
    {
        if (column > 1)
            return null;
        return super.getCellEditor(row, column);
    }
}
