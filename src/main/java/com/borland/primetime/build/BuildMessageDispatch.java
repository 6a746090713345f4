package com.borland.primetime.build;

/**
 * Carries one buildMessage call to the event thread.
 */
class BuildMessageDispatch implements Runnable {

  private final BuildListenerSwingHelper helper;
  private final BuildProcess process;
  private final String source;
  private final String text;

  BuildMessageDispatch(BuildListenerSwingHelper helper, BuildProcess process, String source, String text) {
    // The arguments are kept in final fields, so the later call gets exactly the values passed
    // when the task was queued.
    this.helper = helper;
    this.process = process;
    this.source = source;
    this.text = text;
  }

  public void run() {
    BuildListenerSwingHelper.getDelegate(this.helper).buildMessage(this.process, this.source, this.text);
  }
}
