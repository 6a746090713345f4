/*
 * Runs or debugs a JSP through a configured servlet engine, reading host, port, document base,
 * context path, flags and parameters from the run configuration map. run() resolves the
 * ServerSetup named in the map, fills a ServerDescriptor with context parameters and with the
 * servlets and tag libraries found by walking the project tree, then builds a JspHelper and a run
 * or debug process tracker and starts it. A static map shared by all instances records trackers by
 * port and host so a later port search skips ports this IDE already uses. compileAndRunNode
 * prepares a configuration for a single file node and hands it to compile-and-run. Remote-attach
 * debugging bypasses the servlet engine and goes to the superclass.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.ServletHelper;
import com.borland.jbuilder.node.TldFileNode;
import com.borland.jbuilder.runtime.jsp.JspDebugJavaProcessTracker;
import com.borland.jbuilder.runtime.jsp.JspHelper;
import com.borland.jbuilder.runtime.jsp.JspPropertyPage;
import com.borland.jbuilder.runtime.jsp.JspRunJavaProcessTracker;
import com.borland.jbuilder.runtime.jsp.JspWait;
import com.borland.jbuilder.runtime.jsp.TldDescriptor;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;
import com.borland.jbuilder.runtime.servlet.ServerManager;
import com.borland.jbuilder.runtime.servlet.ServerSetup;
import com.borland.jbuilder.runtime.servlet.ServerStarter;
import com.borland.jbuilder.runtime.servlet.ServletDescriptor;
import com.borland.jbuilder.runtime.servlet.ServletRunConfig;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapArrayProperty;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will run or debug a JSP file.
 */
public class JspRunner extends JavaRunner {
  /**
   * The port is stored as text; getPort parses it and falls back to 8080 when it is not a number.
   */
  public static final MapProperty PORTNO =
      new MapProperty("runtime", "jsprunner.portno", "8080");
  public static final MapProperty HOST =
      new MapProperty("runtime", "jsprunner.host", "localhost");
  public static final MapProperty QUERYSTRING =
      new MapProperty("runtime", "jsprunner.querystring", "");
  public static final MapProperty JSPFILE =
      new MapProperty("runtime", "jsprunner.jspfile", "");
  public static final MapProperty DOCBASE =
      new MapProperty("runtime", "jsprunner.docbase", "");
  public static final MapProperty CONTEXTPATH =
      new MapProperty("runtime", "jsprunner.contextpath", "");
  /**
   * Boolean options are stored as strings, and the is... helpers treat only the exact text "true"
   * as on, so "TRUE" or an empty value reads as off.
   */
  public static final MapProperty ECHOHTTP =
      new MapProperty("runtime", "jsprunner.echohttp", "true");
  public static final MapProperty SEARCHPORT =
      new MapProperty("runtime", "jsprunner.searchport", "true");
  public static final MapProperty KEEPGENERATED =
      new MapProperty("runtime", "jsprunner.keepgenerated", "false");
  public static final MapProperty DISABLE_SERVERCLASSES =
      new MapProperty("runtime", "jsprunner.disableserverclasses", "true");
  public static final MapProperty USE_IDEBROWSER =
      new MapProperty("runtime", "jsprunner.useidebrowser", "true");
  public static final MapProperty VM_PARAMETERS =
      new MapProperty("runtime", "jsprunner.vmparameters", "");
  /**
   * Names the engine that findServerSetup asks ServerManager for.
   */
  public static final MapProperty SERVLET_ENGINE =
      new MapProperty("runtime", "jspruner.servletengine", "Tomcat 3.1");
  /**
   * Parallel arrays of context parameter names and values, paired by position in
   * getContextParameters.
   */
  public static final MapArrayProperty PARAMETERS =
      new MapArrayProperty("runtime", "jsprunner.contextparamnames");
  public static final MapArrayProperty PARAMETER_VALUES =
      new MapArrayProperty("runtime", "jsprunner.contextparamvalues");

  /**
   * Cache filled on the first compileAndRunNode call and reused afterwards.
   */
  static Class runnerClass;

  static void runNode(Browser browser, FileNode node, boolean debug) {
    compileAndRunNode(browser, node, debug);
  }

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so callers need
   * no checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Reads the stored configuration with index 0 in the "runtime" category and returns the engine
   * it names; the result can be null, which isValid checks for.
   */
  public static ServerSetup getDefaultServletEngine(Project project) {
    RunConfiguration config =
        new RunConfiguration(project, 0,
                             new String[] {CATEGORY});
    config.readProperties();
    return findServerSetup(config.getMap());
  }

  private static ContextActionProvider contextActionProvider =
      new WebViewableActionProvider();

  /**
   * Shared by every JspRunner; keys combine port and host, e.g. port 8080 on "localhost" gives
   * "8080@localhost".
   */
  private static HashMap portTrackers = new HashMap();

