/*
 * Closes the open projects the user picks. It shows a save dialog listing every open project and
 * closes those the user leaves unselected. It is enabled only while at least one project is open.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class CloseProjectsAction extends BrowserAction {
  CloseProjectsAction(String text, char mm, String hint, Icon icon) {
    super(text, mm, hint, icon);
  }

  public void actionPerformed(Browser browser) {
    Project[] projects = ProjectView.getOpenProjects();

    // If there's at least one project to show:
    if (projects.length > 0) {
      try {
        // Find the index of the active project
        int active = -1;
        for (int i = 0; i < projects.length; i++) {
          if (projects[i].equals(browser.getActiveProject())) {
            active = i;
            break;
          }
        }

        SaveDialog dialog = new SaveDialog(browser, ResourceStrings.getString(46), projects, projects.length + 1, true);
        dialog.show();
        // The unselected nodes are the projects to close; a null or empty result closes nothing.
        Node[] nodes = dialog.getUnselectedNodes();
        if (nodes != null && nodes.length > 0) {
          Project[] closingProjects = new Project[nodes.length];
          // Each returned node came from the projects array, so it is cast back to Project.
          for (int j = 0; j < nodes.length; j++) closingProjects[j] = (Project) nodes[j];
          try {
            // Failures while closing are swallowed here, so the outer handler never prints them.
            browser.getProjectView().closeProjects(closingProjects);
          }
          catch (Exception e) {
            // Eat it!
          }
        }
      }
      catch (Exception e) {
        // Failures from the dialog itself are printed to standard error rather than propagated.
        e.printStackTrace();
      }
      finally {
        // Requests a garbage collection after every attempt, whether or not anything was closed.
        System.gc();
      }
    }
  }

  public void update(Browser browser) {
    setEnabled((ProjectView.getOpenProjects().length > 0));
  }
}
