/*
 * Popup menu action that asks the tree's tracker to restore the view order. On update, it keeps
 * whatever enablement the base class sets but turns the action off while the tree is floating.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

//  PopupActionItem.java

class PopupActionItem
  extends UpdateAction {

  private final DebugTree tree;

  PopupActionItem(final DebugTree tree, final String longText, final char mnemonic,
                  final String shortText) {
    super(longText, mnemonic, shortText);
    this.tree = tree;
  }

  public int getVersion() {
    return 1;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    tree.tracker.restoreViewOrder();
  }

  public void update(final Object o) {
    super.update(o);
    // The floating check can only narrow enablement: an action the base update disabled stays
    // disabled.
    if (this.isEnabled()) {
      this.setEnabled(!tree.isFloating());
    }
  }

}
