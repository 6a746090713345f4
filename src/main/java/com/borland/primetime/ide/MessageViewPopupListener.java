/*
 * Shows the message view's popup menu on the platform's popup trigger, which may arrive on either
 * press or release. Before showing the menu, it adds to the shared root action group each context
 * action registered for the selected tab's category, and it removes those same actions right after
 * show is called.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.SwingUtilities;

class MessageViewPopupListener extends MouseAdapter {
  private final MessageView messageView;

  public void mouseReleased(MouseEvent evt) {
    showPopupMenu(evt);
  }

  public void mousePressed(MouseEvent evt) {
    showPopupMenu(evt);
  }

  private void showPopupMenu(MouseEvent evt) {
    // Requires at least one tab, because the selected tab's icon is read as its category.
    if (evt.isPopupTrigger() && messageView.tabbedPane.getTabCount() > 0) {
      int selectedIndex = messageView.tabbedPane.getSelectedIndex();
      MessageCategory category = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIndex);

      java.util.Vector addedActions = new java.util.Vector();

      for (int i = 0; i < MessageView.getContextActions(messageView).size(); i++)
        if (((MessageCategory) ((Object[]) MessageView.getContextActions(messageView).get(i))[0]) == category) {
          messageView.rootGroup.add((Action) ((Object[]) MessageView.getContextActions(messageView).get(i))[1]);
          addedActions.add(((Object[]) MessageView.getContextActions(messageView).get(i))[1]);
        }
      // Refreshes the popup's UI so the actions just added appear in it.
      SwingUtilities.updateComponentTreeUI(messageView.popupMenu);
      messageView.popupMenu.show(messageView.tabbedPane, evt.getX(), evt.getY());

      // Removing them keeps one category's actions out of the root group when another tab is used
      // later.
      for (int i = 0; i < addedActions.size(); i++)
        messageView.rootGroup.remove((Action) addedActions.get(i));
    }
  }

  MessageViewPopupListener(MessageView messageView) {
    this.messageView = messageView;
  }
}
