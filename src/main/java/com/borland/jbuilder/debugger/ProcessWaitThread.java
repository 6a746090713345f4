/*
 * Thread that blocks until the launched process exits, then marks the launcher aborted; an
 * interrupt ends the wait without setting the flag.
 */
package com.borland.jbuilder.debugger;

class ProcessWaitThread extends Thread {

  private final LauncherHelper launcher;

  ProcessWaitThread(LauncherHelper launcher, String name) {
    super(name);
    this.launcher = launcher;
  }

  public void run() {
    try {
      LauncherHelper.processOf(launcher).waitFor();
      LauncherHelper.setAborted(launcher,true);
    }
    catch (InterruptedException e) {
      // no need to do anything
    }
  }

}
