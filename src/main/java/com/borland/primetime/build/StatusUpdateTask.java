package com.borland.primetime.build;

/**
 * Closes the progress dialog when the build has finished.
 */
class StatusUpdateTask implements Runnable {

  private final BrowserBuildListener listener;

  StatusUpdateTask(BrowserBuildListener listener) {
    this.listener = listener;
  }

  public void run() {
    // The final counts are shown before the dialog is disposed.
    BrowserBuildListener.refreshCountLabel(listener);
    listener.dispose();
  }
}
