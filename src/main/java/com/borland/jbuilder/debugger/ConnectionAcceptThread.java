/*
 * Background thread that waits on a listening connector for a debuggee to attach and reports the
 * outcome to a LauncherHelper: the accepted VM plus an accepted flag, or the failure.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.ListeningConnector;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;

class ConnectionAcceptThread extends Thread {

  private final LauncherHelper launcher;
  private final ListeningConnector connector;
  private final Map arguments;

  ConnectionAcceptThread(LauncherHelper launcher, ListeningConnector connector, Map arguments, String name) {
    super(name);
    this.launcher = launcher;
    this.connector = connector;
    this.arguments = arguments;
  }

  public void run() {
    try {
      // accept blocks until a connection arrives; the VM is stored before the accepted flag is
      // set.
      LauncherHelper.setVm(launcher,connector.accept(arguments));
      LauncherHelper.setAccepted(launcher,true);
    }
    catch (InterruptedIOException exc) {
      // no need to do anything
    }
    catch (IOException e) {
      // I/O and argument errors are recorded as failures; an InterruptedIOException, caught first,
      // records nothing, and other exceptions are swallowed.
      LauncherHelper.setFailure(launcher,e);
    }
    catch (IllegalConnectorArgumentsException e) {
      LauncherHelper.setFailure(launcher,e);
    }
    catch (Exception ex) {
    }
  }

}
