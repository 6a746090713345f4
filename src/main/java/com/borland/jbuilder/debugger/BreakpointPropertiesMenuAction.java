/*
 * Menu action that opens one breakpoint node's properties in the active browser. The tooltip, the
 * long description and the title passed to showBreakpointProperties all come from indexed resource
 * strings.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//  BreakpointPropertiesMenuAction.java

class BreakpointPropertiesMenuAction
  extends AbstractAction {

  private final BreakpointTreeNode breakpointNode;

  BreakpointPropertiesMenuAction(final BreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
    // These keys have the same values as Action.SHORT_DESCRIPTION and Action.LONG_DESCRIPTION, so
    // Swing menus and tooltips read them.
    this.putValue("ShortDescription", ResourceStrings.getString(78));
    this.putValue("LongDescription", ResourceStrings.getString(76));
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    breakpointNode.showBreakpointProperties(Browser.getActiveBrowser(), ResourceStrings.getString(77));
  }

}
