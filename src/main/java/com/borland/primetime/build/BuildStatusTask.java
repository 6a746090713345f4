package com.borland.primetime.build;

/**
 * Shows the build status and the counts in the progress dialog.
 */
class BuildStatusTask implements Runnable {

  private final BrowserBuildListener listener;
  private final String status;

  BuildStatusTask(BrowserBuildListener listener, String status) {
    this.listener = listener;
    this.status = status;
  }

  public void run() {
    BrowserBuildListener.showStatusText(listener, status);
    // The counts are refreshed together with every status text.
    BrowserBuildListener.refreshCountLabel(listener);
  }
}
