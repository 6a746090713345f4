package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Project;

import javax.swing.Action;

// Action Group containing all Projects that are currently open,
// Based on information from ProjectView.
// Navigation supported using mnemonic keys starting at 'A'
class OpenProjectsActionGroup extends ActionGroup {
  Browser browser;
  int defaultAction = -1;

  // Maximum number of projects to be displayed as actions
  static final int MAX_PROJECT_ACTIONS = 10;

  OpenProjectsActionGroup(String text, char mnemonic) {
    super(text, mnemonic);
  }

  public int getDefaultAction() {
    return this.defaultAction;
  }

  /**
   * Relies on update having set browser first; before that, browser is null.
   */
  public Action[] getActions() {
    Project[] projects = ProjectView.getOpenProjects();
    int projectsCount = projects.length;

    // if there are more than X projects open, then only X projects are listed
    // and one extra last item selects among all open projects
    if (projectsCount > MAX_PROJECT_ACTIONS) {
      // E.g. 14 open projects give 11 entries: 10 projects plus the select-window entry.
      projectsCount = MAX_PROJECT_ACTIONS + 1;
    }
    Action[] actions = new Action[projectsCount];
    Project activeProject = browser.getActiveProject();

    for (int i = 0; i < actions.length; i++) {
      // Mnemonics run from 'A'; with more than 10 projects index 10 is replaced, so 'J' is the
      // last one kept. The third argument flags the active project by identity.
      actions[i] = new OpenUrlAction(projects[i].getUrl(), (char)('A' + i), activeProject == projects[i]);

      // if this is the last position and more than N projects are open,
      // replace it with the select window action
      if (actions.length == i + 1 && projects.length > MAX_PROJECT_ACTIONS) {
        actions[i] = new SelectWindowAction(this, projects);
      }
    }
    return actions;
  }

  // number of options
  public int getActionCount() {
    // Must apply the same cap as getActions so the count matches the array length.
    int projectsCount = ProjectView.getOpenProjectCount();
    // if there are more than X projects open, then only X projects are listed
    // and one extra last item selects among all open projects
    if (projectsCount > MAX_PROJECT_ACTIONS) {
      projectsCount = MAX_PROJECT_ACTIONS + 1;
    }
    return projectsCount;
  }

  public void update(Object source) {
    browser = Browser.findBrowser(source);
    // set state of grouping behaviour
    setEnabled(getActionCount() > 0);
  }
}
