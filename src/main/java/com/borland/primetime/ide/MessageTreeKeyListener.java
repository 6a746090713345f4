package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A MessageTreeKeyListener is added to the MessageTree to listen for
 * specific key strokes and perform specific actions.
 *
 */
class MessageTreeKeyListener
      extends KeyAdapter {
   /**
    * The MessageTree
    */
   private final MessageTree tree;

   MessageTreeKeyListener(MessageTree tree) {
      super();
      this.tree = tree;
   }

   /**
    * Only Enter is handled, and it triggers the same message action as a double-click.
    */
   public void keyPressed(KeyEvent e) {
      switch (e.getKeyCode()) {
         case KeyEvent.VK_ENTER:    // handle enter key
         {
            Object o = tree.getLastSelectedPathComponent();

            // The instanceof check rejects both an empty selection (null) and any node that is not
            // a MessageNode.
            if (o instanceof MessageNode) {
               ((MessageNode) o).message.messageAction(MessageTree.getMessageView(tree).browser);
            }
            break;
         }
      }
   }
}
