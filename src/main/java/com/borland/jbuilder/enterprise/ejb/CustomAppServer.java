package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

/**
 * Wrapper for custom application servers.
 */

public class CustomAppServer extends AppServer {

  /**
   * All defaults are empty, so a custom server starts with no name, class, parameters, home
   * directory or class path.
   */
  public String getDefaultName()
  {
    return "";
  }

  public String getDefaultVersion()
  {
    return "";
  }

  /**
   * Returns the default main class name of the application server.
   */
  public String getDefaultClassName()
  {
    return "";
  }

  /**
   * Returns the default parameters for running the server, but not necessary parameters.
   */
  public String getDefaultParameters()
  {
    return "";
  }

  /**
   * Returns the default necessary parameters for running the server.
   */
  public String getDefaultNecessaryParameters()
  {
    return "";
  }

  /**
   * Returns the default virtual machine parameters for running the server,
   * but not necessary virtual machine parameters.
   */
  public String getDefaultVmParameters()
  {
    return "";
  }

  /**
   * Returns the default necessary virtual machine parameters for running the server.
   */
  public String getDefaultNecessaryVmParameters()
  {
    return "";
  }

  /**
   * Returns the default home directory of the server.
   */
  public Url getDefaultHomeDirectory()
  {
    return null;
  }

  /**
   * Returns an array containing the default class path for this server.
   */
  public Url[] getDefaultClassPath()
  {
    return new Url[]{};
  }

  /**
   * Returns the default server name for our internal server definition request.
   */
  public String getDefaultServerName()
  {
    return "";
  }


  /**
   * Returns false if the server does not support the minimal jar file option.
   * A minimal jar file includes just an ejb-jar.xml file.
   */
  public boolean supportsMinimalJars()
  {
    return false;
  }

  public CustomAppServer()
  {
    super();
  }

  public CustomAppServer(String version)
  {
    super(version);
  }

  public boolean supportsPrimitivePrimaryKeys()
  {
    return false;
  }

  public boolean supportsPoolNames()
  {
    return false;
  }

  public String customizeVmParameters(String vmParameters, ArrayList beans, Project project, Map environment)
  {
    return vmParameters;
  }

  public String customizeParameters(String parameters, ArrayList beans, Project project, Map environment)
  {
    return parameters;
  }

  public void deploy(ArrayList ejbGroupPaths)
  {
  }

  /**
   * Reports success without doing anything, because there is no known server process to stop.
   */
  public boolean shutdown(Project project, Map environment, JavaProcessTracker processTracker)
  {
    return true;
  }

  /**
   * Always set up, so the setup check never prompts for a custom server.
   */
  public boolean isSetup()
  {
    // A custom app server is always considered set up.
    return true;
  }

  /**
   * Accepts any directory: null means no error message.
   */
  public String isValidSetupDirectory(String dirPath) {
    return null;
  }

  public void updateSetup(Component propertiesPanel) {
    // nothing to update for a custom app server
  }

}
