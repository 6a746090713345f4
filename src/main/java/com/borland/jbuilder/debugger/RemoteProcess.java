package com.borland.jbuilder.debugger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands for a program debugged on another machine: there is no local process, its output comes
 * through the remote debug client, and its end is told by the virtual machine's death.
 */
class RemoteProcess extends Process {

  public OutputStream getOutputStream() {
    // No local process exists, so all three streams are null and callers must check.
    return null;
  }

  public InputStream getInputStream() {
    return null;
  }

  public InputStream getErrorStream() {
    return null;
  }

  public int waitFor() throws InterruptedException {
    synchronized (this) {
      // Blocks until another thread calls notify on this object. The 0 returned is not an exit
      // code.
      wait();
    }
    return 0;
  }

  public int exitValue() {
    // Exit is never reported, as the Process contract does for a process still running.
    throw new IllegalThreadStateException();
  }

  public void destroy() {
  }
}
