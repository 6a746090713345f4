package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A TabChangeListener is added to a tabbed pane for a tabbed file window
 * view.
 *
 */
class TabChangeListener
      implements ChangeListener {
   /**
    * The TabbedContentManager for the tabbed file window view.
    */
   private final TabbedContentManager manager;

   TabChangeListener(TabbedContentManager manager) {
      super();
      this.manager = manager;
   }

   public void stateChanged(ChangeEvent e) {
      // The selected index is -1 when there are no tabs. Any index outside contentViews gives a
      // null view.
      int index = manager.tabs.getSelectedIndex();

      ContentView cv = (index >= 0 && index < manager.contentViews.size())
            ? (ContentView) manager.contentViews.get(index)
            : null;

      // The manager's selectingTab flag is passed through unchanged.
      manager.setViewActive(cv, manager.selectingTab);
   }
}
