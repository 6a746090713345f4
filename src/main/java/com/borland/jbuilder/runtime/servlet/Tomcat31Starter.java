/*
 * Prepares a document base directory so a Tomcat 3.1 server can be launched against it, then stops
 * that server and removes what was written. configure must run first: it fixes the conf directory,
 * the WEB-INF directory and a per-port server XML file, all under the descriptor's doc base.
 * prepare writes a server configuration and a patched web.xml into conf and copies tag library
 * descriptors that have absolute locations under the doc base. It records in flags and file fields
 * which files and directories it wrote or made. getMainClass and getArguments supply the launch
 * command, shutdown runs a separate JVM with -stop against the same configuration, and cleanup
 * uses the recorded state to delete only generated content.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.jsp.JspSourceBridge;
import com.borland.jbuilder.runtime.jsp.TldDescriptor;
import com.borland.jbuilder.runtime.jsp.Tomcat31JspSourceBridge;
import com.borland.primetime.util.Classes;
import com.borland.primetime.util.Platform;
import com.sun.xml.tree.XmlDocument;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A Starter class for starting and running Tomcat.
 */
public class Tomcat31Starter implements ServerStarter {
  // cached javax.servlet.Servlet class, loaded on first use
  static Class servletClass;

  /**
   * Loads a class by name and turns the checked ClassNotFoundException into an unchecked
   * NoClassDefFoundError with the same message, so callers can use it inside an expression without
   * a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Minimal empty web-app 2.2 document, written as WEB-INF/web.xml only when copied tag libraries
   * need one and that directory has none yet.
   */
  private static final String defaultWebXml =
      "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
      "\n" +
      "<!DOCTYPE web-app\n" +
      "  PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN\"\n" +
      "  \"http://java.sun.com/j2ee/dtds/web-app_2.2.dtd\">\n" +
      "\n" +
      "<web-app>\n" +
      "</web-app>\n";

  /**
   * buildServerConf writes these class names into the ContextManager element in array order, with
   * the context interceptors first and the request interceptors after them.
   */
  private static final String[] contextInterceptors = new String[] {
      "org.apache.tomcat.context.DefaultCMSetter",
      "org.apache.tomcat.context.WorkDirInterceptor",
      "org.apache.tomcat.context.WebXmlReader",
      "org.apache.tomcat.context.LoadOnStartupInterceptor"};

  private static final String[] requestInterceptors = new String[] {
      "org.apache.tomcat.request.SimpleMapper",
      "org.apache.tomcat.request.SessionInterceptor",
      "org.apache.tomcat.request.SecurityCheck",
      "org.apache.tomcat.request.FixHeaders"};

  /**
   * Values for the name attribute of the three Logger elements in the server configuration.
   */
  private static final String jasperLogName = "JASPER_LOG";
  private static final String servletLogName = "servlet_log";
  private static final String tcLogName = "tc_log";
  /**
   * Element and attribute names the builders below use for both the server configuration and
   * web.xml.
   */
  private static final String reloadableAttr = "reloadable";
  private static final String docBaseAttr = "docBase";
  private static final String contextTag = "Context";
  private static final String valueAttr = "value";
  private static final String parameterTag = "Parameter";
  private static final String connectorTag = "Connector";
  private static final String classNameAttr = "className";
  private static final String requestInterceptorTag = "RequestInterceptor";
  private static final String contextInterceptorTag = "ContextInterceptor";
  private static final String workDirAttr = "workDir";
  private static final String homeAttr = "home";
  private static final String debugAttr = "debug";
  private static final String contextManagerTag = "ContextManager";
  private static final String verbosityLevelAttr = "verbosityLevel";
  private static final String customOutputAttr = "customOutput";
  private static final String pathAttr = "path";
  private static final String nameAttr = "name";
  private static final String loggerTag = "Logger";
  private static final String serverTag = "Server";
  private static final String taglibLocationTag = "taglib-location";
  private static final String taglibUriTag = "taglib-uri";
  private static final String taglibTag = "taglib";
  private static final String shtmlServletName = "shtml";
  private static final String shtmlPattern = "*.shtml";
  private static final String jspPattern = "*.jsp";
  private static final String urlPatternTag = "url-pattern";
  private static final String servletMappingTag = "servlet-mapping";
  private static final String paramValueTag = "param-value";
  private static final String paramNameTag = "param-name";
  private static final String initParamTag = "init-param";
  private static final String servletClassTag = "servlet-class";
  private static final String servletNameTag = "servlet-name";
  private static final String servletTag = "servlet";
  private static final String contextParamTag = "context-param";
  private static final String webAppTag = "web-app";
  private static final boolean debugDisabled = false;

