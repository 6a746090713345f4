/*
 * Builds a menu group holding one DisableBreakpointForConfigurationAction per run configuration of
 * the breakpoint tree's project, each named after its configuration and given the group's
 * crossProcess flag as its disable argument. The configuration count comes from the project's
 * CONFIGURATION_COUNT property, parsed as an integer. At construction the group is enabled only
 * when pro features are on and at least one configuration exists; update later re-checks only the
 * count.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;

class ConfigurationBreakpointActionGroup extends ActionGroup {
    BreakpointTree breakpointTree;
    boolean crossProcess;

    public void update(Browser browser) {
	boolean enabled = false;
	JBProject project = breakpointTree.getBreakpointTreeModel().getProject();
	// Integer.parseInt throws NumberFormatException when the stored count is not a decimal
	// integer; the constructor parses the same value the same way.
	int configCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
	if (configCount > 0)
	    enabled = true;

        this.setEnabled(enabled);
    }

    public ConfigurationBreakpointActionGroup(BreakpointTree tree,
                                       boolean crossProcess) {
      super(ResourceStrings.getString(404),
            ResourceStrings.getString(409).charAt(0),
            true);
      this.crossProcess = crossProcess;
      this.breakpointTree = tree;
      setShortText(crossProcess ? ResourceStrings.getString(149) : ResourceStrings.getString(184));

      boolean proEnabled = JBuilderInfo.isProEnabled();
      String longText = crossProcess ? ResourceStrings.getString(156) :
        ResourceStrings.getString(187);
      // Without pro features the long text gets an extra resource string appended, and no child
      // actions are added at all.
      if (!proEnabled)
        longText += ResourceStrings.getString(417);
      setLongText(longText);

      if (proEnabled) {

        JBProject project = tree.getBreakpointTreeModel().getProject();
        int configCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
        if (configCount > 0) {
          for (int i = 0; i < configCount; i++) {
            // Configuration ids start at 1, so a count of 3 reads configurations 1, 2 and 3.
            RunConfiguration runConfiguration = new RunConfiguration(project, i+1);
            runConfiguration.readProperties();
            String name = runConfiguration.getName();
            this.add(new DisableBreakpointForConfigurationAction(crossProcess,
                tree, project, name, ""));
          }
        }
        else {
          // Clearing the flag here leaves the group disabled when the project has no run
          // configurations.
          proEnabled = false;
        }
      }
    
      this.setEnabled(proEnabled);
    }
}
