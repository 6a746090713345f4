/*
 * Browser action owned by an EjbMethodsPage. It runs the page's applyToNode on the parent of the
 * current node while the target node is temporarily selected in the method tree. update enables
 * the action only when that parent exists and the page reports it can be applied.
 */
package com.borland.jbuilder.jbx;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class SyncSelectionAction extends BrowserAction {
    private final EjbMethodsPage owningPage;

    SyncSelectionAction(EjbMethodsPage owningPage, String text, char mnemonic, String longDescription, Icon icon) {
      super(text, mnemonic, longDescription, icon);
      this.owningPage = owningPage;
    }

    public void actionPerformed(Browser browser) {
      EjbMethodsPage.OptionTreeNode root = (EjbMethodsPage.OptionTreeNode) EjbMethodsPage.getCurrentNode(owningPage).getParent();
      // select the target node while the parent is applied, then restore the previous selection
      TreePath oldPath = EjbMethodsPage.getMethodTree(owningPage).getSelectionPath();
      EjbMethodsPage.getMethodTree(owningPage).setSelectionPath(new TreePath(EjbMethodsPage.getTargetNode(owningPage).getPath()));
      EjbMethodsPage.applyToNode(owningPage, root, true);
      EjbMethodsPage.getMethodTree(owningPage).setSelectionPath(oldPath);
    }

    public void update(Browser browser) {
      EjbMethodsPage.OptionTreeNode root = (EjbMethodsPage.OptionTreeNode) EjbMethodsPage.getCurrentNode(owningPage).getParent();
      // The null check comes first, so canApplyToNode is never called with a missing parent, such
      // as when the current node is the tree root.
      setEnabled((root != null) && (EjbMethodsPage.canApplyToNode(owningPage, root, true)));
    }
}
