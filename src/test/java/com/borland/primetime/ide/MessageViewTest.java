package com.borland.primetime.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

/**
 * The message pane's model: messages added to a category's tree, nested messages, and clearing
 * them. Runs without a Browser and without showing anything.
 */
public class MessageViewTest {

  /**
   * Adds each text as a top-level message in the category's tree, creating the tree on first use;
   * an empty array leaves the tree empty.
   */
  private static MessageTree treeWith(MessageView view, MessageCategory category, String[] texts) {
    MessageTree tree = view.getOrCreateView(category);
    for (int i = 0; i < texts.length; i++) {
      tree.addMessage(new Message(texts[i]), false);
    }
    return tree;
  }

  @Test
  public void addedMessagesAreListedAndClearEmptiesTheCategory() {
    // A null Browser is enough, since the model is tested without showing anything.
    MessageView view = new MessageView(null);
    MessageCategory category = new MessageCategory("Compiler");
    assertFalse(view.hasMessages(category));

    MessageTree tree = treeWith(view, category, new String[] {"first", "second"});
    Message parent = new Message("parent");
    tree.addMessage(parent, false);
    Message child = new Message("child");
    tree.addMessage(parent, child, false);

    assertTrue(view.hasMessages(category));
    // the nested message hangs under its parent, not at the top
    assertEquals(3, tree.getModel().getChildCount(tree.getModel().getRoot()));
    // messageNodes maps each message to its tree node, which is how the nested child is found
    // under its parent.
    MessageNode parentNode = (MessageNode) view.messageNodes.get(parent);
    assertEquals(1, parentNode.getChildCount());
    assertSame(child, ((MessageNode) parentNode.getChildAt(0)).message);

    view.clearMessages(category);
    assertFalse(view.hasMessages(category));
    // Clearing also drops the message-to-node entries of that category, so the parent no longer
    // resolves to a node.
    assertNull(view.messageNodes.get(parent));
  }

  @Test
  public void clearingOneCategoryKeepsNestingInTheOthers() {
    MessageView view = new MessageView(null);
    MessageCategory build = new MessageCategory("Build");
    MessageCategory search = new MessageCategory("Search");
    MessageTree tree = view.getOrCreateView(build);
    Message parent = new Message("parent");
    tree.addMessage(parent, false);
    treeWith(view, search, new String[] {"hit"});

    // Clearing the search category must leave the build parent in messageNodes, or the child added
    // next would have no node to hang under.
    view.clearMessages(search);
    tree.addMessage(parent, new Message("child"), false);
    // Still one top-level row: the child went under the parent, not beside it.
    assertEquals(1, tree.getModel().getChildCount(tree.getModel().getRoot()));
    assertEquals(1, ((MessageNode) view.messageNodes.get(parent)).getChildCount());
  }

  @Test
  public void removingAMessageTakesItOutOfTheTree() {
    MessageView view = new MessageView(null);
    MessageCategory category = new MessageCategory("Search");
    MessageTree tree = view.getOrCreateView(category);
    Message only = new Message("only");
    tree.addMessage(only, false);
    // Removing the only message leaves the category with no messages.
    view.removeMessage(category, only);
    assertFalse(view.hasMessages(category));
  }

  @Test
  public void messageActionRunsItsListener() {
    final ActionEvent[] seen = new ActionEvent[1];
    Message message = new Message("click me", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seen[0] = e;
      }
    });
    message.messageAction(null);
    // The listener sees the message text as the command and the message itself as the source.
    assertEquals("click me", seen[0].getActionCommand());
    assertSame(message, seen[0].getSource());
    // a message without a listener ignores the click
    new Message("plain").messageAction(null);
  }
}
