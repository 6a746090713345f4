package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.debugger.DebugJavaProcess;
import com.borland.jbuilder.debugger.DebugJavaProcessTracker;
import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.debugger.NoTracingClassTreeNode;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Debug tracker that maps locations in generated servlet code back to JSP files and lines, and
 * starts and stops the web server around the debugged process.
 */
public class JspDebugJavaProcessTracker extends DebugJavaProcessTracker
{
  private boolean jspEnabled;
  private String  lastClassName;
  private int     lastJspLine;
  private int     lastLineNumber;
  private JspHelper jspHelper;

  // --------------------------------------------------------------------------

  /**
   * Record a JSP file for a servlet/servletreference tuple.
   */
  public void foundJspFile( Url jspUrl, String servletClassFqn, String servletReferenceFqn )
  {
    jspHelper.foundJspFile( jspUrl, servletClassFqn, servletReferenceFqn );
  }

  /**
   * Get a JSP file corresponding to a servlet/servletreference tuple.
   *
   * May return null.
   */
  public Url getJspFile( String servletClassFqn, String servletReferenceFqn )
  {
    return jspHelper.getJspFile( servletClassFqn, servletReferenceFqn );
  }

  /**
   * Get a Java file corresponding to a servlet/servletreference tuple.
   */
  public Url getJavaFile( String servletClassFqn, String servletReferenceFqn )
  {
    return jspHelper.getJavaFile( servletClassFqn, servletReferenceFqn );
  }

  /**
   * Get the java line number for a jsp file/line tuple.
   */
  public int getJavaLine( Url jspFileUrl, int jspLine )
  {
    // With JSP translation off, JSP and Java line numbers are treated as identical.
    if (!jspEnabled)
      return jspLine;

    return jspHelper.getJavaLine( jspFileUrl, jspLine );
  }

  /**
   * Get a pattern for a jsp file.
   */
  public String getJavaPattern( Url jspFileUrl )
  {
    return jspHelper.getJavaPattern( jspFileUrl );
  }


  // --------------------------------------------------------------------------

  /**
   * Terminate the Web Server
   */
  public void terminate ()
  {
    DebugJavaProcess debugProcess = getDebugJavaProcess();

    // A suspended process, or a failed server shutdown, falls back to the
    // default termination.
    if (debugProcess.isSuspended() || !jspHelper.shutdown(debugProcess))
      super.terminate();
  }

  /**
   * Start the JavaProcess running in debug mode.
   */
  public void startJavaProcess()
  {
    jspHelper.preStart(); // Start web server
    super.startJavaProcess();
    jspHelper.postStart(this); // Start monitoring the web server
  }

  /**
   * Done with this tracker
   */
  public void trackerClosing()
  {
    super.trackerClosing();
    jspHelper.releasePort();
  }

  /**
   * Notification that execution of the java process has stopped.
   */
  public void javaProcessStopped( JavaProcess p, int exitcode )
  {
    super.javaProcessStopped(p, exitcode);
    jspHelper.cleanup();
  }

  /**
   * Notification that execution of the JVM has resumed. Returns control to
   * the webserver
   */
  public void javaProcessResumed( JavaProcess p )
  {
    // Only when the action code is 1, the IDE browser is in use and the watcher has seen the
    // server answer is the browser refreshed; otherwise resuming does nothing here.
    if (getAction() == 1 &&
        jspHelper.isUsingIDEBrowser() &&
        jspHelper.isWebServerReady())
      jspHelper.pointBrowserAtWebserver( false );
  }

