/*
 * Action that asks the tree's tracker to toggle whether the debug view floats, with a check icon
 * shown while it does.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

class ViewFloatingAction extends UpdateAction {

  private final DebugTree tree;

  ViewFloatingAction(DebugTree tree, String text, char mnemonic,
                     String longDescription, Icon icon) {
    super(text, mnemonic, longDescription, icon);
    this.tree = tree;
  }

  public int getVersion() {
    return 1;
  }
  public void actionPerformed(ActionEvent e) {
    tree.tracker.changeViewFloatingStatus(tree);
  }

  public void update(Object context) {
    // The base update runs first; the icon is then set from the tree's floating state and cleared
    // when it isn't floating.
    super.update(context);
    putValue(Action.SMALL_ICON,tree.isFloating() ? BrowserIcons.ICON_CHECKED : null);
  }

}
