package com.borland.primetime.build;

/**
 * Carries one buildStatus call to the event thread.
 */
class BuildStatusDispatch implements Runnable {

  private final BuildListenerSwingHelper helper;
  private final BuildProcess process;
  private final String status;
  private final boolean newPhase;

  BuildStatusDispatch(BuildListenerSwingHelper helper, BuildProcess process, String status, boolean newPhase) {
    // The status text and the newPhase flag are passed on to the delegate unchanged.
    this.helper = helper;
    this.process = process;
    this.status = status;
    this.newPhase = newPhase;
  }

  public void run() {
    BuildListenerSwingHelper.getDelegate(this.helper).buildStatus(this.process, this.status, this.newPhase);
  }
}
