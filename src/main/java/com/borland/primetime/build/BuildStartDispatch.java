package com.borland.primetime.build;

/**
 * Carries the buildStart call to the event thread.
 */
class BuildStartDispatch implements Runnable {

  private final BuildListenerSwingHelper helper;
  private final BuildProcess process;

  BuildStartDispatch(BuildListenerSwingHelper helper, BuildProcess process) {
    this.helper = helper;
    this.process = process;
  }

  public void run() {
    // The delegate is looked up when the task runs, not when it is queued.
    BuildListenerSwingHelper.getDelegate(this.helper).buildStart(this.process);
  }
}
