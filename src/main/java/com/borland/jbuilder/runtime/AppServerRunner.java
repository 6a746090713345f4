package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.runtime.ejb.AppServerDebugJavaProcessTracker;
import com.borland.jbuilder.runtime.ejb.AppServerHelper;
import com.borland.jbuilder.runtime.ejb.AppServerRunJavaProcessTracker;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapArrayProperty;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Runner that starts the project's configured application server, with deploy output written under
 * the working directory in a subfolder named after the server.
 */
public class AppServerRunner extends JavaRunner
{
  /**
   * Cached result of loading this runner's own class by name; filled on first use in
   * runAppServerWithJars and reused afterwards.
   */
  static Class runnerClass;

  /** Property that defines the server specific parameters. */
  public static final MapProperty PARAMETERS;

  /** Property that defines the VM parameters of the appserver. */
  public static final MapProperty VM_PARAMETERS =
    new MapProperty("runtime", "appserver.vmparameters", null);

  /** Property that holds the default server name of the last run. */
  public static final MapProperty SERVER_NAME;

  /** Property that defines the jars belonging to the application. */
  public static final MapArrayProperty EJB_JARS;

  /** This property is not used by this runner */
  public static final MapProperty EJB_JARS_SAVED;

  /** The property category of the Run Target properties */
  public static final String CATEGORY = "runtime";

  /** The context action provider for AppServer */
  private static ContextActionProvider actionProvider;

  private AppServer server = null;

  /**
   * Static Constructor.
   */
  static
  {
    // These properties are built here rather than at their declarations; VM_PARAMETERS is built
    // inline and so exists before this block runs.
    PARAMETERS    = new MapProperty(CATEGORY, "appserver.parameters", (String) null);
    SERVER_NAME   = new MapProperty(CATEGORY, "appserver.servername", (String) null);
    EJB_JARS      = new MapArrayProperty(CATEGORY, "appserver.ejbJars");
    // Unlike the other three, this property defaults to "0" rather than null.
    EJB_JARS_SAVED = new MapProperty(CATEGORY, "appserver.ejbJarsSaved", "0");

    actionProvider = new EjbContextActionProvider();
  }

  /**
   * Helper method to determine if any of the given nodes are jar or EJB group files.
   *
   * @param nodes the array of nodes to check
   * @return true if this method found at least 1 such node in the array
   */
  static boolean hasAppServerNodes(Node nodes[])
  {
    // Returns false for an empty array; a null array throws NullPointerException.
    return hasJarOrEjbNodes(nodes);
  }

  static void runAppServer(Browser browser, JBProject prj, ArrayList jars, boolean bg)
  {
    runAppServerWithJars(browser, prj, jars, bg);
  }

  /**
   * A missing class becomes NoClassDefFoundError, so callers need no checked-exception handling.
   */
  static Class loadClass(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Get the page factory for this runnable.
   *
   * @param target the target within the project to run the application
   * @param properties the propeties of the runnable currently being setup
   * @return PropertyPageFactory the page factory for this runnable
   */
  public PropertyPageFactory getPageFactory(Project target, Map properties)
  {
    // The page is offered only for JBuilder projects when enterprise features are enabled;
    // otherwise null means no property page.
    if (target instanceof JBProject && JBuilderInfo.isEntEnabled())
    {
      return (new AppServerPropertyPageFactory(target, properties, CodeGen.getString(0)));
    }
    return null;
  }

  /**
   * Checks whether the arguments are valid to run the project as an AppServer.
   *
   * @param browser from which the destination can run
   * @param project the target project
   * @param properties the properties
   * @param debugMode whether the mode of the destination
   *        is debug (<CODE>true</CODE>) or run (<CODE>false</CODE>)
   *
   * @return boolean true if valid to run
   *
   * @see RuntimeManager#isValidRun
   */
  public boolean isValid(Browser browser, Project project, Map properties, boolean debugMode)
  {
    // Remote attach needs no local server, so the appserver check is skipped.
    if (debugMode && DebugPropertyGroup.isRemoteAttach(properties))
    {
      return true;
    }

    // The cast throws ClassCastException if the project is not a JBProject.
    AppServer appServer = AppServerManager.getAppServer((JBProject) project);
    return (appServer != null);
  }

  /**
   * Validates the output directory. This dir is the main dir
   * when deploying the server.
   */
  private Url getOutputDirectory(JBProject project, AppServer appServer)
  {
    Url vendorBaseDir = null;

    // Spaces become underscores so the deploy dir name has none; "My Server" gives
    // "<workdir>/My_Server".
    String subDir = appServer.getName();
    // no spaces in the deploy dir name
    subDir = subDir.replace(' ', '_');

    String wdir = project.getPaths().getWorkingDirectory().getFile() + '/' + subDir;
    vendorBaseDir = new Url("file", wdir);

    File outDir = vendorBaseDir.getFileObject();
    boolean isValid = false;
    String errorMessage = null;
    try
    {
      // An existing read-only dir is still accepted if the user answers Yes; No or closing the
      // dialog rejects it.
      if (outDir.exists())
      {
        // Check if readonly
        isValid = true;
        if (!outDir.canWrite())
        {
          int response =
            JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
              Strings.format(CodeGen.getString(6),
                  outDir.getAbsolutePath()),
              CodeGen.getString(1),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);
          if (response != JOptionPane.YES_OPTION)
          {
            isValid = false;
          }
        }
      }
      else  if (!(isValid = outDir.mkdirs()) )
      {
        // Make sure the output dir exists
        errorMessage = Strings.format(CodeGen.getString(4),
                  outDir.getAbsolutePath());
      }
    }
    catch (Exception e)
    {
      // An exception here leaves isValid false, so the generic error message is shown.
      e.printStackTrace();
    }

    if (!isValid)
    {
      // Prefer the creation-failure message; otherwise fall back to the generic invalid-directory
      // message.
      errorMessage = (errorMessage != null)
        ? errorMessage
        : Strings.format(CodeGen.getString(35), outDir.getAbsolutePath());
      // An EJB server cannot start without an output directory.
      JOptionPane.showMessageDialog(
        Browser.getActiveBrowser(),
        errorMessage,
        CodeGen.getString(30),
        JOptionPane.ERROR_MESSAGE,
        null);

      // No output dir so don't run.
      vendorBaseDir = null;
    }
    return vendorBaseDir;
  }

