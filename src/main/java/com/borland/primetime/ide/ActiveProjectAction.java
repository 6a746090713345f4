/*
 * Grouped state action standing for one open project. Activating it makes that project the view's
 * active project and retitles the open-projects group with the project's display name. Its state
 * reads as selected only while its project is the view's active project.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

class ActiveProjectAction extends StateAction {
  private final OpenProjectsGroupAction owner;
  Project project;

  public void setState(Object state, boolean active) {
    // Deactivation is ignored, so only selecting this entry has an effect.
    if (!active) return;
    try {
      owner.view.setActiveProject(project);
      OpenProjectsGroupAction.getOwner(owner).GROUP_OpenProjects.setShortText(project.getDisplayName());
    }
    catch (Exception e) {}
  }

  public boolean getState(Object state) {
    return (project == owner.view.getActiveProject());
  }

  public ActiveProjectAction(OpenProjectsGroupAction owner, Project project, int i) {
    this.owner = owner;
    this.project = project;
    setShortText(project.getDisplayName());
    setLongText(Strings.format(ResourceStrings.getString(0), project.getDisplayName()));
    setGrouped(true);
    String.valueOf(i);
  }
}
