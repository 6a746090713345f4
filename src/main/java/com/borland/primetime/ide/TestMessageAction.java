/*
 * Posts five numbered test messages to the Test tab of the message view.
 */
package com.borland.primetime.ide;

class TestMessageAction extends BrowserAction {

  TestMessageAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  public void actionPerformed(Browser browser) {
    MessageView messageView = browser.getMessageView();
    InteractiveMessage message;
    for (int i = 0; i < 5; i++) {
      // Each message takes the shared counter's value and then advances it, so one run moves the
      // counter on by five.
      message = new InteractiveMessage("#"+MessageView.counter++ +" Test message first level");
      messageView.addMessage(MessageView.CATEGORY_TEST,message);
    }
  }

}