  /**
   * Runs the project as an AppServer.
   *
   * @param browser from which the destination can run
   * @param project the target project
   * @param properties the properties
   * @param debug whether the mode of the destination
   *        is debug (<CODE>true</CODE>) or run (<CODE>false</CODE>)
   *
   * @see RuntimeManager#runProject
   */
  public void run(Browser browser, Project project, Map properties, boolean debug)
    {
      // Remote attach uses the plain JavaRunner behaviour and never touches the appserver output
      // dir.
      if (debug && DebugPropertyGroup.isRemoteAttach(properties))
      {
      // standard behavior
        super.run(browser, project, properties, debug);
        return;
      }

    // Null is reported through isValid before a run, so nothing happens here.
    AppServer appServer = AppServerManager.getAppServer(project);
    if (appServer == null)
    {
      // Checked in isValid
    }
    else
    {

      JBProject prj = (JBProject) project;
      AppServerHelper appServerHelper = new AppServerHelper(prj, properties);
      JavaProcessTracker processTracker = null;
      if (debug)
      {
        // The tracker is created before the output dir is checked, so it is discarded if that
        // check fails.
        processTracker = new AppServerDebugJavaProcessTracker(properties, appServerHelper);
      }
      else
      {
        processTracker = new AppServerRunJavaProcessTracker(appServerHelper);
      }

      // This may show a dialog and create the directory before the process is configured.
      Url vendorBaseDir = getOutputDirectory(prj, appServer);
      if (vendorBaseDir != null )
      {
        // make sure to ignore the output directory from the VCS.
        VCSUtils.addIgnorePath(vendorBaseDir);

        // The server process runs with the output directory as its working directory.
        processTracker.configureJavaProcess(
          browser,
          prj,
          getMainClassName(prj, properties),
          getDebugClassName(prj, properties),
          getClassPath(prj, properties),
          getVMParameters(prj, properties),
          getParameters(prj, properties),
          vendorBaseDir.getFileObject());

        processTracker.startJavaProcess();
      }
    }

    return;
  }

  /**
   * Returns the Parameters including the
   * appserver specific parameters
   */
  public String getParameters(JBProject prj, Map properties)
  {
    // A null value means the user never set it, so the server definition's defaults apply below.
    String value = PARAMETERS.getValue(properties);
    AppServer appServer = AppServerManager.getAppServer(prj);
    if (appServer != null)
    {
      // First try the current, user defined parameter value;
      // If the user has never set it, then defaults are loaded from AppServer def.
      if (value == null)
      {
        value = appServer.getParameters();
      }

      // A missing or empty jar list gives an empty list to customizeParameters.
      String[] jarfiles = EJB_JARS.getValues(properties);
      ArrayList jarlist = new ArrayList();
      if (jarfiles != null && jarfiles.length != 0)
      {
        for (int i = 0; i < jarfiles.length; i++)
        {
          jarlist.add(jarfiles[i]);
        }
      }

      // Required server parameters always come first; the user or default value is appended after
      // a space.
      String parms = appServer.getNecessaryParameters();
      value = appServer.customizeParameters(parms + " " + value, jarlist,
        prj, properties);
    }
    // With no appserver this is the raw stored value, which may be null.
    return value;

  }

  //---------------------------------------------------------------------------
  //
  // JAVA RUNNER METHODS
  //
  //---------------------------------------------------------------------------

