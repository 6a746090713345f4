/*
 * Action that clears the messages of the message view's selected tab. Its update method enables it
 * and puts the tab's category title into its text only when that category has messages; otherwise
 * it disables itself and shows a plain label.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

class ClearMessagesAction extends UpdateAction {
  private final MessageView messageView;

  public void actionPerformed(ActionEvent e) {
    int selectedIndex = messageView.tabbedPane.getSelectedIndex();
    // Each tab's icon is the MessageCategory object itself, so the category is read back from the
    // selected tab's icon.
    MessageCategory category = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIndex);
    messageView.clearMessages(category);
  }

  public void update(Object o) {
    int selectedIndex = messageView.tabbedPane.getSelectedIndex();
    MessageCategory category = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIndex);

    if (messageView.hasMessages(category)) {
      setEnabled(true);
      setShortText(Strings.format(ResourceStrings.getString(32), category.getTitle()));
    } else {
      setEnabled(false);
      setShortText(ResourceStrings.getString(29));
    }
  }

  ClearMessagesAction(MessageView messageView, String shortText, char mnemonic, String toolTipText) {
    super(shortText, mnemonic, toolTipText);
    this.messageView = messageView;
  }
}
