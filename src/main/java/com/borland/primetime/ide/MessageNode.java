/*
 * Tree node wrapping one Message, labelled with its text. It registers itself in the view's
 * messageNodes lookup so MessageTree can find the node from its message.
 */
package com.borland.primetime.ide;

import com.borland.primetime.ui.MergeTreeNode;

class MessageNode extends MergeTreeNode
{
  boolean childrenFetched = false;

  public boolean isLeaf()
  {
    boolean leaf = super.isLeaf();
    // A childless node whose message fetches children lazily counts as a non-leaf until
    // childrenFetched is set, so the tree offers an expand handle before any child exists.
    if (leaf && !childrenFetched && message.isLazyFetchChildren())
    {
      return false;
    } else
    {
      return leaf;
    }
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  public String toString()
  {
    return message.getText();
  }

  public MessageNode(MessageView view, Message message)
  {
    super(message.getText());
    this.message = message;
    view.messageNodes.put(message, this);
  }

  public Message message;

}
