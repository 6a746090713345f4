/*
 * Action that closes the project view's active project and reports the closed project's name on
 * the status bar. While a user project is active, the menu label carries that project's name and
 * the action is enabled; otherwise it shows a fixed text and is disabled.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * The CloseProjectAction closes the current project.
 */
class CloseProjectAction extends BrowserAction {

  CloseProjectAction(String actionId, char mnemonic, String shortText, Icon smallIcon) {
    super(actionId, mnemonic, shortText, smallIcon);
  }

  public void actionPerformed(Browser browser) {
    if (browser.getProjectView().getActiveUserProject() != null) {
      try {
        // The guard tests getActiveUserProject, but the project closed is getActiveProject. The
        // reference is kept so its name can still be shown after closing.
        Project undoProject = browser.getProjectView().getActiveProject();
        browser.getProjectView().closeProject(undoProject);

        browser.getStatusView().
            setText(Strings.format(ResourceStrings.getString(240), undoProject.getDisplayName()));
      } catch (Exception ex) {
      } finally {
        // A garbage collection is requested whether the close succeeded or threw.
        System.gc();
      }
    }
  }

  public void update(Browser browser) {
    ProjectView projectView = browser.getProjectView();
    // A missing project view is treated like having no user project.
    Project activeProject = (projectView != null) ? projectView.getActiveUserProject() : null;

    if (activeProject != null) {
      setShortText(Strings.format(ResourceStrings.getString(53), activeProject.getDisplayName()));

      setEnabled(true);
    } else {
      setShortText(ResourceStrings.getString(36));

      setEnabled(false);
    }

  }
}
