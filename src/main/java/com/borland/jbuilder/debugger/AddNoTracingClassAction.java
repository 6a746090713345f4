/*
 * Asks the no-tracing classes tree's model to add a class through its tool, passing the tree
 * itself; enabling is left to the base class.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddNoTracingClassAction extends UpdateAction {
  private final NoTracingClassesTree tree;

  AddNoTracingClassAction(NoTracingClassesTree tree, String longdesc,
                          final char mnemonic, String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
    this.tree = tree;
  }

  public void actionPerformed(ActionEvent e) {
    tree.getNoTracingClassesTreeModel().addClassUsingTool(tree);
  }

  public int getVersion() {
    return 1;
  }
}