  /**
   * True when prepare may write the server configuration file, and so also when cleanup may delete
   * it. It is false if an existing file there lacks the generated marker or could not be removed.
   */
  private boolean serverConfWritten;
  /**
   * Set when prepare made conf itself, or when conf was left empty after generated files were
   * removed; cleanup may then remove the directory.
   */
  private boolean confDirCreated;
  /**
   * Set only when this run made WEB-INF itself; cleanup then tries to remove it.
   */
  private boolean webInfCreated;
  /**
   * Placeholder WEB-INF/web.xml written by prepare. It is null when none was needed or when one
   * already existed, so cleanup never deletes a file that was already there.
   */
  private File tempWebXml;
  private File webInfDir;
  private File confDir;
  /**
   * conf/web.xml written by prepare. It is set to null when an existing file there is not
   * generated or cannot be removed.
   */
  private File webXmlFile;
  private File serverConfFile;
  /**
   * Document currently being built. The element helpers create nodes in whichever document this
   * holds, so prepare must fill it with the server configuration first and only then replace it
   * with the parsed web.xml.
   */
  private XmlDocument document;
  private JspSourceBridge jspSourceBridge;

  private ServerDescriptor serverDescriptor;
  private JBProject project;
  private Tomcat31Setup setup;

  /**
   * Reverses prepare using the recorded flags and file fields, deleting only what prepare wrote or
   * made.
   */
  public void cleanup() {
    jspSourceBridge = null;

    if (webXmlFile != null) {
      webXmlFile.delete();
      webXmlFile = null;
    }

    if (serverConfWritten) {
      serverConfFile.delete();
    }

    // The extra file inside conf is deleted before the directory, because File.delete removes a
    // directory only when it is empty.
    if (confDirCreated) {
      new File(confDir, "tomcat-apache.conf").delete();
      confDir.delete();
    }

    if (tempWebXml != null) {
      tempWebXml.delete();
      tempWebXml = null;
    }

    // Removed last, after its placeholder web.xml, for the same empty-directory reason.
    if (webInfCreated) {
      webInfDir.delete();
    }
  }

