/*
 * Runnable that, when run, gets or creates the category's message tree and asks it to select the
 * stored message.
 */
package com.borland.primetime.ide;

class MessageSelectTask implements Runnable
{
  private final MessageView view;
  Message message;
  MessageCategory category;
  public void run()
  {
    view.getOrCreateView(category).selectMessage(message);
  }

  public MessageSelectTask(MessageView view, MessageCategory category, Message message)
  {
    this.view = view;
    this.category = category;
    this.message = message;
  }
}
