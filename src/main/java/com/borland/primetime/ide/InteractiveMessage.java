/*
 * Message whose help, click and select actions each write its text to the browser status bar, with
 * a fixed prefix for help and click.
 */
package com.borland.primetime.ide;

class InteractiveMessage extends Message {

  public void helpAction(Browser browser) {
    browser.getStatusView().setText("MESSAGE HELP! " + this.getText());
  }

  public void messageAction(Browser browser) {
    browser.getStatusView().setText("MESSAGE CLICKED! " + this.getText());
  }

  public void selectAction(Browser browser) {
    browser.getStatusView().setText(this.getText());
  }

  public InteractiveMessage(String text) {
    super(text);
  }

}
