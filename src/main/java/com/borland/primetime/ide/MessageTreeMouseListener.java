package com.borland.primetime.ide;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * A MouseListener for displayed Message nodes in the MessageTree.
 *
 */
class MessageTreeMouseListener
      extends MouseAdapter {
   /**
    * The MessageTree for this mouse listener.
    */
   private final MessageTree tree;

   /**
    * This static accessor lets the deferred popup task reach the private tree.
    */
   static MessageTree getTree(MessageTreeMouseListener listener) {
      return listener.tree;
   }

   MessageTreeMouseListener(MessageTree tree) {
      super();
      this.tree = tree;
   }

   /**
    * Show the popup menu when the popup trigger is released.
    *
    * @param e A MouseEvent.
    */
   public void mouseReleased(MouseEvent e) {
      // Handles platforms where the popup trigger arrives on release.
      if (e.isPopupTrigger())
         tree.showPopup(e.getPoint());
   }

   /**
    * Select the message node under the mouse cursor when the right
    * mouse button is pressed. Show the popup menu.
    *
    * @param e A MouseEvent.
    */
   public void mousePressed(MouseEvent e) {
      // When Shift, Ctrl or Alt is held, the selection is left to the tree's own handling.
      boolean modified = (e.getModifiers()
            & (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK)) != 0;

      if (!modified) {
         TreePath path = tree.getPathForLocation(e.getX(), e.getY());
         // A right-press on a row that is already selected keeps the existing multi-selection for
         // the popup. Any other press selects only that row.
         if (path != null)
            if (!SwingUtilities.isRightMouseButton(e) || !tree.isPathSelected(path))
               tree.setSelectionPath(path);

      }

      if (e.isPopupTrigger()) {
         // An open popup is hidden and queued to reappear at the new point. Any failure is
         // ignored.
         if (!MessageTree.getMessageView(tree).popupMenu.isVisible()) {
            // simple, show popupMenu if it is not already visible
            tree.showPopup(e.getPoint());
         }
         else {
            // if the popup is already visible, it is hidden and
            // shown again later at the new point
            try {
               MessageTree.getMessageView(tree).popupMenu.setVisible(false);

               javax.swing.SwingUtilities.invokeLater(
                     new ShowPopupTask(this, e.getPoint()));
            }
            catch (Exception exc) {
               // ignore
            }
         }
      }
   }

   public void mouseClicked(MouseEvent e) {
      // Java reports right-button clicks with the meta flag, so a right double-click does not run
      // the message action.
      if (e.isMetaDown())
         return;
      // process double-clicks on tree nodes
      if (e.getClickCount() == 2) {
         TreePath curpath = tree.getPathForLocation(e.getX(), e.getY());
         if (curpath != null) { // double-clicked on a tree node
            Object o = curpath.getLastPathComponent();
            if (o instanceof MessageNode) {
               ((MessageNode) o).message.messageAction(MessageTree.getMessageView(tree).browser);
            }
         }
      }
   }
}
