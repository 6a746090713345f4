package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.debugger.NoTracingClassTreeNode;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.WebViewable;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.runtime.servlet.ServerStarter;
import com.borland.jbuilder.runtime.servlet.ServletRunConfig;
import com.borland.jbuilder.viewer.JspNodeViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.net.ConnectException;
import java.net.Socket;

/**
 * Holds methods & state only needed for JSP stuff
 */
public class JspHelper
{
  /**
   * Owns the JSP-specific state of one debug session: server settings, browser access and line
   * lookups through the server starter's source bridge.
   */
  private NoTracingClassTreeNode[]  exclusionFilters;
  private boolean    webServerReady;
  private ServerStarter  serverStarter;
  private Browser    browser;
  private Project    project;
  private boolean    usingIdeBrowser;

  // web server params
  private String    contextPath;
  private String    projectRoot;
  private String    jspFilePath;
  private String    queryString;
  private int      port;
  private String    host;

  // Access for the web server watcher
  static boolean usesIdeBrowser(JspHelper helper)
  {
    return helper.usingIdeBrowser;
  }

  static void updateWebServerReady(JspHelper helper, boolean ready)
  {
    helper.setWebServerReady(ready);
  }

  static boolean checkWebServerListening(JspHelper helper)
  {
    return helper.isWebServerListening();
  }

  /**
   * Sends a HEAD request and counts the server as listening if any reply can be read within about
   * two seconds.
   */
  private boolean isWebServerListening()
  {
    boolean ready = false;

    try
    {
      Socket sock = new Socket(host, port);
      PrintStream pw = new PrintStream(sock.getOutputStream());
      pw.print("HEAD / HTTP/1.0\r\n\r\n");

      DataInputStream dis = new DataInputStream(sock.getInputStream());
      BufferedReader br = new BufferedReader(new InputStreamReader(dis));

      // We need to give the server some time to write the first line. Let this
      // block for up to two seconds
      int sleepTime = 20;
      // 2000 / 20 gives 100 polls, 20 ms apart.
      int maxCount = 2000 / sleepTime;

      do
      {
        if (br.ready())
          ready = true;
        else
        {
          maxCount--;
          Thread.sleep(sleepTime);
        }
      }
      while(!ready && maxCount > 0);

      br.close();
      if (pw != null)
        pw.close();
      if (sock != null)
        sock.close();
    }
    catch (ConnectException ce)
    {
      // A refused connection just means the server is not up yet.
      ready = false;
    }
    catch (IOException e)
    {
      ready = false;
    }
    catch (Exception e)
    {
      ready = false;
      e.printStackTrace( );
    }

    return ready;
  }

  private synchronized void setWebServerReady(boolean ready)
  {
    webServerReady = ready;
  }

  /**
   * Returns the name of the first public class in the file, or null if there is none; used to
   * build the /servlet/ address.
   */
  private String findPublicClassName (FileNode file)
  {
    // Get the package
    JBProject project = (JBProject)file.getProject();
    String name = null;

    // We will need the jot package
    JotPackages pkgs = project.getJotPackages();
    JotFile jf = pkgs.getFile (file.getUrl());

    JotClass[] classes = jf.getClasses();

    // Now find the public class
    for (int i = 0; i < classes.length; ++i)
    {
      JotClass jc = classes[i];

      // Is it public?
      if (Modifier.isPublic(jc.getModifiers()))
      {
        // We got it
        name = jc.getName();
        break;
      }
    }

    // The file handle comes from the project's package store and is handed back there once the
    // class is found.
    pkgs.release(jf);

    return name;
  }

  /**
   * Loaded lazily on the first call to pointBrowserAtWebserver and cached afterwards.
   */
  static Class viewerClass;

