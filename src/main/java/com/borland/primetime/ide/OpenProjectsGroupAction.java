/*
 * Menu group listing a project view's open projects. update() records the view and labels the
 * group with the active user project's name, or the default-project name when there is none.
 * Without a recorded view, the group has no actions.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Project;

import javax.swing.Action;
import javax.swing.Icon;

class OpenProjectsGroupAction extends ActionGroup {

  public Action[] getActions() {

    if (view != null) {

      Project[] project = ProjectView.getOpenProjects();

      if (project.length < 1)
        return UpdateAction.EMPTY_ARRAY;

      // At most MAX_ITEMS project entries are built. With more open projects, one extra slot holds
      // a picker over all of them. For example, 25 open projects give 20 entries plus the picker
      // in slot 20.
      Action[] actions = new Action[Math.min(MAX_ITEMS + 1, project.length)];

      for (int i = 0;
           i < actions.length; i++) {

        if (i != MAX_ITEMS)
          actions[i] = new ActiveProjectAction(this, project[i], i);

        else
          actions[i] = new SelectProjectAction(this, project);

      }

      return actions;

    }

    else
      return UpdateAction.EMPTY_ARRAY;

  }

  public int getActionCount() {
    // Counts only project entries, never the picker slot that getActions may add.
    return (view != null) ? Math.min(MAX_ITEMS, ProjectView.getOpenProjectCount()) : 0;
  }

  public void update(Object object) {

    view = (ProjectView) object;

    if (view != null) {
      Project project = view.getActiveUserProject();
      setShortText( (project != null) ? project.getDisplayName() :
                   ProjectView.DEFAULT_PROJECT);
    }

  }

  // ***********************************************************************

  private final ProjectView owner;

  static final int MAX_ITEMS = 20;

  ProjectView view;

  OpenProjectsGroupAction(ProjectView owner, String shortText, char mnemonic,
                          String longText, Icon icon, boolean blank) {
    super(shortText, mnemonic, longText, icon, blank);
    this.owner = owner;
  }

  static ProjectView getOwner(OpenProjectsGroupAction pa) {
    return pa.owner;
  }

}
