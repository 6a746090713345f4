package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapArrayProperty;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.util.Classes;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.Strings.StringEncoding;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Runner that launches an applet either in sun.applet.AppletViewer with an HTML file or in
 * AppletTestbed with a class and size.
 */
public class AppletRunner extends JavaRunner
{
  static Class appletClass;
  static Class runnerClass;

  /** Property that defines the width of the applet. */
  public static final MapProperty WIDTH = new MapProperty("runtime", "applet.width", "300");

  /** Property that defines the height of the applet. */
  public static final MapProperty HEIGHT = new MapProperty("runtime", "applet.height", "300");

  /** Property that defines the parameter names of the applet. */
  public static final MapArrayProperty PARAMETERS = new MapArrayProperty("runtime", "applet.parameters");

  /** Property that defines the parameter values of the applet. */
  public static final MapArrayProperty PARAMETER_VALUES = new MapArrayProperty("runtime", "applet.values");

  /** Property that defines the main applet class to run. */
  public static final MapProperty CLASS = new MapProperty("runtime", "applet.class", "");

  /** Property that defines the VM parameters of the applet. */
  public static final MapProperty VM_PARAMETERS = new MapProperty("runtime", "applet.vmparameters","");

  /** Property that defines the appletviewer vs. class */
  public static final MapProperty APPLETVIEWER = new MapProperty("runtime", "applet.appletviewer","0");

  /** Property that defines the html file to run with appletviewer. */
  public static final MapProperty HTML = new MapProperty("runtime", "applet.html","");

  /** The property category of the Run Target properties */
  public static final String CATEGORY = "runtime";

  /** The context action provider for Applets */
  private static ContextActionProvider actionProvider;

  /** A cached version of the testbed class path */
  private String testbedClassPath = null;

  /** An encoder for property */
  private StringEncoding encoder = new StringEncoding("\"\"");

  /**
   * Static Constructor.
   */
  static
  {
    actionProvider = new AppletContextActionProvider();
  }

  /**
   * Runs the HTML as an applet.
   *
   * @param browser from which the project will run
   * @param html the HTML node to run
   * @param debug whether the mode of the destination
   *        is debug (<CODE>true</CODE>) or not (<CODE>false</CODE>)
   *
   * @see RuntimeManager#runProject
   */
  static void runApplet(Browser browser, HTMLFileNode html, boolean debug)
  {
    runAppletWithNode(browser, html, debug);
  }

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

  //---------------------------------------------------------------------------
  //
  //  RUN TARGET METHODS
  //
  //---------------------------------------------------------------------------
  /**
   * Get the page factory for this runnable.
   *
   * @param target the target within the project to run the application
   * @param properties the propeties of the runnable currently being setup
   * @return PropertyPageFactory the page factory for this runnable
   */
  public PropertyPageFactory getPageFactory(Project target, Map properties)
  {
    if (target instanceof JBProject)
      return (new AppletPropertyPageFactory(target, properties, CodeGen.getString(2)));
    return null;
  }

  /**
   * Checks whether the arguments are valid to run the project as an Applet.
   *
   * @param browser from which the destination can run
   * @param project the target project
   * @param properties the properties
   * @param debugmode whether the mode of the destination
   *        is debug (<CODE>true</CODE>) or run (<CODE>false</CODE>)
   *
   * @return boolean true if valid to run
   *
   * @see RuntimeManager#isValidRun
   */
  public boolean isValid(Browser browser, Project project, Map properties, boolean debugmode)
  {
    // Appletviewer mode needs an HTML path and AppletViewer.class on the JDK class path; class
    // mode needs only a class name.
    if (getAppletViewer(properties))
    {
      return (HTML.getValue(properties).length() > 0 &&
              foundAppletViewerClass((JBProject)project));
    }
    else
    {
      return (CLASS.getValue(properties).length() > 0);
    }
  }

  /**
   * Get the UseAppletViewer boolean for the specified target to run.
   *
   * @param properties the properties of the runnable currently being setup
   * @return boolean the UseAppletViewer boolean for the specified target to run
   */
  public boolean getAppletViewer(Map properties)
  {
    // Only the exact string "1" turns on appletviewer mode; any other value means testbed.
    return "1".equals(APPLETVIEWER.getValue(properties));
  }

