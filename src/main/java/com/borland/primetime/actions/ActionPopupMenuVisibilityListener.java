/*
 * Builds an ActionPopupMenu's items from its action group each time it is about to show, and
 * clears them back to a single placeholder when it hides or is cancelled.
 */
package com.borland.primetime.actions;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Rebuilds the contents of an ActionPopupMenu when it is shown.
 */
class ActionPopupMenuVisibilityListener implements PopupMenuListener {
  private final ActionPopupMenu menu;
  private final Object browser;

  ActionPopupMenuVisibilityListener(ActionPopupMenu menu, Object node) {
    this.menu = menu;
    browser = node;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
    menu.removeAll();
    menu.add(ActionPopupMenu.createPlaceholder(menu));
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    menu.removeAll();
    menu.add(ActionPopupMenu.createPlaceholder(menu));
  }

  /**
   * The old placeholder is removed first, then the group is expanded with the menu's boldDefault
   * setting. Icons are stripped when scanForIcons reports false, and mnemonics are stripped before
   * the alternate text is applied.
   */
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    menu.removeAll();
    ActionMenu.expandMenuGroup(browser, menu, menu.aGroup, menu.boldDefault);
    if (!ActionMenu.scanForIcons(menu)) {
      ActionMenu.stripIcons(menu);
    }
    ActionMenu.stripMnemonics(menu);
    ActionMenu.useAltText(menu);
  }
}