  /**
   * Passing inUse=true replaces any tracker already stored for that host and port; false removes
   * the entry.
   */
  public static void markPortInUse(String host, int port, JavaProcessTracker tracker,
                                   boolean inUse) {
    String hostPort = "" + port + "@" + host;
    if (inUse) {
      portTrackers.put(hostPort, tracker);
    } else {
      portTrackers.remove(hostPort);
    }
  }

  /**
   * A recorded tracker counts only while its getJavaProcess() is non-null, so an entry whose
   * process is gone no longer blocks the port.
   */
  private boolean isPortInUse(String host, int port) {
    String hostPort = "" + port + "@" + host;
    JavaProcessTracker tracker = (JavaProcessTracker) portTrackers.get(hostPort);
    return tracker != null && tracker.getJavaProcess() != null;
  }

  /**
   * First consults this IDE's own trackers, then tries a TCP connect: a successful connection
   * means something is listening, so the port is not free; any exception, such as a refused
   * connection or unknown host, leaves it counted as free.
   */
  private boolean isPortFree(String host, int port) {
    if (isPortInUse(host, port))
      return false;

    boolean portIsFree = true;
    try {
      Socket socket = new Socket(host, port);
      if (socket != null) {
        // we were able to connect to port -- so it's not free.
        portIsFree = false;
        socket.close();
      }
    } catch (Exception ex) {
    }

    return portIsFree;
  }

  public static final String CATEGORY = "runtime";
  public static final String DEFAULT_SERVLET_ENGINE = "Tomcat 3.1";
  public static final String DEFAULT_CONTEXT_PATH = "";
  public static final String DEFAULT_PORT = "8080";
  public static final String DEFAULT_HOST = "localhost";

  public String getName() {
    return MessageBundle.getString(37);
  }

  public PropertyPageFactory getPageFactory(Project project, Map propertyMap) {
    if (project instanceof JBProject)
      return new JspPropertyPageFactory(project, propertyMap,
                                        MessageBundle.getString(36));
    else
      return null;
  }

  /**
   * Remote-attach debugging needs no servlet engine, so it is valid without one; otherwise the
   * configured engine name must resolve to a ServerSetup.
   */
  public boolean isValid(Browser browser, Project project, Map map, boolean debug) {
    if (debug && DebugPropertyGroup.isRemoteAttach(map))
      return true;

    ServerSetup ss = findServerSetup(map);
    return ss != null;
  }

  /**
   * Remote attach is delegated to the superclass before any engine lookup, as in isValid.
   */
  public void run(Browser browser, Project project, Map map, boolean debug) {
    if (debug && DebugPropertyGroup.isRemoteAttach(map)) {
      super.run(browser, project, map, debug);
      return;
    }

    ServerSetup ss = findServerSetup(map);
    boolean continueLaunch = false;
    // Tries an existing configuration, then an automatic default, and only then configure(); if
    // the engine is unknown or all three fail, run() returns without launching anything.
    if (ss != null) {
      if (ss.isConfigured() || ss.attemptDefaultConfiguration()) {
        continueLaunch = true;
      } else if (ss.configure()) {
        continueLaunch = true;
      }
    }

    if (continueLaunch) {
      ServerStarter ssi = ss.newStarter();
      // setup servlet descriptor
      ServerDescriptor sd = new ServerDescriptor();
      JBProject projectNode = (JBProject)project;
      // getPort may probe sockets and step past busy ports, so the port it returns is the one
      // passed to both the descriptor and the JspHelper.
      String docBase = getDocBase(projectNode, map);
      String contextPath = getContextPath(map);
      String hostName = getHost(map);
      int portNo = getPort(map);
      sd.setDocBase(docBase);
      sd.setContextPath(contextPath);
      sd.setEchoHttp(isEchoHttp(map));
      sd.setKeepGenerated(isKeepGenerated(map));
      sd.setContextParameters(getContextParameters(map));
      sd.setServlets(getServletDescriptors(projectNode));
      sd.setTlds(getTldDescriptors(projectNode));
      sd.setHostName(hostName);
      sd.setPort(portNo);
      sd.setDebug(debug);
      ssi.configure(projectNode, sd);
      JspHelper jspHelper =
          new JspHelper(
              hostName,
              portNo,
              getQueryString(map),
              getJspFile(projectNode, map),
              docBase,
              contextPath,
              project,
              browser,
              isDisableServerClasses(map) ? ss.getPackages() : new String[0],
              isUseIdeBrowser(map),
              ssi
          );

      JavaProcessTracker tracker;
      if (debug) {
        tracker = new JspDebugJavaProcessTracker(map, jspHelper);
      } else {
        tracker = new JspRunJavaProcessTracker(jspHelper);
      }

      String jspFileUrl = "http://" + hostName + ":" + portNo;

      // The engine's class path comes before the project's, and the engine's VM parameters before
      // the configured ones.
      tracker.configureJavaProcess(browser, projectNode, ssi.getMainClass(),
              jspFileUrl, ss.getClassPath() + File.pathSeparatorChar
              + getClassPath(projectNode, map),
              ssi.getVMParameters() + " " + getVMParameters(projectNode, map),
              ssi.getArguments(), getWorkingDirectory(projectNode, map));

      // The tracker is recorded before the process starts, so later port searches see this port
      // once the tracker reports a process.
      markPortInUse(hostName, portNo, tracker, true);
      tracker.startJavaProcess();
    }
  }