  /**
   * Get the parameters for the specified target to run.
   *
   * @param target the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the commandline parameters for this runnable
   */
  public String getParameters(JBProject target, Map properties)
  {
    if (getAppletViewer(properties))
    {
      Url url = getHtmlUrl(target, properties);
      // The HTML file path is wrapped in double quotes so paths containing spaces survive.
      return "File:///\"" + url.getFile() + "\"";
    }
    else
    {
      // Testbed argument order is width, height, class, then quoted name/value pairs, then the
      // look and feel.
      String parms = WIDTH.getValue(properties) + ' ' + HEIGHT.getValue(properties) + ' ' + CLASS.getValue(properties);
      String[] parameters = PARAMETERS.getValues(properties);
      String[] values = PARAMETER_VALUES.getValues(properties);
      // Extra names or values without a partner are dropped.
      for (int i = 0; i < parameters.length && i < values.length; i++)
      {
        parms += Strings.format(" \"{0}\" \"{1}\"",             // not localizable
                              encoder.encode(parameters[i]),    // not localizable
                              encoder.encode(values[i]));       // not localizable
      }

      // look and feel
      String laf = BrowserPropertyGroup.PROP_LOOKNFEEL.getValue();
      if (laf != null)
        parms += ' ' + laf;
      return parms;
    }
  }

  /**
   * Get the VM parameters for the specified target to run.
   *
   * @param project the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the VM parameters for this runnable
   */
  public String getVMParameters(JBProject project, Map properties)
  {
    if (getAppletViewer(properties))
    {
      // With the JDK's appletviewer.properties present, java.home points at that JDK; otherwise a
      // policy file from settings is passed.
      if (hasAppletViewerProperties(project))
      {
        Url jdkPath = project.getPaths().getJDKPathSet().getHomePath();
        if (jdkPath != null)
        {
          String parm = "-Djava.home=\"" + jdkPath.getFile() + "\"";
          String vmParms = VM_PARAMETERS.getValue(properties);
          // The new property goes after any VM options that must stay first.
          return JavaProcess.insertAfterMustBeFirstVMParameters(vmParms, parm);
        }
      }
      else
      {
        Url tempPolicyUrl = PropertyManager.getSettingsUrl("appletviewer.policy");
        if (tempPolicyUrl != null)
        {
          String parm = "-Djava.security.policy=\"" + tempPolicyUrl.getFile() + "\"";
          String vmParms = VM_PARAMETERS.getValue(properties);
          return JavaProcess.insertAfterMustBeFirstVMParameters(vmParms, parm);
        }
      }
    }
    // Reached also when no JDK home or policy URL exists, returning the stored VM parameters
    // unchanged.
    return VM_PARAMETERS.getValue(properties);
  }

  // Return true if our appletviewer.properties file exists and is a file
  private boolean hasAppletViewerProperties(JBProject project)
  {
    Url jdkPath = project.getPaths().getJDKPathSet().getHomePath();
    if (jdkPath != null)
    {
      File appletViewerPropertiesFile = new File(jdkPath.getFileObject(), "lib/appletviewer.properties");
      return appletViewerPropertiesFile.exists() && appletViewerPropertiesFile.isFile();
    }
    return false;
  }


  /**
   * Get the class path for the specified target to run.
   *
   * @param target the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the class path for this runnable
   */
  public String getClassPath(JBProject target, Map properties)
  {
    if (getAppletViewer(properties))
    {
      return super.getClassPath(target, properties);
    }
    else
    {
      // add AppletTestbed jar to the classpath
      if (testbedClassPath == null)
      {
        // The jar or directory holding AppletTestbed is appended so the testbed main class can
        // load.
        testbedClassPath = Classes.getRootEntryFromClasspath(
          appletClass == null ? (appletClass = loadClass("com.borland.jbuilder.runtime.applet.AppletTestbed")) : appletClass);
      }
      return super.getClassPath(target, properties) + File.pathSeparatorChar + testbedClassPath;
    }
  }

  /**
   * Get the debug class name for the specified target to run.
   *
   * @param target the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the debug class name for this runnable
   */
  public String getDebugClassName(JBProject target, Map properties)
  {
    if (getAppletViewer(properties))
    {
      // For debugging the applet class named in the HTML is used, since the main class is the
      // viewer.
      return getAppletClassName(target, getHtmlUrl(target, properties));
    }
    else
    {
      return CLASS.getValue(properties);
    }
  }

