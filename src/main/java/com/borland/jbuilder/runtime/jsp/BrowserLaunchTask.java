/*
 * A Runnable that has the watcher's helper point the browser at the web server, passing true.
 */
package com.borland.jbuilder.runtime.jsp;

class BrowserLaunchTask implements Runnable {

  private final WebServerWatcher launcher;

  BrowserLaunchTask(WebServerWatcher launcher_) {
    launcher = launcher_;
  }

  public void run() {
    WebServerWatcher.getHelper(launcher).pointBrowserAtWebserver(true);
  }
}