  public String getVMParameters(JBProject project, Map map) {
    return VM_PARAMETERS.getValue(map);
  }

  public String getMainClassName(JBProject project, Map map) {
    return "";
  }

  /**
   * With the index -3 configuration, returns the engine's source path, or "" if it cannot be
   * configured; any exception, including none when no engine matches the name, is swallowed and
   * also yields "".
   */
  public static String getServletEngineSourcePath(JBProject project) {
    String sourcePath = "";
    try {
      RunConfiguration config = new RunConfiguration(project, -3);
      config.readProperties();
      ServerSetup ss = findServerSetup(config.getMap());
      if (ss.isConfigured() || ss.attemptDefaultConfiguration()) {
        sourcePath = ss.getSourcePath();
      }
    } catch (Exception e) {
    }

    return sourcePath;
  }

  /**
   * Same lookup as getServletEngineSourcePath but returns the engine's class path.
   */
  public static String getServletEngineClassPath(JBProject project) {
    String sourcePath = "";
    try {
      RunConfiguration config = new RunConfiguration(project, -3);
      config.readProperties();
      ServerSetup ss = findServerSetup(config.getMap());
      if (ss.isConfigured() || ss.attemptDefaultConfiguration()) {
        sourcePath = ss.getClassPath();
      }
    } catch (Exception e) {
    }

    return sourcePath;
  }


  private static ServerSetup findServerSetup(Map map) {
    return ServerManager.getServerSetup(SERVLET_ENGINE.getValue(map));
  }

  private TldDescriptor[] getTldDescriptors(JBProject projectNode) {
    ArrayList list = new ArrayList();
    collectTldDescriptors(projectNode, list);
    return (TldDescriptor[]) list.toArray(new TldDescriptor[list.size()]);
  }

  /**
   * Depth-first walk from the project node; each TLD file gets "/" plus its display name as both
   * URI and location, e.g. "tags.tld" becomes "/tags.tld".
   */
  private void collectTldDescriptors(Node node, List list) {
    if (node instanceof TldFileNode) {
      TldDescriptor descriptor = new TldDescriptor();
      descriptor.setNode((TldFileNode) node);
      descriptor.setUri('/' + node.getDisplayName());
      descriptor.setLocation('/' + node.getDisplayName());
      list.add(descriptor);
    }
    Node[] children = node.getChildren();
    for (int idx = 0; idx < children.length; idx++) {
      collectTldDescriptors(children[idx], list);
    }
  }

  private ServletDescriptor[] getServletDescriptors(JBProject projectNode) {
    JotPackages jp = projectNode.getJotPackages();
    ArrayList list = new ArrayList();
    collectServletDescriptors(projectNode, jp, list);
    return (ServletDescriptor[]) list.toArray(new ServletDescriptor[list.size()]);
  }

  /**
   * A node takes part only if its trimmed servlet alias is non-empty; such a node is cast to
   * FileNode. Init parameters pair names and values by position, stopping at the shorter array.
   * The descriptor is kept only when the file resolves in the Jot packages and has a public class;
   * children are searched either way.
   */
  private void collectServletDescriptors(Node node, JotPackages jp, List list) {
    String alias = ServletRunConfig.ALIAS.getValue(node).trim();
    if (alias.length() > 0) {
      ServletDescriptor descriptor = new ServletDescriptor();
      descriptor.setAlias(alias);
      String[] initNames = ServletRunConfig.PARAMETERS.getValues(node);
      String[] initValues = ServletRunConfig.PARAMETER_VALUES.getValues(node);
      Map initMap = new HashMap();
      for (int idx = 0; idx < initNames.length && idx < initValues.length; idx++) {
        initMap.put(initNames[idx], initValues[idx]);
      }
      descriptor.setInitParameters(initMap);
      JotFile jotFile = jp.getFile(((FileNode) node).getUrl());
      if (jotFile != null) {
        JotClass jotClass = ServletHelper.getPublicClass(jotFile);
        if (jotClass != null) {
          descriptor.setClassName(jotClass.getName());
          list.add(descriptor);
        }
      }
    }
    Node[] children = node.getChildren();
    for (int idx = 0; idx < children.length; idx++) {
      collectServletDescriptors(children[idx], jp, list);
    }
  }

