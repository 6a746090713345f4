/*
 * Provides an IDE action that turns on automatic packages for the active project and then
 * refreshes that project. It works only for JBProject projects: update disables it for any other
 * project, and actionPerformed returns early for them. If the feature is off, the user must
 * confirm a dialog before the project property is set to true. When the property is already true,
 * the action skips the dialog and only refreshes the project.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;

class EnableAutoPackagesAction extends BrowserAction
{
  EnableAutoPackagesAction (String name, char mnemonic, String shortDescription, Icon icon)
  {
    super(name, mnemonic, shortDescription, icon);
  }

  public void actionPerformed(Browser browser)
  {
    Project project = browser.getActiveUserProject();
    if (!(project instanceof JBProject))
      return;

    // The property is stored as a string, so a missing or unparsable value counts as disabled and
    // leads to the confirmation dialog.
    if (!Boolean.valueOf(AutomaticPackages.ENABLE_AUTO_PACKAGES.getValue(project)).booleanValue())
    {
      // Ask if they really want to enable this feature
      int res = JOptionPane.showConfirmDialog(browser,
                                              StringDecoder.decode(10),
                                              StringDecoder.decode(1),
                                              JOptionPane.OK_CANCEL_OPTION);

      // only if confirmed, set the project property
      if (res == JOptionPane.OK_OPTION)
        AutomaticPackages.ENABLE_AUTO_PACKAGES.setValue(project, Boolean.TRUE.toString());
      else
        return;
    }

    ((JBProject) project).refresh();
    // Firing a children-changed event after the refresh lets views of the project rebuild from the
    // refreshed node tree.
    project.fireChildrenChanged(project);
  }

  public void update(Browser browser)
  {
    // The enabled state follows the active project, so the action is greyed out whenever that
    // project isn't a JBProject.
    setEnabled(browser.getActiveUserProject() instanceof JBProject);
  }
}
