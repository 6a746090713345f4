package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.jsp.JspSourceBridge;

import java.io.File;

/**
 * Starts one servlet engine for a project: the engine runs in its own JVM, from the main class,
 * VM parameters and arguments given here, after configure and prepare have written its settings.
 */
public interface ServerStarter {
  /**
   * Takes the project and the server's settings (port, document root, servlets).
   */
  public void configure(JBProject project, ServerDescriptor serverDescriptor);

  /**
   * Writes the engine's configuration files before it starts.
   */
  public void prepare();

  /**
   * The main class, VM parameters, arguments and working folder together describe how the engine's
   * JVM is launched.
   */
  public String getMainClass();

  public String getVMParameters();

  public String getArguments();

  public File getWorkingDir();

  /**
   * Maps between the JSP pages and the Java sources the engine generates for them.
   */
  public JspSourceBridge getJspSourceBridge();

  /**
   * Asks the running engine to stop; true when the request was sent.
   */
  public boolean shutdown();

  /**
   * Removes the files prepare wrote.
   */
  public void cleanup();
}