  /**
   * Pairs names and values by index up to the shorter array, so three names with two values give
   * two entries; a repeated name keeps its last value.
   */
  private Map getContextParameters(Map map) {
    Map contextParams = new HashMap();
    String[] paramNames = PARAMETERS.getValues(map);
    String[] paramValues = PARAMETER_VALUES.getValues(map);
    for (int idx = 0; idx < paramNames.length && idx < paramValues.length; idx++) {
      contextParams.put(paramNames[idx], paramValues[idx]);
    }
    return contextParams;
  }

  private String getJspFile(JBProject projectNode, Map map) {
    return JspPropertyPage.fullPath(JSPFILE.getValue(map), projectNode);
  }

  private String getContextPath(Map map) {
    return CONTEXTPATH.getValue(map);
  }

  /**
   * Non-Java files not strictly under the configured base get a new base from the text before the
   * first '/'. Example: base "/web", file "/web/a.jsp" keeps "/web/"; file "src/a.jsp" gives
   * "src/"; "/x/a.jsp" has '/' at index 0, yielding "" and then "/". The trailing slash is added
   * in every case.
   */
  private String getDocBase(JBProject projectNode, Map map) {
    String docBase = JspPropertyPage.fullPath(DOCBASE.getValue(map), projectNode);
    String jspFile = getJspFile(projectNode, map);

    if (jspFile.endsWith(".java") || jspFile.endsWith(".class")) {
      // Java sources and classes keep the configured document base
    } else if ((jspFile.length() <= docBase.length())
        || (!jspFile.startsWith(docBase))) {
      int idx = jspFile.indexOf('/');
      if (idx != -1) {
        docBase = jspFile.substring(0, idx);
      } else {
        // No directory part in the file: use the root as document base
        docBase = "/";
      }
    }

    if (!docBase.endsWith("/")) {
      docBase += '/';
    }

    return docBase;
  }

  private boolean isUseIdeBrowser(Map map) {
    return USE_IDEBROWSER.getValue(map).equals("true");
  }

  private boolean isDisableServerClasses(Map map) {
    return DISABLE_SERVERCLASSES.getValue(map).equals("true");
  }

  private boolean isEchoHttp(Map map) {
    return ECHOHTTP.getValue(map).equals("true");
  }

  private boolean isKeepGenerated(Map map) {
    return KEEPGENERATED.getValue(map).equals("true");
  }

  private String getQueryString(Map map) {
    return QUERYSTRING.getValue(map);
  }

  /**
   * With port search on, from the parsed port steps by 2 while isPortFree says no, e.g. 8080 busy
   * then 8082; the JspWait created with 5000 bounds the loop, and the last port tried is returned
   * even if still busy.
   */
  private int getPort(Map map) {
    int portno;
    try {
      portno = Integer.parseInt(PORTNO.getValue(map));
    } catch (NumberFormatException e) {
      portno = 8080;
    }

    if (SEARCHPORT.getValue(map).equals("true")) {
      String hostname = getHost(map);
      JspWait jspWait = new JspWait(5000);
      while (!isPortFree(hostname, portno) && !jspWait.done()) {
        portno += 2;
      }
    }

    return portno;
  }

  private String getHost(Map map) {
    return HOST.getValue(map);
  }

  /**
   * Builds the index -3 configuration for a single file: marks JspRunner as the runnable type,
   * sets the JSP file from the node URL's path, fills a default document base only when none is
   * stored, then compiles and runs.
   */
  private static void compileAndRunNode(Browser browser, FileNode node, boolean debug) {
    JBProject project = (JBProject)node.getProject();
    RunConfiguration config =
        new RunConfiguration(project, -3);
    config.readProperties();
    Map map = config.getMap();

    RunConfiguration.RUNNABLE_TYPE.setValue(map,
                           runnerClass == null ?
                           (runnerClass = loadClass(
        "com.borland.jbuilder.runtime.JspRunner")).getName()
                           : runnerClass.getName()
        );

    JSPFILE.setValue(map, node.getUrl().getFile());

    // Set default DOCBASE if none set.
    if (DOCBASE.getValue(map).length() == 0) {
      String docBase = JspPropertyPage.getDefaultDocBase(project);
      DOCBASE.setValue(map, docBase);
    }

    // Compile then run.
    RuntimeActionPool.compileAndRun(project, browser, config, null, debug, false);
  }

  /**
   * Registers the runner and the context-menu action provider only when
   * JBuilderInfo.isProEnabled() is true.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    if (JBuilderInfo.isProEnabled()) {
      RuntimeManager.registerRunner(new JspRunner());
      ProjectView.registerContextActionProvider(contextActionProvider);
    }
  }
}
