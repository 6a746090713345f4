package com.borland.primetime.build;

import com.borland.primetime.ide.MessageView;

/**
 * Prepares the browser for a build on the event thread: the compiler tab is cleared and shown
 * and the progress dialog opens. The building thread waits on this task until it has run; it is
 * woken before the modal dialog starts showing, since show() returns only when the build ends.
 */
class BlockingUpdateTask implements Runnable {

  private final BrowserBuildListener listener;

  BlockingUpdateTask(BrowserBuildListener listener) {
    this.listener = listener;
  }

  public void run() {
    try {
      MessageView view = BrowserBuildListener.getBrowser(listener).getMessageView();
      view.clearMessages(BrowserBuildListener.getCategory());
      view.showTab(BrowserBuildListener.getCategory());
      BrowserBuildListener.refreshCountLabel(listener);
      BrowserBuildListener.showStatusText(listener, BuildStrings.getString(19));
      listener.pack();
      listener.setLocationRelativeTo(BrowserBuildListener.getBrowser(listener));
    }
    finally {
      // The wake-up is in finally, so the waiting build thread resumes even if preparing the
      // browser throws.
      synchronized (this) {
        notifyAll();
      }
    }
    // show() runs after the notify and outside the lock; it returns only when the build ends and
    // the dialog closes.
    listener.show();
  }
}
