/*
 * Tab selection model for the message view that tells the previously selected category it was
 * deactivated, after the new index is stored.
 */
package com.borland.primetime.ide;

import javax.swing.DefaultSingleSelectionModel;

class MessageTabSelectionModel extends DefaultSingleSelectionModel {

  private final MessageView view;

  MessageTabSelectionModel(MessageView view) {
    this.view = view;
   }

  public void setSelectedIndex(int index) {

    int oldIndex = this.getSelectedIndex();
    MessageCategory deactivateCategory = null;
    // The old tab's icon serves as its MessageCategory. It is captured before the change, and the
    // bounds check skips a stale index. Deactivation fires even when the same index is selected
    // again.
    if (oldIndex > -1 && oldIndex < this.view.tabbedPane.getTabCount())
      deactivateCategory = (MessageCategory)this.view.tabbedPane.getIconAt(oldIndex);

    super.setSelectedIndex(index);

    if (deactivateCategory != null)
      deactivateCategory.categoryDeactivated();
   }
}
