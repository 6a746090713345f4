/*
 * Menu group offering one item per project run configuration for a breakpoint node. The
 * constructor disables the group when isProEnabled is false, replacing its long description, or
 * when the breakpoint can't be enabled with a null VM. Otherwise it reads each configuration and
 * adds an item named after it.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;

import javax.swing.Action;
import javax.swing.Icon;

class BreakpointRunConfigGroup extends ActionGroup {

  /**
   * Static accessor for the private breakpoint node.
   */
  static BreakpointTreeNode getBreakpointNode(BreakpointRunConfigGroup group) {
    return group.breakpointNode;
  }

  private final BreakpointTreeNode breakpointNode;

  BreakpointRunConfigGroup(BreakpointTreeNode breakpointNode, String name, char mnemonic,
                           String longDescription, Icon icon, boolean addToggleButton) {
    super(name, mnemonic, longDescription, icon, addToggleButton);
    this.breakpointNode = breakpointNode;
    boolean proEnabled = JBuilderInfo.isProEnabled();
    if (!proEnabled || !breakpointNode.isEnableable(null)) {
      setEnabled(false);
      if (!proEnabled) {
        putValue(Action.LONG_DESCRIPTION,ResourceStrings.getString(151));
      }
    }
    else {
      JBProject project = breakpointNode.getModel().getProject();
      // The count is stored as text, so a non-numeric value makes parseInt throw
      // NumberFormatException.
      int configCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
      if (configCount > 0) {
        for (int i = 0; i < configCount; i++) {
          // Configurations are numbered from 1: a count of 3 reads configurations 1, 2 and 3.
          RunConfiguration runConfig = new RunConfiguration(project,i+1);
          runConfig.readProperties();
          String runConfigName = runConfig.getName();
          // The configuration name serves as both the item text and its description.
          add(new RunConfigItemAction(this,runConfigName,runConfigName));
        }
      }
      else setEnabled(false);
    }
  }

  public void update(Browser browser) {
    // Checks only the configuration count, not the Pro or enableable conditions the constructor
    // applied.
    setEnabled(Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(breakpointNode.getModel().getProject())) > 0);
  }

}
