/*
 * Groups the add-line-breakpoint action as its single, default entry, and enables the whole group
 * only while a browser can be found from the update context and that browser has an active user
 * project.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class AddBreakpointActionGroup extends ActionGroup {
    AddBreakpointActionGroup(String shortText, char mnemonic,
                             String longText, Icon icon,
                             boolean showAsToolbarGroup) {
      super(shortText, mnemonic, longText, icon, showAsToolbarGroup);
  
      this.add(DebuggerActions.ACTION_AddLineBreakpoint);
      
      // Index 0 refers to the line-breakpoint action added just above, so the add call must come
      // first.
      this.setDefaultAction(0);
    }

    public void update(Object context) {
      Browser browser = Browser.findBrowser(context);
      Project activeProject = browser == null ? null : browser.getProjectView().getActiveUserProject();
      this.setEnabled(activeProject != null);
    }
}
