/*
 * Fills an ActionMenu from its action group when it is selected, and reduces it to one placeholder
 * when it is cancelled or deselected. Selection also records the window's focus owner and the
 * active node. Deselection queues a RequestFocusTask to return focus later. Both focus steps run
 * only when the ActionMenu flags allow them and either the workaround is needed or the platform is
 * IBM Linux.
 */
package com.borland.primetime.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Platform;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Rebuilds the contents of an ActionMenu when it is shown.
 */
class ActionMenuStateListener implements MenuListener {

  private final ActionMenu menu;
  private final Object source;

  ActionMenuStateListener(ActionMenu menu, Object source) {
    this.menu = menu;
    this.source = source;
  }

  void requestFocusLater() {
    // The focus owner is recorded when the menu is selected; restore it later
    if (ActionMenu.isRestoreFocusEnabled() && (ActionMenu.isFocusWorkaroundNeeded() || Platform.IBM_LINUX ) )
      SwingUtilities.invokeLater(new RequestFocusTask() );
  }

  void updateFocusOwner() {
    if ( ActionMenu.isSaveFocusEnabled() && (ActionMenu.isFocusWorkaroundNeeded() || Platform.IBM_LINUX) ) {
      Component component = findFocusOwner(source);
      if (component != null) {
        if ( !(component instanceof ActionMenu) ) {
          // The active node is saved with the focus owner, so RequestFocusTask gives focus back
          // only if that same node is still active.
          ActionMenu.focusOwner = component;
          ActionMenu.setFocusNode(Browser.getActiveBrowser().getActiveNode());
        }
      }
    }
  }

  /**
   * Climbs the parent links to the first Window and returns that window's focus owner; returns
   * null when source is not a Component or has no Window ancestor.
   */
  Component findFocusOwner(Object source) {
    if ( !(source instanceof Component) )
      return null;
    else
      for (Component temp = (Component)source; temp != null; temp = temp.getParent())
        if (temp instanceof Window) {
          return ((Window)temp).getFocusOwner();
        }

    return null;
  }

  void removeGroupListeners() {
    // Need to remove any ActionGroup listeners that are currently added
    // as ActionMenu instances
    Component[] c = menu.getMenuComponents();
    // Each nested ActionMenu is registered as a listener on its group, so it is detached here
    // before removeAll discards it.
    for (int x=0; x<c.length; x++) {
      if (c[x] instanceof ActionMenu) {
        ((ActionMenu)c[x]).getGroup().removePropertyChangeListener(
            (ActionMenu)c[x]);
      }
    }
  }

  public void menuCanceled(MenuEvent e) {
    removeGroupListeners();
    menu.removeAll();
    menu.add(ActionMenu.createPlaceholder(menu));
  }

  public void menuDeselected(MenuEvent e) {
    removeGroupListeners();
    menu.removeAll();
    menu.add(ActionMenu.createPlaceholder(menu));
    requestFocusLater();
  }

  public void menuSelected(MenuEvent e) {
    updateFocusOwner();
    ActionMenu.expandMenuGroup(source, menu, menu.aGroup, false);
    if (!ActionMenu.scanForIcons(menu)) {
      ActionMenu.stripIcons(menu);
    }
  }
}
