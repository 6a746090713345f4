/*
 * Keeps a project and its run parameters so a process tracker can later shut down that project's
 * application server. The server is looked up at shutdown time, so the one configured then is
 * used.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcessTracker;

import java.util.Map;

public class AppServerHelper {
  private JBProject project;
  private Map parameters;

  public void shutdown(JavaProcessTracker process) {
    AppServer server = AppServerManager.getAppServer(project);
    server.shutdown(project, parameters, process);
  }

  public AppServerHelper(JBProject project, Map parameters) {
    this.project = project;
    this.parameters = parameters;
  }
}
