/*
 * Debug process tracker whose terminate first has the AppServerHelper shut down the project's
 * server for this process, then runs the inherited termination.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.jbuilder.debugger.DebugJavaProcessTracker;

import java.util.Map;

public class AppServerDebugJavaProcessTracker extends DebugJavaProcessTracker {
  AppServerHelper helper;

  public void terminate() {
    helper.shutdown(this);
    super.terminate();
  }

  public AppServerDebugJavaProcessTracker(Map runParams, AppServerHelper helper) {
    super(runParams);
    this.helper = helper;
  }
}
