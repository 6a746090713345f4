package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

class ProjectBrowserListener extends BrowserAdapter {
  private final ProjectView projectView;

  ProjectBrowserListener(ProjectView projectView) {
    this.projectView = projectView;
  }

  public void browserNodeActivated(Browser browser, Node node) {
    if (node != null) {
      // get Project, and make it the active project in our main project view
      Project project = node.getProject();
      // A failure while switching projects is only printed, so node activation still completes.
      try {
        projectView.setActiveProject(project);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
