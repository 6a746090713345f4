package com.borland.primetime.ide;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A MessageTreeSelectionListener is used by a MessageTree to Track
 * selections of message nodes and perform actions from the selection.
 *
 */
class MessageTreeSelectionListener
      implements TreeSelectionListener {
   /**
    * The MessageTree.
    */
   private final MessageTree tree;

   MessageTreeSelectionListener(MessageTree tree) {
      super();
      this.tree = tree;
   }

   /**
    * Every selection change runs selectAction, including keyboard navigation. A cleared selection
    * yields null, which the instanceof check skips.
    */
   public void valueChanged(TreeSelectionEvent e) {
      Object o = tree.getLastSelectedPathComponent();

      if (o instanceof MessageNode) {
         ((MessageNode) o).message.selectAction(MessageTree.getMessageView(tree).browser);
      }
   }
}
