/*
 * Applies a finished rename to the subcomponent of the selected tree node. It takes the new name
 * from the panel's name field, renames the subcomponent in its outer source and commits. If the
 * rename is rejected with an IllegalArgumentException, it shows the message in a modal error
 * dialog and cancels editing. A cancelled edit changes nothing.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class SubcomponentRenameListener
  implements CellEditorListener {
  private final ComponentViewPanel panel;
  public void editingCanceled(ChangeEvent ce) {
  }
  public void editingStopped(ChangeEvent ce) {
    try {
      // The target comes from the selection path, not from the editor's stored value, so the node
      // selected when editing stops is the one renamed.
      Object node = panel.tree.getSelectionPath().
        getLastPathComponent();
      if (node instanceof CmtModelNode) {
        CmtSubcomponent subcomp =
          ( (CmtModelNode) node).
          getSubcomponent();
        if (subcomp != null) {
          CmtComponentSource cs = subcomp.getOuterComponent();
          cs.renameSubcomponent(subcomp, panel.nameField.getText());
          cs.commit(true);
        }
      }
    }
    catch (IllegalArgumentException npe) {
      // The dialog is modal and shown on the calling thread, so editing is cancelled only after
      // the user closes it.
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    npe.getMessage(),
                                    Res.getString(11),
                                    JOptionPane.ERROR_MESSAGE);
      panel.tree.cancelEditing();
    }
  }
  SubcomponentRenameListener(ComponentViewPanel panel) {
    this.panel = panel;
  }
}