  /**
   * Get the generated java file for the location.
   */
  public Url getTranslatedUrl(Location location)
  {
    if (!jspEnabled)
      return super.getTranslatedUrl( location );

    try
    {
      // Any failure of the debuggee or of the lookup yields null rather than an exception.
      return jspHelper.getJavaFile( location.declaringType().name(), location.sourceName() );
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Get the url for the source path, i.e. the JSP file of the location.
   */
  public Url getSourcePathUrl (Location location)
  {
    if (!jspEnabled)
      return super.getSourcePathUrl ( location );

    try
    {
      return jspHelper.getJspFile( location.declaringType().name(), location.sourceName() );
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Translate the source line if necessary.
   */
  public int getSourceLine(Location location)
  {
    if (!jspEnabled)
      return super.getSourceLine ( location );

    // A result of -1 means the line could not be read or translated.
    int line = -1;
    try
    {
      line = location.lineNumber();

      String servletClassFqn = location.declaringType().name();
      int jspLine = jspHelper.getJspLine( servletClassFqn, location.sourceName(), line );
      // Integer.MIN_VALUE means no mapping is known, so the raw Java line is kept.
      if (jspLine != Integer.MIN_VALUE)
        line = jspLine;
    }
    catch (Exception e)
    {
      line = -1;
    }
    return line;
  }

  /**
   * Translate the source lines if necessary.
   */
  public int[] getSourceLines(List locations)
  {
    if (!jspEnabled)
      return super.getSourceLines ( locations );

    int[] lines;
    int size = locations.size();

    // An empty list gives an empty array without asking the helper.
    lines = new int[size];

    if (size > 0)
    {
      try
      {
        for (int i = 0; i < size; i++)
          lines[i] = ((Location)locations.get(i)).lineNumber();

        // As we are only concerned with the positions, we can just use the first
        Location location = (Location)locations.get(0);
        String servletClassFqn = location.declaringType().name();
        // The helper drops unmapped lines, so the result may be shorter than the input and no
        // longer line up index by index with the locations.
        int[] jspLines = jspHelper.getJspLines( servletClassFqn, location.sourceName(), lines );
        if (jspLines != null)
          lines = jspLines;
      }
      catch (Exception e)
      {
        // On failure an empty array is returned, not the raw Java lines.
        lines = new int[0];
      }
    }

    return lines;
  }

  /**
   * Get the list of class patterns which the debugger should avoid tracing
   * through.
   */
  public List getNoTracingClassesList()
  {
    if (!jspEnabled)
      return super.getNoTracingClassesList();

    List superList = super.getNoTracingClassesList();
    List filterList;

    // A copy is built so the inherited list is never changed by adding the JSP filters.
    if (superList == null)
      filterList = new ArrayList();
    else
      filterList = new ArrayList(superList);

    NoTracingClassTreeNode[] list = jspHelper.getExclusionFilters();

    for (int i = 0; i < list.length; i++)
      filterList.add(list[i]);

    return filterList;
  }

  /**
   * Whether the location maps to the same JSP line as the one seen before.
   */
  public boolean sameLocation(Location location)
  {
    // Tells the debugger whether a step landed on a JSP line it was already on, so several Java
    // lines from one JSP line count as a single step.
    if (!jspEnabled)
      return super.sameLocation ( location );

    boolean same = false;
    try
    {
      int line = location.lineNumber();
      String servletClassFqn = location.declaringType().name();
      int jspLine = jspHelper.getJspLine( servletClassFqn, location.sourceName(), line );
      if (jspLine != Integer.MIN_VALUE)
      {
        // Lines with no JSP counterpart always count as the same location.
        if (jspLine == com.borland.jbuilder.runtime.jsp.JspLineMapping.UNMAPPED_LINE)
        {
          same = true;
        }
        else if ((line != lastLineNumber) && jspLine == lastJspLine && servletClassFqn.equals( lastClassName ) )
        {
          same = true;
        }
        else
        {
          lastJspLine = jspLine;
          lastClassName = servletClassFqn;
        }
        // Updated for every mapped line, so the next call compares against this one.
        lastLineNumber = line;
      }
    }
    catch (Exception e)
    { }

    return same;
  }

  public JspDebugJavaProcessTracker(Map propertyObject, JspHelper jspHelper)
  {
    super(propertyObject);

    this.jspHelper = jspHelper;

    // Starts with values no real location matches, so the first call reports a new location.
    lastClassName = "";
    lastJspLine = -1;
    lastLineNumber = -1;
    // Translation is read once, when the tracker is built.
    jspEnabled = DebugPropertyGroup.translateNJPL();
  }
}
