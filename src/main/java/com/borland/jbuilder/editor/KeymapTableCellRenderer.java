/*
 * Looks up the row's action holder and key holder in the keymap editor's table model. It then asks
 * the editor manager's keymap, cast to TrackingKeymap, whether that action and keystroke pair is
 * modified. If the main keymap says no, each sub-keymap is asked in turn until one says yes.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.Keymap;

/**
 * Displays header rows in bold and modified bindings in bold italic.
 */
class KeymapTableCellRenderer extends DefaultTableCellRenderer {

  private final KeymapEditor editor;

  KeymapTableCellRenderer(KeymapEditor editor) {
    this.editor = editor;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {

    // The focus flag is forced to false, so the focused cell is drawn like any other cell.
    Component comp = super.getTableCellRendererComponent(table,
        value, isSelected, /*hasFocus*/false, row, column);

    // Rows are read from the editor's own action table rather than the table parameter, so the two
    // must share the same model and row order.
    KeymapEditor.ActionHolder holder = (KeymapEditor.ActionHolder) KeymapEditor.getActionTable(editor).getModel().getValueAt(row, 0);
    if (holder.getAction() instanceof KeymapEditor.HeaderAction) {
      comp.setFont(comp.getFont().deriveFont(Font.BOLD));
    }
    else {
      KeymapEditor.KeyHolder keyHolder = (KeymapEditor.KeyHolder)
        KeymapEditor.getActionTable(editor).getModel().getValueAt(row, 1);
      TrackingKeymap keymap = (TrackingKeymap) EditorManager.getKeymap();
      boolean modified = keymap.actionIsModified(holder.getAction(),
                                                 keyHolder.getKeyStroke());
      if (!modified) {
        // A null sub-keymap array counts as having no sub-keymaps, and the row stays unmodified.
        Keymap subkeymaps[] = keymap.getSubKeymaps();
        if (subkeymaps != null) {
          for (int i = 0; i < subkeymaps.length; i++) {
            if (((TrackingKeymap) subkeymaps[i]).actionIsModified(holder.getAction(), keyHolder.getKeyStroke())) {
              modified = true;
              break;
            }
          }
        }
      }

      if (modified) {
        comp.setFont(comp.getFont().deriveFont(Font.BOLD | Font.ITALIC));
      }
    }
    return comp;
  }

}