  static Class loadClass (String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing viewer class is rethrown as an error, not a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /*
   * The debugger relies on the JspSourceBridge
   */

  /**
   * Record a JSP file for a servlet/servletreference tuple.
   */
  public void foundJspFile( Url jspUrl, String servletClassFqn, String servletReferenceFqn )
  {
    serverStarter.getJspSourceBridge().foundJspFile( jspUrl, servletClassFqn, servletReferenceFqn );
  }

  /**
   * Get a JSP file corresponding to a servlet/servletreference tuple.
   *
   * May return null.
   */
  public Url getJspFile( String servletClassFqn, String servletReferenceFqn )
  {
    return serverStarter.getJspSourceBridge().getJspFile( servletClassFqn, servletReferenceFqn );
  }


  /**
   * Get the jsp line numbers for java lines of a servlet/servletreference tuple.
   */
  public int[] getJspLines (String servletClassFqn, String servletReferenceFqn, int[] javaLines)
  {
    return serverStarter.getJspSourceBridge().getJspLines( servletClassFqn, servletReferenceFqn, javaLines );
  }

  /**
   * Get the jsp line number for a java file/line tuple.
   */
  public int getJspLine( String servletClassFqn, String servletReferenceFqn, int javaLine )
  {
    return serverStarter.getJspSourceBridge().getJspLine( servletClassFqn, servletReferenceFqn, javaLine );
  }

  /**
   * Get a Java file corresponding to a servlet/servletreference tuple.
   */
  public Url getJavaFile( String servletClassFqn, String servletReferenceFqn )
  {
    return serverStarter.getJspSourceBridge().getJavaFile( servletClassFqn, servletReferenceFqn );
  }

  /**
   * Get the java line number for a jsp file/line tuple.
   */
  public int getJavaLine( Url jspFileUrl, int jspLine )
  {
    return serverStarter.getJspSourceBridge().getJavaLine( jspFileUrl, jspLine );
  }

  /**
   * Get a pattern for a jsp file.
   */
  public String getJavaPattern( Url jspFileUrl )
  {
    return serverStarter.getJspSourceBridge().getJavaPattern( jspFileUrl );
  }

  // --------------------------------------------------------------------------

  /**
   * Get the list of class patterns which the debugger should avoid tracing
   * through.
   */
  public NoTracingClassTreeNode[] getExclusionFilters()
  {
    return exclusionFilters;
  }

  /**
   * @return whether the IDE browser is used
   */
  public synchronized boolean isUsingIDEBrowser()
  {
    return usingIdeBrowser;
  }

  /**
   * @return whether the server is responding to http connections
   */
  public synchronized boolean isWebServerReady()
  {
    return webServerReady;
  }

  /**
   * Point the IDE browser at the debugged/profiled webserver
   */
  public void pointBrowserAtWebserver(boolean force)
  {
    try
    {
      // Every failure in this method is swallowed, so the browser may stay where it was.
      File f = new File(jspFilePath);
      Url url = new Url(f);
      FileNode node = project.getNode(url);

      // Ensure that the file has been made WebViewable
      WebViewable wv = (WebViewable)node;

      if (!wv.isWebViewable())
      {
        wv.setWebViewable( true );

        // This is necessary so a JspNodeViewer can be registered for the file,
        // allowing us to call setHttpAddress() below.
        browser.updateViewers( node );
      }

      browser.navigateTo(node);

      // Relies on the viewer registered by updateViewers when the node was first made web
      // viewable.
      JspNodeViewer jnv = (JspNodeViewer)browser.getViewerOfType(node,
          viewerClass == null ? (viewerClass = loadClass("com.borland.jbuilder.viewer.JspNodeViewer")) : viewerClass);

      // Without force, the browser only switches to the viewer and keeps its address.
      if (force)
      {
        // Point the browser to the jspFilePath relative to the project root
        String filePath = null;

        // Give precedence to alias (i.e. /servlet/myservlet).
        // We know we have a Servlet if the file is a java or class file.
        String alias = ServletRunConfig.ALIAS.getValue(node).trim();

        // A servlet alias takes precedence, then the /servlet/ name for .java or .class files,
        // then the path relative to the project root.
        if (alias.length() > 0)
          filePath = '/' + alias;
        else if (jspFilePath.endsWith(".java") || jspFilePath.endsWith(".class"))
          filePath = "/servlet/"+findPublicClassName(node);

        if (filePath == null)
        {
          // Assumes jspFilePath starts with projectRoot; for example root /p and file /p/web/a.jsp
          // give /web/a.jsp.
          filePath = jspFilePath.substring(projectRoot.length());

          if (File.separatorChar != '/')
            filePath = filePath.replace(File.separatorChar, '/');
          if (!filePath.startsWith("/"))
            filePath = '/' + filePath;
        }

        // For example context /app and path /a.jsp give /app/a.jsp, then /app/a.jsp?x=1 when the
        // query string is x=1.
        if (contextPath.length() != 0)
          filePath = contextPath + filePath;

        if (queryString.length() != 0)
          filePath += '?' + queryString;

        jnv.setHttpAddress(host, port, filePath);
      }

      // Force the viewer to be active.
      browser.setActiveViewer(node, jnv, true);
    }
    catch (Exception e)
    {}
  }

  /**
   * Cleanup state associated with a server.
   */
  public void cleanup()
  {
    try { serverStarter.cleanup(); } catch(Exception e) {};
  }

  /**
   * Shutdown the server and the resultant JavaProcess
   *
   * @return whether the server was stopped or not
   */
  public boolean shutdown(JavaProcess process)
  {
    // Returns false at once, without waiting, if the server was never ready or refused to shut
    // down, so the caller can stop the process by force.
    browser.getStatusView().setText(JspMessages.get(16), true);
    boolean stopped = false;
    if (webServerReady && serverStarter.shutdown())
    {
      // Keep processing the process until it has exited or the wait is over
      try
      {
        // Polls every 250 ms, pumping the process so its exit is noticed, for up to five seconds.
        JspWait jspWait = new JspWait( 5000 ); // wait five seconds
        do
        {
          Thread.sleep(250);
          process.actionPerformed( null );
        }
        while (process.getProcessExitCode() == Integer.MIN_VALUE && ! jspWait.done());
      }
      catch ( Exception e )
      {
      }
      stopped = process.getProcessExitCode() != Integer.MIN_VALUE;
    }

    if (stopped)
      browser.getStatusView().setText(JspMessages.get(35));
    else
      browser.getStatusView().setText(JspMessages.get(40));

    return stopped;
  }


  /**
   * Release the port so that another host/port combination can be used
   */
  public void releasePort()
  {
    // Must run after the session ends so the host and port pair can be given out again.
    JspRunner.markPortInUse(host, port, null, false);
  }

  /**
   * Start a thread that watches the web server.
   */
  public void postStart(JavaProcessTracker tracker)
  {
    new WebServerWatcher(this, tracker, "monitor WebServer").start();
  }

  /**
   * Prepare to start the server
   */
  public void preStart()
  {
    // Cleared before the server starts so a ready flag from an earlier run is not reused.
    webServerReady = false;

    // Set the JSP status text
    browser.getStatusView().setText(JspMessages.get(24), true);
    serverStarter.prepare();

    // Set the JSP status text
    browser.getStatusView().setText(JspMessages.get(20));
  }

  public JspHelper(String host, int port, String queryString, String jspFilePath, String projectRoot,
           String contextPath, Project project, Browser browser, String[] exclude, boolean usingIdeBrowser,
           ServerStarter serverStarter)
  {
    this.host = host;
    this.port = port;
    this.queryString = queryString;
    this.jspFilePath = jspFilePath;
    this.projectRoot = projectRoot;
    this.contextPath = contextPath;
    this.project = project;
    this.browser = browser;
    this.usingIdeBrowser = usingIdeBrowser;
    this.serverStarter = serverStarter;

    // A null exclude array throws here; an empty one gives no filters.
    int excludeLength = exclude.length;
    exclusionFilters = new NoTracingClassTreeNode[excludeLength];

    for (int i = 0; i < excludeLength; i++)
      exclusionFilters[i] = new NoTracingClassTreeNode( exclude[i], true );
  }

}
