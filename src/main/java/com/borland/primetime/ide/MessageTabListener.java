package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MessageTabListener implements ChangeListener {
  private final MessageView messageView;

  public void stateChanged(ChangeEvent e) {
    // Show the newly selected tab and notify its category.
    int oldIndex = messageView.tabbedPane.getSelectedIndex();

    // -1 means no tab is selected.
    if (oldIndex > -1) {
      MessageCategory oldCategory = null;

      // The category is notified only when the index is within the tab count.
      if (oldIndex < messageView.tabbedPane.getTabCount())
        oldCategory = (MessageCategory) messageView.tabbedPane.getIconAt(oldIndex);

      messageView.showTab((MessageCategory) messageView.tabbedPane.getIconAt(oldIndex));

      if (oldCategory != null)
        oldCategory.categoryActivated();
    }
  }

  MessageTabListener(MessageView messageView) {
    this.messageView = messageView;
  }
}