  /**
   * Get the main class name for the specified target to run.
   *
   * @param target the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the main class name for this runnable
   */
  public String getMainClassName(JBProject target, Map properties)
  {
    if (getAppletViewer(properties))
    {
      return "sun.applet.AppletViewer";
    }
    else
    {
      return "com.borland.jbuilder.runtime.applet.AppletTestbed";
    }
  }

  public static boolean foundAppletViewerClass(JBProject project)
  {
    // Looks for AppletViewer.class only on the JDK class path, not the project path.
    return project.findPathUrl(project.getPaths().getJDKPathSet().getFullClassPath(),
                               "sun/applet/AppletViewer.class") != null;
  }

  //---------------------------------------------------------------------------
  //
  // INTERNAL METHODS
  //
  //---------------------------------------------------------------------------
  private Url getHtmlUrl(JBProject target, Map properties)
  {
    String htmlpath = HTML.getValue(properties);
    Url urlParent = target.getUrl().getParent();
    // The HTML path is taken relative to the project file's directory.
    return urlParent.getRelativeUrl(htmlpath);
  }

  private String getAppletClassName(JBProject target, Url html)
  {
    try
    {
      // get the HTMLFileNode - if present in the project, it'll have its own
      // HTMLFileParser objects.
      FileNode htmlNode = target.getNode(html);
      if (htmlNode instanceof HTMLFileNode)
      {
        ArrayList tags = new ArrayList();
        ArrayList params = new ArrayList();
        ArrayList paramValues = new ArrayList();
        ((HTMLFileNode)htmlNode).parseApplet(tags, params, paramValues);

        // find the CODE attribute
        for (int i = 0; i < tags.size(); i += 2)
        {
          if (tags.get(i).toString().equalsIgnoreCase("CODE"))
          {
            // CODE found
            String codeValue = tags.get(i + 1).toString();

            // Quotes are stripped from a quoted value, and the ".class" suffix from any value.
            if (codeValue.startsWith("\"") && codeValue.endsWith("\""))
            {
              codeValue = codeValue.substring(1, codeValue.length() - 1);
            }

            // lop off the extension if present
            if (codeValue.toLowerCase().endsWith(".class"))
              codeValue = codeValue.substring(0, codeValue.length() - 6);
            return codeValue;
          }
        }
      }
    }
    // return an empty string if code is not found
    catch (Exception e)
    {
    }
    // Empty string when the node is not HTML, has no CODE tag, or parsing throws.
    return "";
  }

  //---------------------------------------------------------------------------
  //
  // RUN ACTION METHODS
  //
  //---------------------------------------------------------------------------
  /**
   * Runs the HTML as an applet.
   *
   * @param browser the browser associated with the project of the html node
   * @param hnode the HTML node to run
   * @param debug set if debugging
   */
  private static void runAppletWithNode(Browser browser, HTMLFileNode hnode, boolean debug)
  {
    JBProject prj;
    RunConfiguration runconfig;
    Map properties;

    // get the run configuration properties for this runnable
    prj = (JBProject)hnode.getProject();
    runconfig = new RunConfiguration(prj, -2);
    runconfig.readProperties();
    properties = runconfig.getMap();

    // set the runnable type to be an applet
    RunConfiguration.RUNNABLE_TYPE.setValue(properties,
      (runnerClass == null ? (runnerClass = loadClass("com.borland.jbuilder.runtime.AppletRunner")): runnerClass).getName());

    // save in properties the html file to run
    AppletRunner.HTML.setValue(properties, hnode.getUrl().getFile());
    // Running from an HTML node always forces appletviewer mode.
    AppletRunner.APPLETVIEWER.setValue(properties, "1");

    // run the applet
    RuntimeActionPool.compileAndRun(prj, browser, runconfig, null, debug, false);
  }

  /**
   * Registers the Applet runnable type.
   *
   * @see OpenTool#initOpenTool
   */
  public static void initOpenTool(byte major, byte minor)
  {
    // register the runner
    RuntimeManager.registerRunner(new AppletRunner());
    // register the context menu
    ProjectView.registerContextActionProvider(actionProvider);
  }
}
