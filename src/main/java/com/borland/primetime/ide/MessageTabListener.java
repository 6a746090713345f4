/*
 * Reacts to tab selection changes in the message view. It shows the newly selected tab's category
 * and then tells that category it has been activated.
 */
package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MessageTabListener implements ChangeListener {
  private final MessageView messageView;

  public void stateChanged(ChangeEvent e) {
    // Show the newly selected tab and notify its category.
    int selectedIndex = messageView.tabbedPane.getSelectedIndex();

    // An index of -1 means no tab is selected, so nothing is shown or activated.
    if (selectedIndex > -1) {
      MessageCategory selectedCategory = null;

      if (selectedIndex < messageView.tabbedPane.getTabCount())
        selectedCategory = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIndex);

      messageView.showTab((MessageCategory) messageView.tabbedPane.getIconAt(selectedIndex));

      // categoryActivated runs only after showTab, and only when the index was within the tab
      // count.
      if (selectedCategory != null)
        selectedCategory.categoryActivated();
    }
  }

  MessageTabListener(MessageView messageView) {
    this.messageView = messageView;
  }
}
