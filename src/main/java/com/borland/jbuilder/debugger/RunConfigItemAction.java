/*
 * Toggles whether a breakpoint is disabled for one run configuration. The configuration name is
 * kept as the tooltip. A checked icon is set at construction when the breakpoint is already
 * disabled for that configuration.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//  RunConfigItemAction.java

class RunConfigItemAction
  extends AbstractAction {

  private final BreakpointRunConfigGroup breakpointManager;
  private final String configurationName;

  RunConfigItemAction(final BreakpointRunConfigGroup breakpointManager,
                      final String configurationName, final String text) {
    super(text);
    this.breakpointManager = breakpointManager;
    this.configurationName = configurationName;
    this.putValue("ShortDescription", this.configurationName);
    // The icon shows the state only as it was when the item was built; actionPerformed does not
    // update it.
    if (BreakpointRunConfigGroup.getBreakpointNode(this.breakpointManager).isBreakpointDisabledForConfiguration(
      this.configurationName)) {
      this.putValue("SmallIcon", BrowserIcons.ICON_CHECKED);
    }
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    // The new state is the opposite of the current one, so a breakpoint disabled for a
    // configuration named "Debug" becomes enabled there.
    final boolean disabledValue = !BreakpointRunConfigGroup.getBreakpointNode(breakpointManager).isBreakpointDisabledForConfiguration
      (configurationName);
    // The configuration name is read back from ShortDescription, which the constructor set to
    // configurationName. Changing that value would retarget the toggle.
    BreakpointRunConfigGroup.getBreakpointNode(breakpointManager).disableBreakpointForConfiguration
      ((String)getValue("ShortDescription"), disabledValue);
  }

}
