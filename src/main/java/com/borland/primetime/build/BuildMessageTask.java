package com.borland.primetime.build;

/**
 * Shows a build message in the compiler tab of the message pane.
 */
class BuildMessageTask implements Runnable {

  private final BrowserBuildListener listener;
  private final String text;

  BuildMessageTask(BrowserBuildListener listener, String text) {
    this.listener = listener;
    this.text = text;
  }

  public void run() {
    // All messages go to the one compiler category, which BlockingUpdateTask clears when a build
    // starts.
    BrowserBuildListener.getBrowser(listener).getMessageView().addMessage(BrowserBuildListener.getCategory(), text);
  }
}
