/*
 * Adds one message to a category's message tree when run, then brings that category's tab forward.
 * Each task holds the view, category, message and scroll flag. The four-argument constructor marks
 * the message as top-level. The five-argument one records a parent, so run nests the message under
 * it.
 */
package com.borland.primetime.ide;

class AddMessageTask implements Runnable
{
  private final MessageView view;
  boolean topLevel;
  boolean scroll;
  Message message;
  Message parent;
  MessageCategory category;
  public void run()
  {
    MessageTree tree = view.getOrCreateView(category);
    // Only the four-argument constructor sets topLevel. The parent form relies on MessageTree to
    // fall back to the root when the parent has no node.
    if (!topLevel)
    {
      tree.addMessage(parent, message, scroll);
    } else
    {
      tree.addMessage(message, scroll);
    }
    view.showTab(category);
  }

  public AddMessageTask(MessageView view, MessageCategory category,
                        Message parent, Message message, boolean scroll)
  {
    this.view = view;
    this.category = category;
    this.parent = parent;
    this.message = message;
    this.scroll = scroll;
  }

  public AddMessageTask(MessageView view, MessageCategory category,
                        Message message, boolean scroll)
  {
    this.view = view;
    this.category = category;
    this.message = message;
    this.scroll = scroll;
    this.topLevel = true;
  }
}
