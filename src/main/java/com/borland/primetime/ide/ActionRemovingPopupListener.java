/*
 * Removes a batch of actions from the shared project context menu group once the project popup
 * menu hides. It then unregisters itself from that popup, so later hides do not repeat the
 * removal.
 */
package com.borland.primetime.ide;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ActionRemovingPopupListener
    implements PopupMenuListener {

  private final ProjectTree owner;
  private final ArrayList actions;

  ActionRemovingPopupListener(ProjectTree owner, ArrayList actions) {
    this.owner = owner;
    this.actions = actions;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    for (int i = 0; i < actions.size(); i++){
        // Each entry in actions is cast to Action before it is removed.
        ProjectView.contextMenuGroup.remove((Action)actions.get(i));
    }

    ProjectTree.getProjectView(owner).projectPopupMenu.removePopupMenuListener(this);

  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }
}
