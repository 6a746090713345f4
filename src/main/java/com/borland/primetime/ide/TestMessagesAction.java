/*
 * Adds 30 messages to MessageView.CATEGORY_TEST: five top-level messages, each with five nested
 * ones.
 */
package com.borland.primetime.ide;

class TestMessagesAction extends BrowserAction
{
  public void actionPerformed(Browser browser)
  {
    Message parent;
    MessageView mv = browser.getMessageView();
    InteractiveMessage firstLevel;
    for (int i = 0; i < 5; i++)
    {
      // Numbers continue across runs through the shared counter. For example, with counter at 0
      // the first parent is #0, its children #1 to #5, and the next parent #6.
      firstLevel = new InteractiveMessage("#" + MessageView.counter++ + " Test message first level");
      parent = mv.addMessage(MessageView.CATEGORY_TEST, firstLevel);
      for (int j = 0; j < 5; j++)
      {
        mv.addMessage(MessageView.CATEGORY_TEST, parent, new TestMessage(
            "#" + MessageView.counter++ + " Test message second level"));
      }
    }
  }

  TestMessagesAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }
}
