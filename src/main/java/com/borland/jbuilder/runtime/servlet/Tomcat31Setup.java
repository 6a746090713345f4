/*
 * Sets up a Tomcat 3.1 server for the IDE, keeping its class, source and doc paths, required names
 * and settings for three loggers (level, console, file) as global properties under the "tomcat"
 * category. configure() shows a modal Tomcat31SetupPanel that edits the shared pathSet; when the
 * dialog is accepted it clears the cached path strings and web.xml text and saves paths and logger
 * settings. attemptDefaultConfiguration() tries the saved paths first, then classpath roots found
 * when the class loads, then jars under tomcat/lib. isConfigured() caches the required-class check
 * and reruns it only after modifiedTime has moved past the last check. getSourcePath, getClassPath
 * and getWebXml build their results on first call and reuse them until configure() is accepted.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Classes;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Tomcat31Setup implements ServerSetup {
  private Url installRootUrl;
  private Url webXmlUrl;
  /**
   * Passed to the setup panel in configure(); the panel writes its edited lists back into this
   * same object when it validates, so saved paths come from here.
   */
  private PathSet pathSet = new PathSet(categoryName);
  /**
   * Cached web.xml text; null means not read yet, cleared by configure(), or the last read failed,
   * and any of these makes the next getWebXml call read the file again.
   */
  private String webXmlContent;

  // @return The contents of web.xml without its DOCTYPE declaration, or
  //         null if the file couldn't be read.
  String getWebXml() {
    if (webXmlContent == null) {
      webXmlContent = readWebXmlSkippingDoctype(webXmlUrl);
    }
    return webXmlContent;
  }

  // @return An input stream with the contents of web.xml, or
  //         null if the stream couldn't be opened.
  InputStream openWebXmlStream() {
    try {
      return VFS.getInputStream(webXmlUrl);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Copies lines up to the first one whose trimmed text starts with "<!DOCTYPE", drops that line
   * and the following lines up to and including the first that ends with ">", then copies the
   * rest, ending every kept line with '\n'. Example: "<?xml ...?>", "<!DOCTYPE web-app", "  PUBLIC
   * ...>", "<web-app>" gives "<?xml ...?>\n<web-app>\n". With no DOCTYPE, the whole file is
   * copied.
   */
  private static String readWebXmlSkippingDoctype(Url webXmlUrl) {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(VFS.getInputStream(webXmlUrl)));
      // The file length only sets the starting capacity; the buffer grows as needed.
      StringBuffer buffer = new StringBuffer((int)webXmlUrl.getFileObject().length());
      String line = reader.readLine();
      while (line != null && !line.trim().startsWith("<!DOCTYPE")) {
        buffer.append(line).append('\n');
        line = reader.readLine();
      }
      while (line != null) {
        // The DOCTYPE line itself is tested first, so a one-line declaration drops only that line.
        if (line.trim().endsWith(">")) {
          line = reader.readLine();
          break;
        }
        line = reader.readLine();
      }
      while (line != null) {
        buffer.append(line).append('\n');
        line = reader.readLine();
      }
      return buffer.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Reached only after an IOException, so callers get null.
    return null;
  }

  private static final String categoryName = "tomcat";

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
   * updateClassPath need no try block.
   */
  static Class loadClass(String clazz) {
    try {
      return Class.forName(clazz);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static String saxParserFactoryRoot;
  private static String xmlDocumentRoot;
  private static String jspBaseRoot;
  private static String tomcatRoot;

  /**
   * Index 4, "INFORMATION", is the default for all three level properties below.
   */
  static final String[] logLevelNames =
      new String[]{"FATAL", "ERROR", "WARNING", "DEBUG", "INFORMATION"};

  static {
    // For each of four marker classes, stores the IDE classpath entry that holds it with
    // File.separatorChar turned into '/', or null when the class isn't found; resolveExistingUrls
    // skips the nulls.
    if (Classes.getRootEntryFromClasspath("org.apache.tomcat.startup.Tomcat") == null) {
      tomcatRoot = null;
    } else {
      tomcatRoot = Classes.getRootEntryFromClasspath("org.apache.tomcat.startup.Tomcat").
          replace(File.separatorChar, '/');
    }
    if (Classes.getRootEntryFromClasspath("org.apache.jasper.runtime.HttpJspBase") == null) {
      jspBaseRoot = null;
    } else {
      jspBaseRoot =
          Classes.getRootEntryFromClasspath("org.apache.jasper.runtime.HttpJspBase").
          replace(File.separatorChar, '/');
    }
    if (Classes.getRootEntryFromClasspath("com.sun.xml.tree.XmlDocument") == null) {
      xmlDocumentRoot = null;
    } else {
      xmlDocumentRoot =
          Classes.getRootEntryFromClasspath("com.sun.xml.tree.XmlDocument").replace(File.
          separatorChar, '/');
    }
    if (Classes.getRootEntryFromClasspath("javax.xml.parsers.SAXParserFactory") == null) {
      saxParserFactoryRoot = null;
    } else {
      saxParserFactoryRoot =
          Classes.getRootEntryFromClasspath("javax.xml.parsers.SAXParserFactory").
          replace(File.separatorChar, '/');
    }
  }

  static final GlobalProperty tomcatLogLevelProperty = new GlobalProperty(categoryName,
      "log.tomcat.level", logLevelNames[4]);
  static final GlobalProperty servletLogLevelProperty = new GlobalProperty(categoryName,
      "log.servlet.level", logLevelNames[4]);
  static final GlobalProperty jasperLogLevelProperty = new GlobalProperty(categoryName,
      "log.jasper.level", logLevelNames[4]);

  static final GlobalBooleanProperty tomcatLogConsoleProperty = new GlobalBooleanProperty(
      categoryName, "log.tomcat.console", true);
  static final GlobalBooleanProperty servletLogConsoleProperty = new GlobalBooleanProperty(
      categoryName, "log.servlet.console", true);
  static final GlobalBooleanProperty jasperLogConsoleProperty = new GlobalBooleanProperty(
      categoryName, "log.jasper.console", true);

  static final GlobalProperty tomcatLogFileProperty = new GlobalProperty(categoryName,
      "log.tomcat.file", "logs/tomcat.log");
  static final GlobalProperty servletLogFileProperty = new GlobalProperty(categoryName,
      "log.servlet.file", "logs/servlet.log");
  static final GlobalProperty jasperLogFileProperty = new GlobalProperty(categoryName,
      "log.jasper.file", "logs/jasper.log");

  /**
   * Paths are stored as strings relative to the install root; an empty string is the default for
   * each.
   */
  static final GlobalProperty classPathProperty = new GlobalProperty(categoryName, "classpath", "");
  static final GlobalProperty sourcePathProperty = new GlobalProperty(categoryName, "sourcepath",
      "");
  static final GlobalProperty docPathProperty = new GlobalProperty(categoryName, "docpath", "");
  static final GlobalArrayProperty requiredNamesProperty = new GlobalArrayProperty(categoryName,
      "required");

  /**
   * Copies each logger sub-panel's file, console flag and level into its three properties;
   * loadLoggerSettings does the reverse.
   */
  private void saveLoggerSettings(Tomcat31SetupPanel panel) {
    tomcatLogFileProperty.setValue(panel.tomcatLoggerPanel.getFile());
    tomcatLogConsoleProperty.setBoolean(panel.tomcatLoggerPanel.getConsole());
    tomcatLogLevelProperty.setValue(panel.tomcatLoggerPanel.getLevel());

    servletLogFileProperty.setValue(panel.servletLoggerPanel.getFile());
    servletLogConsoleProperty.setBoolean(panel.servletLoggerPanel.getConsole());
    servletLogLevelProperty.setValue(panel.servletLoggerPanel.getLevel());

    jasperLogFileProperty.setValue(panel.jasperLoggerPanel.getFile());
    jasperLogConsoleProperty.setBoolean(panel.jasperLoggerPanel.getConsole());
    jasperLogLevelProperty.setValue(panel.jasperLoggerPanel.getLevel());
  }

  private void loadLoggerSettings(Tomcat31SetupPanel panel) {
    panel.tomcatLoggerPanel.setFile(tomcatLogFileProperty.getValue());
    panel.tomcatLoggerPanel.setConsole(tomcatLogConsoleProperty.getBoolean());
    panel.tomcatLoggerPanel.setLevel(tomcatLogLevelProperty.getValue());

    panel.servletLoggerPanel.setFile(servletLogFileProperty.getValue());
    panel.servletLoggerPanel.setConsole(servletLogConsoleProperty.getBoolean());
    panel.servletLoggerPanel.setLevel(servletLogLevelProperty.getValue());

    panel.jasperLoggerPanel.setFile(jasperLogFileProperty.getValue());
    panel.jasperLoggerPanel.setConsole(jasperLogConsoleProperty.getBoolean());
    panel.jasperLoggerPanel.setLevel(jasperLogLevelProperty.getValue());
  }

  /**
   * If InvalidUrlException is thrown, only the stack trace is printed, and the properties after
   * the failing line keep their old values.
   */
  private void savePathSettings() {
    try {
      classPathProperty.setValue(installRootUrl.getRelativePath(pathSet.getClassPath()));
      sourcePathProperty.setValue(installRootUrl.getRelativePath(pathSet.getSourcePath()));
      docPathProperty.setValue(installRootUrl.getRelativePath(pathSet.getDocPath()));
      requiredNamesProperty.setValues(pathSet.getRequiredNames());
    } catch (InvalidUrlException e) {
      e.printStackTrace();
    }
  }

  /**
   * Mirror of savePathSettings, resolving the stored relative strings against the install root; an
   * InvalidUrlException leaves the later paths in pathSet unchanged.
   */
  private void loadPathSettings() {
    try {
      pathSet.setClassPath(Url.parseRelativePath(installRootUrl, classPathProperty.getValue()));
      pathSet.setSourcePath(Url.parseRelativePath(installRootUrl, sourcePathProperty.getValue()));
      pathSet.setDocPath(Url.parseRelativePath(installRootUrl, docPathProperty.getValue()));
      pathSet.setRequired(requiredNamesProperty.getValues());
    } catch (InvalidUrlException e) {
      e.printStackTrace();
    }
  }

  public ServerStarter newStarter() {
    return new Tomcat31Starter(this);
  }

  static final String SAX_PARSER_FACTORY_CLASS = "javax.xml.parsers.SAXParserFactory";
  static final String XML_DOCUMENT_CLASS = "com.sun.xml.tree.XmlDocument";
  static final String TOMCAT_CLASS = "org.apache.tomcat.startup.Tomcat";
  static final String JSP_BASE_CLASS = "org.apache.jasper.runtime.HttpJspBase";

  public String getJspImplementationClass() {
    return JSP_BASE_CLASS;
  }

  private static final String packagePatterns[] = new String[]{
      "org.apache.tomcat.*", "org.apache.jasper.*"};

  public String[] getPackages() {
    return packagePatterns;
  }

  private String generatedSourcePath;
  private String generatedClassPath;

  /**
   * Puts File.pathSeparatorChar after every entry, so a non-empty result ends with one. On Unix,
   * paths /a and /b give "/a:/b:".
   */
  private StringBuffer joinUrlPaths(Url[] urls) {
    StringBuffer result = new StringBuffer(200);
    for (int i = 0; i < urls.length; ++i) {
      result.append(urls[i].getFileObject().getAbsolutePath());
      result.append(File.pathSeparatorChar);
    }
    return result;
  }

  private void updateSourcePath() {
    StringBuffer buffer = joinUrlPaths(pathSet.getFullSourcePath());
    if (buffer.length() > 0) {
      // Drops the trailing separator, so "/a:/b:" becomes "/a:/b".
      buffer.setLength(buffer.length() - 1);
    }
    generatedSourcePath = buffer.toString();
  }

  static Class shtmlLoaderEchoClass;

  private void updateClassPath() {
    StringBuffer buffer = joinUrlPaths(pathSet.getFullClassPath());
    // Loaded once and kept in a static field shared by all instances.
    if (shtmlLoaderEchoClass == null) {
      shtmlLoaderEchoClass = loadClass("com.borland.jbuilder.webserverglue.shtml.ShtmlLoaderEcho");
    }
    // The trailing separator is kept here, so this root entry follows directly: "/a:/b:" plus the
    // root.
    buffer.append(Classes.getRootEntryFromClasspath(shtmlLoaderEchoClass));
    generatedClassPath = buffer.toString();
  }

  public String getSourcePath() {
    if (generatedSourcePath == null) {
      updateSourcePath();
    }
    return generatedSourcePath;
  }

  public String getClassPath() {
    if (generatedClassPath == null) {
      updateClassPath();
    }
    return generatedClassPath;
  }

  /**
   * The panel is filled from pathSet and the saved logger properties. The result is
   * isConfigured(), also when the dialog is cancelled.
   */
  public boolean configure() {
    Tomcat31SetupPanel panel = new Tomcat31SetupPanel(pathSet);
    loadLoggerSettings(panel);
    if (DefaultDialog.showModalDialog(Browser.getActiveBrowser(),
                                      ServletResources.getResourceString(10),
                                      panel, JBuilderHelp.TOPIC_DSetupTomcat31, panel)) {
      // Advancing modifiedTime makes isConfigured rerun the class check; the caches are cleared so
      // that the next getters rebuild from the new paths.
      modifiedTime = System.currentTimeMillis();
      generatedClassPath = null;
      generatedSourcePath = null;
      webXmlContent = null;
      savePathSettings();
      saveLoggerSettings(panel);
    }
    return isConfigured();
  }

  // @param names Array of file names to resolve; entries may be null.
  // @return Returns an array of URLs corresponding to the names.
  //         If any name doesn't represent an existing file,
  //         no path will be constructed for it.
  private Url[] resolveExistingUrls(String[] names) {
    // Names ending in ".jar" are passed to getRelativeUrl wrapped in square brackets, others as
    // they are. Only URLs whose file exists are kept, in input order.
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.length; ++i) {
      String name = names[i];
      if (name != null) {
        Url url;
        if (name.endsWith(".jar")) {
          url = installRootUrl.getRelativeUrl("[" + name + ']');
        } else {
          url = installRootUrl.getRelativeUrl(name);
        }
        if (url.getFileObject().exists()) {
          result.add(url);
        }
      }
    }
    return (Url[])result.toArray(new Url[result.size()]);
  }

  // Attempt default configuration.
  // @return true When all required packages are found,
  //         false otherwise.
  public boolean attemptDefaultConfiguration() {
    // Three stages, each run only while the required classes are still missing: saved settings,
    // then the roots found when the class loaded (with "Servlet" required and tomcat/src as
    // source), then tomcat/lib jars that replace only the class path.
    modifiedTime = System.currentTimeMillis();
    loadPathSettings();
    if (!hasRequiredClasses()) {
      pathSet.setClassPath(resolveExistingUrls(new String[]{tomcatRoot, jspBaseRoot, xmlDocumentRoot, saxParserFactoryRoot}));
      pathSet.setRequired("Servlet");
      pathSet.setSourcePath(new Url[]{installRootUrl.getRelativeUrl("tomcat/src")});
    }
    if (!hasRequiredClasses()) {
      pathSet.setClassPath(resolveExistingUrls(new String[]{"tomcat/lib/webserver.jar", "tomcat/lib/jasper.jar",
                           "tomcat/lib/xml.jar", "tomcat/lib/parser.jar", "tomcat/lib/jaxp.jar"}));
    }
    return isConfigured();
  }

  /**
   * Only these three classes must be present; SAXParserFactory is searched for in the default
   * setup but not required.
   */
  private boolean hasRequiredClasses() {
    return Classes.pathContainsClass(pathSet.getFullClassPath(), TOMCAT_CLASS) &&
        Classes.pathContainsClass(pathSet.getFullClassPath(), JSP_BASE_CLASS) &&
        Classes.pathContainsClass(pathSet.getFullClassPath(), XML_DOCUMENT_CLASS);
  }

  public boolean isConfigured() {
    // Rechecks only when a change is strictly newer than the last check. Both start at 0, so the
    // flag stays false until something advances modifiedTime.
    if (modifiedTime > configuredCheckTime) {
      configuredCheckTime = System.currentTimeMillis();
      configuredFlag = hasRequiredClasses();
    }
    return configuredFlag;
  }

  private boolean configuredFlag;
  private long configuredCheckTime;
  private long modifiedTime;

  public Tomcat31Setup() {
    installRootUrl = PropertyManager.getInstallRootUrl();
    modifiedTime = 0;
    configuredCheckTime = 0;
    // Fixed location under the install root, read by getWebXml and openWebXmlStream.
    webXmlUrl = installRootUrl.getRelativeUrl("defaults/web.xml");
  }

  public static final String SERVER_NAME = "Tomcat 3.1";

  /**
   * Registers a single instance under SERVER_NAME; major and minor are not used.
   */
  public static void initOpenTool(byte major, byte minor) {
    ServerManager.registerServer(SERVER_NAME, new Tomcat31Setup());
  }
}
