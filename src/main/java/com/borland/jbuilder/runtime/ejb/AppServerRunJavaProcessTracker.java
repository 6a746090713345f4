/*
 * Run-mode counterpart of the debug tracker: terminate has the helper shut the server down before
 * the inherited termination runs.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.jbuilder.runtime.RunJavaProcessTracker;

public class AppServerRunJavaProcessTracker extends RunJavaProcessTracker {
  AppServerHelper helper;

  public void terminate() {
    helper.shutdown(this);
    super.terminate();
  }

  public AppServerRunJavaProcessTracker(AppServerHelper helper) {
    this.helper = helper;
  }
}
