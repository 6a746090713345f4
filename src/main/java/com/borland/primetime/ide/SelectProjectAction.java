/*
 * Entry that opens a selection dialog over the given projects, with the view's active project
 * preselected, and makes the chosen project the browser's active project. Choosing nothing leaves
 * the active project unchanged, and errors while switching are ignored. getState is always false,
 * so the entry never shows as selected.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

class SelectProjectAction extends StateAction {
  private final OpenProjectsGroupAction owner;
  Project[] projects;

  public void setState(Object state, boolean active) {
    // Only activation opens the dialog; deactivation is ignored.
    if (!active) return;

    SelectWindowDialog optionsDialog =
        new SelectWindowDialog(OpenProjectsGroupAction.getOwner(owner).browser, ResourceStrings.getString(351), true, projects, owner.view.getActiveProject(), 0);
    optionsDialog.show();
    Node selected = optionsDialog.getSelectedNode();
    if (selected != null)
      try {
        OpenProjectsGroupAction.getOwner(owner).browser.setActiveProject((Project) selected);
      }
      catch (Exception e) {}
  }

  public boolean getState(Object state) {
    return false;
  }

  public SelectProjectAction(OpenProjectsGroupAction owner, Project[] projects) {
    this.owner = owner;
    this.projects = projects;
    setShortText(ResourceStrings.getString(353));
  }
}
