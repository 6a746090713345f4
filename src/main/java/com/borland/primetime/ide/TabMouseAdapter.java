package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A MouseAdapter for tabbed file windows which displays and handles
 * actions for a tabbed file window popup menu
 * (Arrange Tabs submenu)
 *
 */
class TabMouseAdapter
      extends MouseAdapter {
   /**
    * The TabbedContentManager that is the parent of this mouse listener.
    */
   private final TabbedContentManager manager;

   /**
    * This static accessor lets other classes in the package reach the private manager.
    */
   static TabbedContentManager getManager(TabMouseAdapter listener) {
      return listener.manager;
   }

   TabMouseAdapter(TabbedContentManager manager) {
      super();
      this.manager = manager;
   }

   /**
    * Show the popup menu for the tab under the mouse cursor when the
    * popup trigger is released.
    *
    * @param e A MouseEvent.
    */
   public void mouseReleased(final MouseEvent e) {
      // Depending on the platform, the popup trigger arrives on press or on release, so both
      // handlers check for it.
      if (e.isPopupTrigger()) {
         int index = manager.tabs.getUI().tabForCoordinate(
               manager.tabs, e.getX(), e.getY());
         // tabForCoordinate returns -1 when the point is not over a tab. The upper bound also
         // guards the tab index.
         if (index > -1 && index < manager.tabs.getTabCount())
            manager.showTabContextMenu(index, e.getX(), e.getY());
      }
   }

   /**
    * Show the popup menu for the tabbed file window under the mouse cursor
    * when the popup trigger is pressed.
    *
    * @param e A MouseEvent.
    */
   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger()) {

         // If no popup is showing, it opens directly for the tab under the cursor.
         if (!manager.pop.isVisible()) {
            // if the popup is not yet visible:

            int index = manager.tabs.getUI().tabForCoordinate(
                  manager.tabs, e.getX(), e.getY());
            if (index > -1 && index < manager.tabs.getTabCount())
               manager.showTabContextMenu(index, e.getX(), e.getY());
         }
            // if the popup is already visible, it is hidden and
            // shown again later for the tab under the cursor
         else {
            // An open popup is hidden first. The reshow is queued with invokeLater so it runs
            // after the hide has been processed, and any failure is ignored.
            try {
               manager.pop.setVisible(false);

               int index = manager.tabs.getUI().tabForCoordinate(
                     manager.tabs, e.getX(), e.getY());
               if (index > -1 && index < manager.tabs.getTabCount()) {
                  // The tab index and point are captured now, since the event is not read again
                  // later.
                  javax.swing.SwingUtilities.invokeLater(
                        new ShowPopupTask2(this, index, e.getPoint()));
               }
            }
            catch (Exception pe) {
               // ignore
            }
         }
      }
   }
}
