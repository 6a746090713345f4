/*
 * Commits a finished tree rename for the node recorded in the tree's editingValue. It renames the
 * subcomponent to the name field's text, tells the tree model that the node changed, commits the
 * source and returns focus to the tree. A rejected name is printed, editing is cancelled, and the
 * error dialog then opens on its own thread.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class TreeRenameListener implements CellEditorListener {
  private final ComponentTree tree;
  public void editingCanceled(ChangeEvent ce) {
  }
  public void editingStopped(ChangeEvent ce) {
    try {
      // Reads the node stored by ComponentTreeCellEditor rather than the selection, so the edited
      // node is the one renamed.
      Object node = tree.editingValue;
      if (node instanceof CmtModelNode) {
        CmtSubcomponent subcomp =
          ( (CmtModelNode) node).
          getSubcomponent();
        if (subcomp != null) {
          CmtComponentSource cs = subcomp.getOuterComponent();
          cs.renameSubcomponent(subcomp, tree.viewPanel.nameField.getText());
          ((DefaultTreeModel)ComponentTree.getTreeModel(tree)).nodeChanged((TreeNode)node);
          cs.commit(true);
          tree.requestFocus();
        }
      }
    }
    catch (IllegalArgumentException npe) {
      System.err.println(npe.getMessage());
      Thread t = new ErrorDialogThread(npe);
      // Editing is cancelled before the dialog thread starts, so the editor closes without waiting
      // for the dialog.
      tree.cancelEditing();
      t.start();

    }
  }
  TreeRenameListener(ComponentTree tree) {
    super();
    this.tree = tree;
  }
}
