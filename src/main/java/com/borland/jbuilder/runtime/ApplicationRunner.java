package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;

import java.lang.reflect.Modifier;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Runner that starts a project class as a plain Java application from the stored class name and
 * parameters.
 */
public class ApplicationRunner extends JavaRunner
{
  static Class runnerClass;

  /** Property that defines the main class name. */
  public static final MapProperty CLASS = new MapProperty("runtime", "application.class", "");

  /** Property that defines the commandline parameters. */
  public static final MapProperty PARAMETERS = new MapProperty("runtime", "application.parameters", "");

  /** Property that defines the VM parameters. */
  public static final MapProperty VM_PARAMETERS = new MapProperty("runtime", "application.vmparameters", "");

  /** The property category of the Run Target properties */
  public static final String CATEGORY = "runtime";

  /** The context action provider for Applications */
  private static ContextActionProvider actionProvider;

  /**
   * Static Constructor.
   */
  static
  {
    actionProvider = new ApplicationActionProvider();
  }

  /**
   * Runs the Java file as an application.
   *
   * @param browser from which the project will run
   * @param jnode the java node to run
   * @param debug whether the mode of the destination
   *        is debug (<CODE>true</CODE>) or not (<CODE>false</CODE>)
   *
   * @see RuntimeManager#runProject
   */
  static void runApplication(Browser browser, JavaFileNode jnode, boolean debug)
  {
    runApplicationWithNode(browser, jnode, debug);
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
      return (new ApplicationPropertyPageFactory(target, properties, CodeGen.getString(3)));
    return null;
  }

  /**
   * Checks whether the arguments are valid to run the project as an application.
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
    // Remote attach needs no main class, so validity is granted without one.
    if (debugMode && DebugPropertyGroup.isRemoteAttach(properties))
    {
      return true;
    }
    return (CLASS.getValue(properties).length() > 0);
  }

  public String getName()
  {
    return CodeGen.getString(3);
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
    return PARAMETERS.getValue(properties);
  }

  /**
   * Get the VM parameters for the specified target to run.
   *
   * @param target the target within the project to run the application
   * @param properties the properties of the runnable currently being setup
   * @return String the VM parameters for this runnable
   */
  public String getVMParameters(JBProject target, Map properties)
  {
    return VM_PARAMETERS.getValue(properties);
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
    return CLASS.getValue(properties);
  }

  //---------------------------------------------------------------------------
  //
  // RUN ACTION METHODS
  //
  //---------------------------------------------------------------------------
  /**
   * Runs the Java file as an application.
   *
   * @param browser the browser associated with the project of the java node
   * @param jnode the Java node to run
   * @param debug set if debugging
   */
  private static void runApplicationWithNode(Browser browser, JavaFileNode jnode, boolean debug)
  {
    JBProject prj;
    RunConfiguration runconfig;
    Map properties;

    // get the run configuration properties
    prj = (JBProject)jnode.getProject();
    // -1 selects the application run configuration slot.
    runconfig = new RunConfiguration(prj, -1);
    runconfig.readProperties();
    properties = runconfig.getMap();

    String classname = null;
    // Default message shown when the file has no public class; replaced by the exception's message
    // if parsing fails.
    String errorMessage = CodeGen.getString(40);

    // the JotFile is released after the try...catch
    JotPackages jots = prj.getJotPackages();
    JotFile jf = jots.getFile(jnode.getUrl());
    try
    {
      JotClass jclasses[] = jf.getClasses();
      for (int i = 0; i < jclasses.length; i++)
      {
        JotClass jclass = jclasses[i];
        // don't check if the class provides an execute method--just see if it is public
        if (Modifier.isPublic(jclass.getModifiers()))
        {
          classname = jclass.getName();
          break;
        }
      }
    }
    catch (Exception e)
    {
      errorMessage = e.getMessage();
    }

    // release the JotFile
    jots.release(jf);

    // ensure that there is a public class to run
    if (classname == null)
    {
      JOptionPane.showMessageDialog(browser, errorMessage, CodeGen.getString(41), JOptionPane.ERROR_MESSAGE);
      // Nothing is stored or run when no public class was found.
      return;
    }

    // set the runnable type to be an application
    RunConfiguration.RUNNABLE_TYPE.setValue(properties,
      (runnerClass == null ? (runnerClass = loadClass("com.borland.jbuilder.runtime.ApplicationRunner")): runnerClass).getName());

    // persist the class to run
    ApplicationRunner.CLASS.setValue(properties, classname);

    // run the application
    RuntimeActionPool.compileAndRun(prj, browser, runconfig, null, debug, false);
  }

  /**
   * Registers the Application runnable type.
   *
   * @see OpenTool#initOpenTool
   */
  public static void initOpenTool(byte major, byte minor)
  {
    // register the runner
    RuntimeManager.registerRunner(new ApplicationRunner());
    // register the context menu
    ProjectView.registerContextActionProvider(actionProvider);
  }
}
