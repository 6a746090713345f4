/*
 * Empties the no-tracing class list held by the tree's model.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ClearNoTracingClassesAction extends UpdateAction {
  private final NoTracingClassesTree tree;

  ClearNoTracingClassesAction(NoTracingClassesTree tree, String longdesc,
                              final char mnemonic, String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
    this.tree = tree;
  }

  public void actionPerformed(ActionEvent e) {
    tree.getNoTracingClassesTreeModel().clearClasses();
  }

  public void update(Object context) {
    super.update(context);
    // This only narrows the base enabled state: the action turns off when the model's class list
    // is empty, so clearing an empty list is never offered.
    if (isEnabled()) {
      setEnabled(tree.getNoTracingClassesTreeModel().getClassList().size() > 0);
    }
  }

  public int getVersion() {
    return 1;
  }
}