  /**
   * Get the VM parameters for the specified target to run.
   *
   * @param prj the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the VM parameters for this runnable
   */
  public String getVMParameters(JBProject prj, Map properties)
  {
    // Same null-means-default rule as getParameters.
    String value = VM_PARAMETERS.getValue(properties);
    AppServer appServer = AppServerManager.getAppServer(prj);
    if (appServer != null)
    {
      // First try the current, user defined value;
      // If the user has never set it, then defaults are loaded from AppServer def.
      if (value == null)
      {
        value = appServer.getVmParameters();
      }

      String[] jarfiles = EJB_JARS.getValues(properties);
      ArrayList jarlist = new ArrayList();
      if (jarfiles != null && jarfiles.length != 0)
      {
        for (int i = 0; i < jarfiles.length; i++)
        {
          jarlist.add(jarfiles[i]);
        }
      }

      // Required VM parameters go before the user's, separated by a space.
      String vmparms = appServer.getNecessaryVmParameters();
      value = appServer.customizeVmParameters(vmparms + " " + value, jarlist,
        prj, properties);
    }
    return value;
  }

  /**
   * Get the class path for the specified target to run.
   *
   * @param prj the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the class path for this runnable
   */
  public String getClassPath(JBProject prj, Map properties)
  {
    Url[] fullClassPath = prj.getPaths().getFullClassPath();

    AppServer appServer = AppServerManager.getAppServer(prj);

    if (appServer != null)
    {
      // The server may reduce the class path to unique run/debug entries; without a server the
      // full project path is used as is.
      fullClassPath = appServer.getUniqueRunDebugClassPath(fullClassPath);
    }
    String classPathString = "";
    // Entries are joined with the platform separator, with none leading; two entries give "a:b" on
    // Unix.
    for (int i = 0; i < fullClassPath.length; i++)
    {
      if (i > 0)
      {
        classPathString += File.pathSeparatorChar;
      }
      classPathString += fullClassPath[i].getFileObject().getAbsolutePath();
    }
    return classPathString;
  }

  /**
   * Get the main class name for the specified target to run.
   *
   * @param prj the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the main class name for this runnable
   */
  public String getMainClassName(JBProject prj, Map properties)
  {
    String classname = null;
    AppServer server = AppServerManager.getAppServer(prj);
    if ( server != null)
    {
      // Null when the project has no appserver.
      classname = server.getClassName();
    }
    return classname;
  }

  //---------------------------------------------------------------------------
  //
  // RUN ACTION METHODS
  //
  //---------------------------------------------------------------------------
  private static void runAppServerWithJars(Browser browser, JBProject project, ArrayList /*of JarFileNode*/ jarsList, boolean background)
  {
    RunConfiguration runconfig;
    Map properties;

    // get the run configuration properties for this runnable
    runconfig = new RunConfiguration(project, -4);
    runconfig.readProperties();
    properties = runconfig.getMap();

    // set the runnable type to be an AppServer
    RunConfiguration.RUNNABLE_TYPE.setValue(properties,
      (runnerClass == null ? (runnerClass = loadClass("com.borland.jbuilder.runtime.AppServerRunner")): runnerClass).getName());

    // Persist the appserver name used in this run.
    AppServer server = AppServerManager.getAppServer(project);
    // Throws NullPointerException if the project has no appserver; callers must only reach this
    // for server projects.
    SERVER_NAME.setValue(properties, server.getDefaultServerName());

    // save in properties the jar files selected
    int mySize = jarsList.size();
    String[] jarNames = new String[mySize];
    for (int z = 0; z < mySize; z++)
    {
      // Every list element must be a JarFileNode or the cast throws ClassCastException.
      jarNames[z] = ((JarFileNode)jarsList.get(z)).getUrl().getFile();
    }
    AppServerRunner.EJB_JARS.setValues(properties, jarNames);

    // run the app server
    RuntimeActionPool.compileAndRun(project, browser, runconfig, null, background, false);
  }

  /**
   * Helper method to determine if any of the given nodes are jar or EJB group files.
   *
   * @param nodes the array of nodes to check
   * @return true if this method found at least 1 such node in the array
   */
  private static boolean hasJarOrEjbNodes(Node nodes[])
  {
    boolean retval = false;
    // The loop stops at the first jar or EJB group node.
    for (int i = 0; i < nodes.length && !retval; i++)
    {
      if ((nodes[i] instanceof com.borland.jbuilder.node.JarFileNode) || (nodes[i] instanceof com.borland.jbuilder.node.EJBGRPFileNode))
      {
        retval = true;
      }
    }
    return retval;
  }


  /**
   * Registers the AppServer runnable type.
   *
   * @see OpenTool#initOpenTool
   */
  public static void initOpenTool(byte major, byte minor)
  {
    // register the runner
    RuntimeManager.registerRunner(new AppServerRunner());
    // register the context menu
    ProjectView.registerContextActionProvider(actionProvider);
  }
}
