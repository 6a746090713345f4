/*
 * Keeps the message view's tab for one category in step with that category's property changes.
 */
package com.borland.primetime.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MessageCategoryTabListener
    implements PropertyChangeListener {

  private final MessageView view;
  private final MessageCategory category;

  MessageCategoryTabListener(MessageView view, MessageCategory category) {
    this.view = view;
    this.category = category;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if ("Title" == e.getPropertyName()) {
      // A new title can change the tab width. The tab is therefore looked up by its category
      // component, and the pane is revalidated as well as repainted.
      int index = view.tabbedPane.indexOfTab(category);
      view.tabbedPane.setTitleAt(index,category.getTitle());
      view.tabbedPane.revalidate();
      view.tabbedPane.repaint();
    }
    else if ("ToolTip" == e.getPropertyName()) {
      view.tabbedPane.indexOfTab(category);
      view.tabbedPane.repaint();
    }
    else if ("Icon" == e.getPropertyName()) {
      // An icon change can also change the tab size, hence the revalidate before the repaint.
      view.tabbedPane.revalidate();
      view.tabbedPane.repaint();
    }
  }

}
