/*
 * Fills the message view with a three-level tree of test messages in the test category and echoes
 * each message number to the status bar.
 */
package com.borland.primetime.ide;

class AddTestMessagesAction extends BrowserAction {
  AddTestMessagesAction(String text, char mnemonic, String shortText) {
    super(text, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    MessageView messageView = browser.getMessageView();
    StatusView statusView = browser.getStatusView();
    Message message, subMessage;
    int i,j,k;
    for (i = 0 ; i < 5 ; i++ ) {
      // Five messages per level give 5 + 25 + 125 = 155 messages. The shared static counter is
      // post-incremented for each message, so counter - 1 is the number just used: "#0" on the
      // status bar when the counter starts at 0.
      message = messageView.addMessage(MessageView.CATEGORY_TEST,new InteractiveMessage("#" + MessageView.counter++ + " Test message first level"));
      statusView.setText("#" + (MessageView.counter - 1));
      for (j = 0; j < 5; j++) {
        subMessage = messageView.addMessage(MessageView.CATEGORY_TEST, message, new InteractiveMessage("#" + MessageView.counter++ + " Test message second level"));
        statusView.setText("#" + (MessageView.counter - 1));
        for (k = 0; k < 5; k++) {
          messageView.addMessage(MessageView.CATEGORY_TEST, subMessage, new InteractiveMessage("#" + MessageView.counter++ + " Test message third level"));
          statusView.setText("#" + (MessageView.counter - 1));
        }
      }
    }
  }
}