  /**
   * Stops the running server by launching a second JVM, the platform launcher under the project
   * JDK's bin directory, which runs the Tomcat startup class with -config set to the same server
   * file and the -stop flag. Any exception while launching or waiting gives false; otherwise it
   * returns true once that process exits, whatever its exit code.
   */
  public boolean shutdown() {
    // Use external process to shutdown Tomcat.

    StringBuffer buff = new StringBuffer();
    buff.append(project.getPaths().getJDKPathSet().getHomePath().getFile());
    buff.append(File.separatorChar);
    buff.append("bin");
    buff.append(File.separatorChar);
    buff.append(JavaProcess.getJavaLauncher());

    // The classpath is the setup's classpath plus the root entry that provides
    // javax.servlet.Servlet. That class is loaded once and cached in the static servletClass
    // field.
    String classPath =
        setup.getClassPath() + File.pathSeparatorChar +
        Classes.getRootEntryFromClasspath(servletClass != null ? servletClass : (servletClass = loadClass("javax.servlet.Servlet")));

    // A classpath containing a space is wrapped in double quotes as a whole.
    if (classPath.indexOf(" ") >= 0) {
      classPath = "\"" + classPath + "\"";
    }

    try {
      // getWorkingDir returns null, so the child process runs in this process's current directory.
      Process shutdownProcess = Runtime.getRuntime().exec(
          new String[] {
          buff.toString(), "-classpath", classPath,
          "org.apache.tomcat.startup.Tomcat",
          "-config", serverConfFile.getAbsolutePath(), "-stop"},
          null, getWorkingDir());
      // Blocks until the stopping JVM exits, so this method returns only after that process has
      // ended.
      shutdownProcess.waitFor();
    }
    catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * Is this Tomcat configuration file generated by JBuilder?
   *
   * @param confFile <code>File</code> to be tested.
   * @return True if the file is generated by JBuilder OR it is zero length.
   */
  private boolean isGeneratedConf(File confFile) {
    // if it is zero length then we will overwrite...

    if (confFile.length() == 0) {
      return true;
    }

    // since this isn't the default, look for our comment
    // within the first 10 lines that will indicate that it
    // is indeed a JBuilder generated file

    try {
      BufferedReader reader = new BufferedReader(new FileReader(confFile));

      // Scans at most ten lines and stops early at end of file. The marker must appear within
      // those lines, which is why both generated files put the marker comment before their root
      // element.
      for (int i = 10; i > 0; i--) {
        String line = reader.readLine();

        if (line == null) {
          break;
        }

        if (line.indexOf("This file, generated by JBuilder, may be deleted and regenerated at any time.") > -1) {
          reader.close();
          return true;
        }
      }

      reader.close();
    }
    catch (IOException ex) {
    }

    // Read errors fall through to here, so an unreadable file counts as not generated and is left
    // in place.
    return false;
  }

  /**
   * Builds a reloadable Context element with debug set to 0; path "" is the root context.
   */
  private Element createContextElement(String path, String docBase) {
    Element element = document.createElement(contextTag);
    element.setAttribute(pathAttr, path);
    element.setAttribute(docBaseAttr, docBase);
    element.setAttribute(debugAttr, "0");
    element.setAttribute(reloadableAttr, Boolean.TRUE.toString());
    return element;
  }

  /**
   * Builds a SimpleTcpConnector element with two Parameter children, handler and port. The port is
   * written in decimal, so 8081 becomes "8081".
   */
  private Element createConnectorElement(String handler, int port) {
    Element element = document.createElement(connectorTag);
    element.setAttribute(classNameAttr, "org.apache.tomcat.service.SimpleTcpConnector");

    Element handlerParameter = document.createElement(parameterTag);
    handlerParameter.setAttribute(nameAttr, "handler");
    handlerParameter.setAttribute(valueAttr, handler);
    element.appendChild(handlerParameter);

    Element portParameter = document.createElement(parameterTag);
    portParameter.setAttribute(nameAttr, "port");
    portParameter.setAttribute(valueAttr, Integer.toString(port));
    element.appendChild(portParameter);
    return element;
  }

  /**
   * Builds a Logger element. A null or empty path leaves out the path attribute, which is how
   * buildServerConf expresses console logging.
   */
  private Element createLoggerElement(String name, String path, String verbosityLevel) {
    Element element = document.createElement(loggerTag);
    element.setAttribute(nameAttr, name);
    if (path != null && path.length() > 0) {
      element.setAttribute(pathAttr, path);
    }
    element.setAttribute(verbosityLevelAttr, verbosityLevel);
    return element;
  }

  /**
   * Replaces document with a new server configuration: the marker comment, then a Server element
   * holding three loggers and a ContextManager. For example, with doc base C:\web and port 8080
   * the ContextManager gets home C:\web\ and workDir C:\web\work, an HTTP connector on 8080 and an
   * AJP 1.2 connector on 8081.
   */
  private void buildServerConf() throws IOException {
    String home = serverDescriptor.getDocBase() + File.separatorChar;
    document = new XmlDocument();
    // The marker comment is placed ahead of the root element so isGeneratedConf finds it near the
    // top of the written file.
    document.appendChild(document.createComment(
      "This file, generated by JBuilder, may be deleted and regenerated at any time."));
    Element serverElement = document.createElement(serverTag);
    // For each logger, the path is left out when its console property is set and is otherwise
    // taken from its file property; the level comes from its level property.
    document.appendChild(serverElement);

    // add tc_log
    serverElement.appendChild(
        createLoggerElement(tcLogName, Tomcat31Setup.tomcatLogConsoleProperty.getBoolean() ? null : Tomcat31Setup.tomcatLogFileProperty.getValue(),
                            Tomcat31Setup.tomcatLogLevelProperty.getValue()));

    // add servlet_log
    serverElement.appendChild(
        createLoggerElement(servletLogName, Tomcat31Setup.servletLogConsoleProperty.getBoolean() ? null : Tomcat31Setup.servletLogFileProperty.getValue(),
                            Tomcat31Setup.servletLogLevelProperty.getValue()));

    // add JASPER_LOG
    serverElement.appendChild(
        createLoggerElement(jasperLogName, Tomcat31Setup.jasperLogConsoleProperty.getBoolean() ? null : Tomcat31Setup.jasperLogFileProperty.getValue(),
                            Tomcat31Setup.jasperLogLevelProperty.getValue()));

    // add the Context Manager element
    Element cmElement = document.createElement(contextManagerTag);
    cmElement.setAttribute(debugAttr, "0");
    // home ends with a separator, so appending "work" yields a directory inside the doc base.
    cmElement.setAttribute(homeAttr, home);
    cmElement.setAttribute(workDirAttr, home + "work");
    serverElement.appendChild(cmElement);

    // build the list of Context interceptors
    for (int i = 0; i < contextInterceptors.length; i++) {
      Element element = document.createElement(contextInterceptorTag);
      element.setAttribute(classNameAttr, contextInterceptors[i]);
      cmElement.appendChild(element);
    }

    // build the list of Request interceptors
    for (int i = 0; i < requestInterceptors.length; i++) {
      Element element = document.createElement(requestInterceptorTag);
      element.setAttribute(classNameAttr, requestInterceptors[i]);
      cmElement.appendChild(element);
    }

    // add the HTTP connector
    cmElement.appendChild(
        createConnectorElement("org.apache.tomcat.service.http.HttpConnectionHandler",
                               serverDescriptor.getPort()));

    // add the AJP 1.2 connector
    cmElement.appendChild(
        createConnectorElement("org.apache.tomcat.service.connector.Ajp12ConnectionHandler",
                               serverDescriptor.getPort() + 1));

    // add the "/" context
    cmElement.appendChild(createContextElement("", home));

    // add the context root for others
    if (serverDescriptor.getContextPath().length() > 0) {
      // A non-empty context path, such as /app, adds a second Context with the same doc base, so
      // the content is served both at the root and under that path.
      cmElement.appendChild(createContextElement(serverDescriptor.getContextPath(), home));
    }
  }

  /**
   * Builds an element of the given tag holding param-name and param-value children; shared by
   * init-param and context-param.
   */
  private Element createParamElement(String type, String name, String value){
    Element param = document.createElement(type);
    Node paramName = document.createElement(paramNameTag);
    paramName.appendChild(document.createTextNode(name));
    param.appendChild(paramName);
    Node paramValue = document.createElement(paramValueTag);
    paramValue.appendChild(document.createTextNode(value));
    param.appendChild(paramValue);
    return param;
  }

  private Element createInitParam(String name, String value) {
    return createParamElement(initParamTag, name, value);
  }

  private Element createContextParam(String name, String value){
    return createParamElement(contextParamTag, name, value);
  }

  /**
   * Builds a servlet-mapping element that links a servlet name to a URL pattern.
   */
  private Element createUrlMapping(String name, String pattern){
    Element mapping = document.createElement(servletMappingTag);
    Node servletName = document.createElement(servletNameTag);
    servletName.appendChild(document.createTextNode(name));
    mapping.appendChild(servletName);
    Node urlPattern = document.createElement(urlPatternTag);
    urlPattern.appendChild(document.createTextNode(pattern));
    mapping.appendChild(urlPattern);
    return mapping;
  }

  /**
   * Maps a servlet under its alias with a leading slash, so alias hello gives url-pattern /hello.
   */
  private Element createServletMappingElement(ServletDescriptor descriptor) {
    return createUrlMapping(descriptor.getAlias(), '/' + descriptor.getAlias());
  }

  /**
   * Builds a servlet element named by the alias, with one init-param per entry of the descriptor's
   * parameter map, in the map's key order; each value is cast to String.
   */
  private Element createServletElement(ServletDescriptor descriptor) {
    Element servlet = document.createElement(servletTag);
    Node servletName = document.createElement(servletNameTag);
    servletName.appendChild(document.createTextNode(descriptor.getAlias()));
    servlet.appendChild(servletName);
    Node servletClass = document.createElement(servletClassTag);
    servletClass.appendChild(document.createTextNode(descriptor.getClassName()));
    servlet.appendChild(servletClass);
    Map initParams = descriptor.getInitParameters();
    for (Iterator it = initParams.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      servlet.appendChild(createInitParam(key, (String)initParams.get(key)));
    }
    return servlet;
  }

  /**
   * Builds a taglib element from the descriptor's URI and location strings.
   */
  private Element createTaglibElement(TldDescriptor descriptor) {
    Element taglib = document.createElement(taglibTag);
    Node taglibUri = document.createElement(taglibUriTag);
    taglibUri.appendChild(document.createTextNode(descriptor.getUri()));
    taglib.appendChild(taglibUri);
    Node taglibLocation = document.createElement(taglibLocationTag);
    taglibLocation.appendChild(document.createTextNode(descriptor.getLocation()));
    taglib.appendChild(taglibLocation);
    return taglib;
  }

  /**
   * Edits the parsed web.xml held in document. It adds the marker, the project's context
   * parameters and servlets, points an existing *.jsp servlet at the loader classes, and appends
   * an shtml servlet, all mappings and the taglibs. A root element other than web-app leaves the
   * document unchanged, though prepare still writes it out.
   */
  private void patchWebXml() {
    Element webApp = document.getDocumentElement();
    if (!webApp.getTagName().equals(webAppTag)) { //sanity check
      //can't patch the wrong thing...
      return;
    }
    // The marker goes before the root element so that the next run recognises the written file as
    // generated.
    document.insertBefore(document.createComment(
      "This file, generated by JBuilder, may be deleted and regenerated at any time."),
      webApp);

    // New entries are inserted ahead of the first existing servlet. When there is none, this is
    // null and DOM insertBefore appends them at the end instead.
    Node firstServlet = webApp.getElementsByTagName(servletTag).item(0);

    // Context parameters are added only when the file already has a servlet element, and they are
    // placed in front of it.
    if (!serverDescriptor.getContextParameters().isEmpty() &&
        webApp.getElementsByTagName(servletTag).getLength() > 0) {
      Map contextParams = serverDescriptor.getContextParameters();
      for (Iterator it = contextParams.keySet().iterator(); it.hasNext();) {
        String key = (String)it.next();
        webApp.insertBefore(createContextParam(key, (String) contextParams.get(key)), firstServlet);
      }
    }

    ServletDescriptor[] descriptors = serverDescriptor.getServlets();
    for (int i = 0; i < descriptors.length; i++){
      webApp.insertBefore(createServletElement(descriptors[i]), firstServlet);
    }

    // find the servlet mapping for *.jsp
    NodeList mappings = webApp.getElementsByTagName(servletMappingTag);
    int count = mappings.getLength();
    boolean foundJsp = false;
    Element mapping = null;
    // If the loop ends without a match, mapping still points at the last mapping, so foundJsp, not
    // mapping, decides whether that mapping is used.
    for (int i = 0; i < count; i++){
      mapping = (Element) mappings.item(i);
      // normalize merges adjacent text nodes so the first child holds the whole pattern text
      // before it is trimmed and compared.
      Element pattern = (Element) mapping.getElementsByTagName(urlPatternTag).item(0);
      pattern.normalize();
      if (pattern.getFirstChild().getNodeValue().trim().equals(jspPattern)) {
        foundJsp = true;
        break;
      }
    }
    boolean foundServlet = false;
    Element servlet = null;
    if (foundJsp) {
      Element servletName = (Element) mapping.getElementsByTagName(servletNameTag).item(0);
      servletName.normalize();
      // The servlet mapped to *.jsp is looked up by name among all servlet elements, including the
      // ones just inserted.
      String name = servletName.getFirstChild().getNodeValue().trim();
      //check if this servlet exists...
      NodeList servlets = webApp.getElementsByTagName(servletTag);
      count = servlets.getLength();
      for (int i = 0; i < count; i++){
        servlet = (Element) servlets.item(i);
        servletName = (Element) servlet.getElementsByTagName(servletNameTag).item(0);
        servletName.normalize();
        if (servletName.getFirstChild().getNodeValue().trim().equals(name)) {
          foundServlet = true;
          break;
        }
      }
    }

    // replace the JSP servlet class with JBuilder's JSP loader
    if (foundServlet) {
      // Only the class text is replaced, not the element. The echo variant is chosen when the
      // descriptor asks for HTTP echo, and an init-param naming the compiler plugin is appended
      // after the existing children.
      Element servletClass = (Element) servlet.getElementsByTagName(servletClassTag).item(0);
      servletClass.normalize();
      if (serverDescriptor.isEchoHttp()) {
        servletClass.getFirstChild().setNodeValue("com.borland.jbuilder.webserverglue.tomcat.jsp.JspLoaderEcho");
      }
      else {
        servletClass.getFirstChild().setNodeValue("com.borland.jbuilder.webserverglue.tomcat.jsp.JspLoader");
      }
      servlet.appendChild(createInitParam("jspCompilerPlugin", "com.borland.jbuilder.webserverglue.tomcat.jsp.JasperSunJavaCompiler"));
    }

    // An shtml servlet is always appended, with its echo or plain loader chosen the same way and
    // the doc base passed as its docBase init-param.
    Node shtmlServlet = document.createElement(servletTag);
    Node servletName = document.createElement(servletNameTag);
    servletName.appendChild(document.createTextNode(shtmlServletName));
    shtmlServlet.appendChild(servletName);
    Node servletClass = document.createElement(servletClassTag);
    if (serverDescriptor.isEchoHttp()) {
      servletClass.appendChild(document.createTextNode("com.borland.jbuilder.webserverglue.shtml.ShtmlLoaderEcho"));
    }
    else {
      servletClass.appendChild(document.createTextNode("com.borland.jbuilder.webserverglue.shtml.ShtmlLoader"));
    }
    shtmlServlet.appendChild(servletClass);
    shtmlServlet.appendChild(createInitParam(docBaseAttr, serverDescriptor.getDocBase()));
    webApp.appendChild(shtmlServlet);

    // Appended after all existing content, in this order: the *.shtml mapping, one mapping per
    // servlet descriptor, then one taglib per TLD.
    webApp.appendChild(createUrlMapping(shtmlServletName, shtmlPattern));
    //add the mappings for servlets...
    for (int i = 0; i < descriptors.length; i++){
      webApp.appendChild(createServletMappingElement(descriptors[i]));
    }
    //add the taglibs...
    TldDescriptor[] tlds = serverDescriptor.getTlds();
    for (int i = 0; i < tlds.length; i++) {
      webApp.appendChild(createTaglibElement(tlds[i]));
    }
  }

  /**
   * Copies the Tld resource content to the docBase directory or a sub directory
   * thereof depending on the location specified in the Tld descriptor.
   *
   * @param descriptor Descriptor for a Tld resource.
   * @return True if the Tld resource has an absolute location.
   */
  private boolean copyTldResource(TldDescriptor descriptor) {
    // we only process absolute locations as the resource file is otherwise accessible
    if (descriptor.getLocation() != null && descriptor.getLocation().startsWith("/")) {
      try {
        // Copies byte by byte into the doc base plus the location, with slashes turned into the
        // platform separator. For example, doc base C:\web and /WEB-INF/x.tld give
        // C:\web\WEB-INF\x.tld, because the location supplies the leading separator.
        InputStream in = descriptor.getNode().getBuffer().getInputStream();
        OutputStream out = new BufferedOutputStream(
            new FileOutputStream(
            serverDescriptor.getDocBase() +
            descriptor.getLocation().replace('/', File.separatorChar)));
        int ch;
        while ((ch = in.read()) != -1) {
          out.write(ch);
        }
        out.close();
        in.close();
      }
      catch (IOException ex) {
        // Copy failures are only printed. The method still returns true, so prepare still counts
        // the location as absolute.
        ex.printStackTrace();
      }
      return true;
    }
    return false;
  }

  /**
   * Writes the generated configuration into the doc base; configure must have run first, since it
   * sets the directories and the server file used here. SAX and IO errors are printed and end the
   * work early, leaving the flags as far as they were set, and cleanup acts on them.
   */
  public void prepare() {
    jspSourceBridge = new Tomcat31JspSourceBridge(project, serverDescriptor);
    try {
      // ensure file added
      serverConfWritten = true;
      webXmlFile = new File(confDir, "web.xml");

      // In an existing conf, generated files are removed first. conf is then treated as owned only
      // if nothing is left in it, because any remaining entry is user content.
      if (confDir.exists()) {
        // if there is a file in there delete it first...this may cause
        // problems as it is assuming that if there is a server file in
        // the web context then it is ours...look for presence of
        // generated comment...also be sure that the confDir is empty
        // before we whack it...it could be user content
        if (serverConfFile.exists()) {
          // The delete runs only when the marker is found, so a user's file with the same name is
          // kept and not overwritten.
          serverConfWritten = isGeneratedConf(serverConfFile) && serverConfFile.delete();
        }

        // A foreign or undeletable web.xml is left alone: setting the field to null skips both
        // writing it and deleting it in cleanup.
        if (webXmlFile.exists() && (!isGeneratedConf(webXmlFile) || !webXmlFile.delete())) {
            webXmlFile = null;
        }
        // we should have whacked all of our content, anything else is users...
        confDirCreated = confDir.list().length == 0;
      }
      else {
        confDirCreated = confDir.mkdir();
      }

      if (serverConfWritten) {
        FileWriter out = new FileWriter(serverConfFile);
        // buildServerConf must run before write because it is what replaces document with the new
        // server configuration.
        buildServerConf();
        document.write(out);
        out.close();
      }

      // The setup's web.xml text is parsed into a fresh document, replacing the server
      // configuration, and then patched before it is written.
      if (webXmlFile != null) {
        // load the web.xml configuration...
        document = XmlDocument.createXmlDocument(new InputSource(new StringReader(setup.getWebXml())), false);
        patchWebXml();
        FileWriter out = new FileWriter(webXmlFile);
        document.write(out);
        out.close();
      }

      boolean needWebXml = false;
      webInfCreated = false;
      // A TLD under /WEB-INF/ makes WEB-INF if it is missing. mkdir returns false when the
      // directory already exists, so webInfCreated records only a directory this run made.
      for (int i = 0; i < serverDescriptor.getTlds().length; i++) {
        String location = serverDescriptor.getTlds()[i].getLocation();
        if (location != null && location.startsWith("/WEB-INF/") && webInfDir.mkdir()) {
          webInfCreated = true;
        }
        // A TLD with an absolute location is copied into the doc base, and any such copy calls for
        // a web.xml under WEB-INF.
        if (copyTldResource(serverDescriptor.getTlds()[i])) {
          needWebXml = true;
        }
      }

      // mkdir is tried again here for absolute TLDs outside /WEB-INF/, and the earlier result is
      // kept through the or.
      if (needWebXml) {
        // create /WEB-INF if one isn't present
        webInfCreated = webInfDir.mkdir() || webInfCreated;
        tempWebXml = new File(webInfDir, "web.xml");
        // An existing WEB-INF/web.xml is kept, and the field is set to null so cleanup will not
        // delete it.
        if (tempWebXml.exists()) {
          tempWebXml = null;
        }
        else {
          FileWriter out = new FileWriter(tempWebXml);
          out.write(defaultWebXml);
          out.close();
        }
      }
      else {
        webInfCreated = false;
        tempWebXml = null;
      }
    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }

  }

  public JspSourceBridge getJspSourceBridge() {
    return jspSourceBridge;
  }

  public File getWorkingDir() {
    return null;
  }

  /**
   * Builds the -config argument for the server file. On Windows a path containing a space is
   * quoted, as in -config "C:\My Web\conf\server8080.xml".
   */
  public String getArguments(){
    if (Platform.WIN32 &&
        serverConfFile.getAbsolutePath().indexOf(' ') >= 0) {

      return "-config \""+ serverConfFile.getAbsolutePath() + "\"";
    }
    else {
      return "-config " + serverConfFile.getAbsolutePath();
    }
  }

  /**
   * The same startup class that shutdown runs with -stop.
   */
  public String getMainClass(){
    return "org.apache.tomcat.startup.Tomcat";
  }

  public String getVMParameters(){
      return "";
  }

  /**
   * Stores the project and descriptor and derives the paths under the doc base: conf, WEB-INF and
   * conf/server<port>.xml, for example conf/server8080.xml for port 8080. Must run before prepare
   * and shutdown.
   */
  public void configure(JBProject project, ServerDescriptor serverDescriptor){
    this.project = project;
    this.serverDescriptor = serverDescriptor;
    this.confDir = new File(this.serverDescriptor.getDocBase(), "conf");
    this.webInfDir = new File(this.serverDescriptor.getDocBase(), "WEB-INF");
    this.serverConfFile = new File(
        confDir,"server" + this.serverDescriptor.getPort() + ".xml");
  }

  /**
   * The setup supplies the classpath and the web.xml template; buildServerConf reads its static
   * logger properties directly.
   */
  public Tomcat31Starter(Tomcat31Setup setup){
    this.setup = setup;
  }
}
