package com.borland.jbuilder.runtime;

/**
 * Hears what a JavaProcess does: started, paused and resumed (under the debugger), output sent,
 * stopped with its exit code.
 */
public interface JavaProcessListener {
  /**
   * Each event carries its process, so one listener can hear several processes.
   */
  public void javaProcessStarted(JavaProcess process);

  public void javaProcessPaused(JavaProcess process);

  public void javaProcessResumed(JavaProcess process);

  /**
   * @param data text the process wrote
   * @param stdErr true when it came from the error stream
   */
  public void javaProcessSent(JavaProcess process, String data, boolean stdErr);

  public void javaProcessStopped(JavaProcess process, int exitCode);
}
