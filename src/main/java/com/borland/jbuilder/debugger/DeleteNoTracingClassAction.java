/*
 * Menu action bound to the Delete key that forwards its event to the tree's own delete action, so
 * both paths trigger the same removal.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class DeleteNoTracingClassAction extends UpdateAction {
  private final NoTracingClassesTree tree;

  DeleteNoTracingClassAction(NoTracingClassesTree tree, String longdesc,
                              final char mnemonic, String shortdesc) {
    super(longdesc, mnemonic, shortdesc);
    this.tree = tree;
    // Plain Delete with no modifier keys.
    putValue("Accelerator", KeyStroke.getKeyStroke(
        KeyEvent.VK_DELETE, 0));
  }

  public void actionPerformed(ActionEvent e) {
    tree.getDeleteAction().actionPerformed(e);
  }
}
