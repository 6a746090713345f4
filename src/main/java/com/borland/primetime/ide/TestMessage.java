/*
 * Interactive message with lazily fetched children: when asked, it prints a trace and adds five
 * test sub-messages under itself. Each is numbered from the shared MessageView counter.
 */
package com.borland.primetime.ide;

class TestMessage extends InteractiveMessage {
  public void fetchChildren(Browser browser) {
    System.out.println("fetchChildren:" + this);
    MessageView messageView = browser.getMessageView();
    for (int i = 0; i < 5; i++)
      messageView.addMessage(MessageView.CATEGORY_TEST, this, new InteractiveMessage("#" + (MessageView.counter++) + " Test sub-message"));
  }

  public TestMessage(String text) {
    super(text);
    setLazyFetchChildren(true);
  }
}
