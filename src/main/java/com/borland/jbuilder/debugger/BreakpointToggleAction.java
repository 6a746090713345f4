package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Submenu of a breakpoint's popup with one check item per run configuration of the project: a
 * checked configuration does not stop at the breakpoint.
 */
class BreakpointToggleAction extends ActionGroup {

  BreakpointToggleAction(final BreakpointTreeNode node, String text, char mnemonic, String longText,
                         Icon icon, boolean popup) {
    super(text, mnemonic, longText, icon, popup);
    JBProject project = node.getModel() == null ? null : node.getModel().getProject();
    int configCount = 0;
    if (project != null && JBuilderInfo.isProEnabled()) {
      try {
        configCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
      }
      catch (Exception ex) {
      }
    }
    for (int i = 0; i < configCount; i++) {
      RunConfiguration runConfiguration = new RunConfiguration(project, i + 1);
      runConfiguration.readProperties();
      final String name = runConfiguration.getName();
      AbstractAction item = new AbstractAction(name) {
        public void actionPerformed(ActionEvent e) {
          node.disableBreakpointForConfiguration(name, !node.isBreakpointDisabledForConfiguration(name));
        }
      };
      if (node.isBreakpointDisabledForConfiguration(name))
        item.putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
      add(item);
    }
    setEnabled(configCount > 0);
  }
}
