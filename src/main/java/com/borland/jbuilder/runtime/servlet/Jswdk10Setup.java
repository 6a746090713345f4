/*
 * Registers the JSWDK 1.0 server setup with ServerManager through initOpenTool, then finds its
 * four jar files under the install root's lib directory when attemptDefaultConfiguration runs.
 * isConfigured and attemptDefaultConfiguration both check that those jars exist. getClassPath
 * joins the jars with the classpath root holding the shtml echo class. getClassPath dereferences
 * the jar fields, so they must be set by attemptDefaultConfiguration before it is called.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Classes;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class Jswdk10Setup
implements ServerSetup
{
  /**
   * Cached class, loaded on the first getClassPath call and reused afterwards.
   */
  static Class shtmlLoaderClass;
  private File servletJar;
  private File parserJar;
  private File jspEngineJar;
  private File webServerJar;

  private static final String jspBaseClassName = "com.sun.jsp.runtime.HttpJspBase";
  private static final String[] packagePrefixes = { "com.sun.web.*", "com.sun.jsp.*", "com.sun.xml.*" };

  public static final String SERVER_NAME = "JSWDK 1.0";

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
   * expression in getClassPath needs no try block.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public ServerStarter newStarter()
  {
    return new Jswdk10Starter(this);
  }

  public String getJspImplementationClass()
  {
    return "com.sun.jsp.runtime.HttpJspBase";
  }

  public String[] getPackages()
  {
    return packagePrefixes;
  }

  public String getSourcePath()
  {
    return "";
  }

  /**
   * Order is web server, JSP engine, parser, servlet jar, then the shtml class root, e.g.
   * "a.jar:b.jar:c.jar:d.jar:root" on Unix, with ';' as the separator on Windows.
   */
  public String getClassPath()
  {
    StringBuffer sb = new StringBuffer(200);

    sb.append(this.webServerJar.getAbsolutePath());
    sb.append(File.pathSeparatorChar);
    sb.append(this.jspEngineJar.getAbsolutePath());
    sb.append(File.pathSeparatorChar);
    sb.append(this.parserJar.getAbsolutePath());
    sb.append(File.pathSeparatorChar);
    sb.append(this.servletJar.getAbsolutePath());
    sb.append(File.pathSeparatorChar);
    // The assignment inside the conditional fills the cache, so the class is looked up only while
    // the field is still null.
    sb.append(Classes.getRootEntryFromClasspath(shtmlLoaderClass == null ? 
	    shtmlLoaderClass = loadClass("com.borland.jbuilder.webserverglue.shtml.ShtmlLoaderEcho") : shtmlLoaderClass));

    return sb.toString();
  }

  /**
   * No interactive configuration is offered; this always reports false.
   */
  public boolean configure()
  {
    return false;
  }


  public boolean attemptDefaultConfiguration()
  {
    Url root = PropertyManager.getInstallRootUrl();
    this.webServerJar = root.getRelativeUrl("lib/jswdk-webserver.jar").getFileObject();
    this.jspEngineJar = root.getRelativeUrl("lib/jswdk-jspengine.jar").getFileObject();
    this.parserJar = root.getRelativeUrl("lib/parser.jar").getFileObject();
    this.servletJar = root.getRelativeUrl("lib/servlet2.1.jar").getFileObject();

    // Succeeds only when all four files exist; the && chain stops at the first missing one.
    return this.webServerJar.exists() && this.jspEngineJar.exists() && this.parserJar.exists() && this.servletJar.exists();
  }

  public boolean isConfigured()
  {
    // Null checks come first so this is safe to call before attemptDefaultConfiguration has set
    // the fields.
    return (this.webServerJar != null) && (this.webServerJar.exists()) && 
      (this.jspEngineJar != null) && (this.jspEngineJar.exists()) && 
      (this.parserJar != null) && (this.parserJar.exists()) && 
      (this.servletJar != null) && (this.servletJar.exists());
  }

  public static void initOpenTool(byte major, byte minor)
  {
    ServerManager.registerServer(SERVER_NAME, new Jswdk10Setup());
  }
}
