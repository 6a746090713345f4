/*
 * Launches a project's main class, either as a plain run or under the debugger, by gathering
 * launch settings from overridable getters and handing them to a process tracker. run picks the
 * tracker, asks the getters for the main class, tab name, classpath, VM and program parameters and
 * working directory, configures the tracker with them and then starts it. Subclasses supply the
 * main class name and validity check; the other getters default to empty parameters, the project's
 * full classpath and its working directory.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugJavaProcessTracker;
import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Map;

public abstract class JavaRunner implements Runner {

  public abstract boolean isValid(Browser browser,
                                  Project projectNode,
                                  Map runnerProps,
                                  boolean debugSet);

  public abstract PropertyPageFactory getPageFactory(Project node,
                                                     Map properties);

  /**
   * The debug tracker is built from the same property map, and a remote session only changes the
   * tab name; the class actually launched always comes from getMainClassName.
   */
  public void run(Browser browser, Project project, Map properties,
                  boolean doDebug) {
    JBProject jbProject = (JBProject)project;

    JavaProcessTracker tracker;
    String className;
    if (doDebug) {
      tracker = new DebugJavaProcessTracker(properties);
      if (DebugPropertyGroup.isRemote(properties)) {
        className = getRemoteDebugClassName(jbProject, properties);
      }
      else {
        className = getDebugClassName(jbProject, properties);
      }
    }
    else {
      tracker = new RunJavaProcessTracker();
      className = getDebugClassName(jbProject, properties);
    }
    // The second class name only labels the tab; configuring must come first because
    // startJavaProcess relies on the browser, project and message tab stored here.
    tracker.configureJavaProcess(browser, jbProject,
                              getMainClassName(jbProject, properties),
                              className,
                              getClassPath(jbProject, properties),
                              getVMParameters(jbProject, properties),
                              getParameters(jbProject, properties),
                              getWorkingDirectory(jbProject, properties));

    tracker.startJavaProcess();
  }

  public File getWorkingDirectory(JBProject project, Map properties) {
    Url url = project.getPaths().getWorkingDirectory();

    // A project with no working directory set yields null.
    if (url == null) {
      return null;
    }
    else {
      return url.getFileObject();
    }
  }

  public String getClassPath(JBProject project, Map properties) {
    Url[] components = project.getPaths().getFullClassPath();
    String result = "";
    // Entries are joined with the platform path separator, so two entries give
    // "/a/classes:/b/lib.jar" on Unix; an empty classpath yields an empty string.
    for (int i = 0; i < components.length; i++) {
      if (i > 0) {
        result += File.pathSeparatorChar;
      }
      result += components[i].getFileObject().getAbsolutePath();
    }
    return result;
  }

  public String getDebugClassName(JBProject project, Map properties) {
    return getMainClassName(project, properties);
  }

  public String getParameters(JBProject project, Map properties) {
    return "";
  }

  public String getVMParameters(JBProject project, Map properties) {
    return "";
  }

  public String getRemoteDebugClassName(JBProject project, Map properties) {
    // When attaching, the tab is labelled host:address with an empty host read as localhost, so
    // address 8000 gives "localhost:8000"; otherwise the ordinary debug name is used.
    if (DebugPropertyGroup.isAttach(properties)) {
      String host = DebugPropertyGroup.REMOTE_HOST.getValue(properties);
      String address = DebugPropertyGroup.REMOTE_TRANSPORT_ADDRESS.getValue(properties);
      if (host.equals("")) {
        host = "localhost";
      }
      return host + ":" + address;
    }
    else {
      return getDebugClassName(project, properties);
    }
  }

  public abstract String getMainClassName(JBProject project,
                                          Map properties);
}
