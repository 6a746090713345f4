/*
 * Popup action that flips one no-tracing class entry between enabled and disabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleNoTracingClassAction extends AbstractAction {
  private final NoTracingClassTreeNode node;

  ToggleNoTracingClassAction(NoTracingClassTreeNode node) {
    this.node = node;

    boolean enabled = this.node.isNoTracingClassEnabled();
    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(161));
    // The labels and icon are fixed when the action is built, from the node's state at that
    // moment; a checked icon is shown only while the entry is disabled.
    putValue(LONG_DESCRIPTION, enabled ?
             ResourceStrings.getString(160) :
             ResourceStrings.getString(387));

    putValue(SMALL_ICON, enabled ? null : BrowserIcons.ICON_CHECKED);
  }

  public void actionPerformed(ActionEvent e) {
    this.node.setNoTracingClassEnabled(!this.node.isNoTracingClassEnabled());
  }
}
