/*
 * Holds the IDE's shared run and debug actions and the static entry points they call. run
 * validates a run configuration, lets the user fix it in a dialog when it is not runnable, then
 * passes its property map to the Runner registered for its runnable type. compileAndRun first
 * builds the project when the project's compile-on-run or compile-on-debug setting is "1" and
 * hands the rest to a listener on that build. Otherwise it starts the given tracker's process
 * directly, or calls run when there is no tracker. The action objects are created once during
 * class initialization, and initOpenTool adds the run and debug button groups to the IDE's run
 * toolbar.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderToolBar;
import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.build.BrowserBuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunConfigurationListPanel;
import com.borland.primetime.runtime.RunPropertyGroup;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.runtime.RuntimeManager;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class RuntimeActionPool {
  public static ActionGroup ACTION_DebugProjectButton;
  public static BrowserAction ACTION_ProjectDebug;
  /**
   * Left null when com.sun.jdi.Bootstrap cannot be loaded, so a null value here means the debugger
   * interface is missing from the class path.
   */
  public static Class debugBootstrapClass;
  public static ActionGroup ACTION_RunProjectButton;
  public static ActionGroup ACTION_DebugProjectNames;
  public static ActionGroup ACTION_RunProjectNames;
  public static BrowserAction ACTION_DummyRunOrResumeProject;
  public static BrowserAction ACTION_RunProject;
  public static BrowserAction ACTION_ProjectRunParams =
      new RunConfigurationsAction(
          MessageBundle.getString(10),
          MessageBundle.getString(11).charAt(0),
          MessageBundle.getString(27));

  static Action[] getConfigurationActions(Project project, boolean debug) {
    return createConfigurationActions(project, debug);
  }

  /**
   * Runs the configuration; when debugging, records whether to pause
   * after launch.
   */
  public static void run(Project project, Browser browser,
                         RunConfiguration configuration, boolean debug,
                         boolean pauseAfterLaunch) {
    Map map = configuration.getMap();
    if (debug) {//if we are debugging
      DebugInfoManager.PAUSE_AFTER_LAUNCH.setValue(
          map, pauseAfterLaunch ? "1" : "0");
    }
    // Runnable means a Runner exists for the configuration's type and that Runner accepts the
    // project and map.
    if (!isRunnable(browser, project, map, debug)) {
      // A configuration with a negative id is abandoned without opening the edit dialog.
      if (configuration.getId() < 0) {
        return;
      }

      if (!RunConfigurationListPanel.editProperties(browser, configuration)) {
        return; // user cancelled dialog
      }
      // The edited properties are written back before being checked again, so a failed second
      // check still keeps the user's edits.
      configuration.writeProperties();

      if (!isRunnable(browser, project, map, debug)) {
        // dialog succeeded, but things are still not valid:
        JOptionPane.showMessageDialog(
          browser, MessageBundle.getString(34));
        return;
      }
    }

    // The runner is looked up again from the map because the dialog may have changed the runnable
    // type.
    Runner runner = RuntimeManager.getRunner(
        RunConfiguration.RUNNABLE_TYPE.getValue(map));

    if (runner.isValid(browser, project, map, debug)) {
      runner.run(browser, project, map, debug);
    }
  }

  public static void compileAndRun(Project project, Browser browser,
                                   RunConfiguration configuration,
                                   JavaProcessTracker output, boolean debug,
                                   boolean pauseAfterLaunch) {
    String compileOnBuild = (debug ? RunPropertyGroup.COMPILE_ON_DEBUG
                             : RunPropertyGroup.COMPILE_ON_RUN).getValue(project);

    // The setting comes from COMPILE_ON_DEBUG when debugging and from COMPILE_ON_RUN otherwise.
    // Only the exact string "1" turns on the build. A null or any other value skips it.
    if ("1".equals(compileOnBuild)) {
      BuildProcess buildProcess = new BuildProcess(project);
      buildProcess.setRebuild(false);
      buildProcess.addBuildListener(new BrowserBuildListener(browser));
      // After a build the run is left to this listener, which gets the same tracker, configuration
      // and flags. The direct branch below is not taken.
      buildProcess.addBuildListener(
          new RunAfterBuildListener(output, project, browser, configuration, debug,
                                   pauseAfterLaunch));
      buildProcess.build(true);
    }
    else {
      if (output != null) {
        output.startJavaProcess();
      }
      else {
        run(project, browser, configuration, debug, pauseAfterLaunch);
      }
    }
  }

  /**
   * Does nothing when no user project is active. The configuration is read from the project by its
   * number before the run.
   */
  public static void compileAndRun(Browser browser, int runConfigNumber,
                                   boolean debug, boolean pauseAfterLaunch) {
    Project project = browser.getProjectView().getActiveUserProject();
    if (project != null) {
      RunConfiguration config = new RunConfiguration(project, runConfigNumber);
      config.readProperties();
      compileAndRun(project, browser, config, null, debug, pauseAfterLaunch);
    }
  }

  private static boolean isRunnable(Browser browser, Project project, Map map,
                                    boolean debug) {
    Runner runner = RuntimeManager.getRunner(
        RunConfiguration.RUNNABLE_TYPE.getValue(map));

    return runner != null && runner.isValid(browser, project, map, debug);
  }

  private static Action[] createConfigurationActions(Project project, boolean debug) {
    if (project == null) {
      return new Action[0];
    }
    // get count:
    String countVal = RunPropertyGroup.CONFIGURATION_COUNT.getValue(project);
    // The stored count must be a decimal integer, because parseInt throws on anything else,
    // including null.
    int count = Integer.parseInt(countVal);

    Action[] actions = new Action[count];
    for (int i = 0; i < count; ++i) {
      // create a run configuration object for each entry:
      int confId = i + 1;
      RunConfiguration conf = new RunConfiguration(project, confId);
      conf.readProperties();
      actions[i] = new CompileAndRunAction2(confId, debug, conf.getName());
    }
    return actions;
  }

  /**
   * Relies on the static block, which runs on first use of the class, having already created both
   * button groups.
   */
  public static void initOpenTool(byte major, byte minor) {
    //add the run button to runtime tool bar
    JBuilderToolBar.GROUP_RunBar.add(ACTION_RunProjectButton);
    //add the debug button to runtime tool bar
    JBuilderToolBar.GROUP_RunBar.add(ACTION_DebugProjectButton);
  }

  static {
    ACTION_RunProject =
        new RunAcceleratorAction(
            MessageBundle.getString(60), MessageBundle.getString(62).charAt(0),
            MessageBundle.getString(61),
            BrowserIcons.ICON_RUN);
    ACTION_DummyRunOrResumeProject =
        new RunOrResumeAction(
            "DummyRunOrResume Project", 'd', "DummyRunOrResume active project",
            BrowserIcons.ICON_BLANK);
    ACTION_RunProjectNames = new RunActionGroup();
    ACTION_DebugProjectNames = new DebugActionGroup();
    ACTION_RunProjectButton = new RunProjectActionGroup(
        MessageBundle.getString(60),
        MessageBundle.getString(62).charAt(0),
        MessageBundle.getString(61),
        BrowserIcons.ICON_RUN,
        MessageBundle.getString(63));
    debugBootstrapClass = null;
    try {
      // Loading is tried by name so that this class still initializes when JDI is absent, and only
      // the lookup result is recorded.
      debugBootstrapClass = Class.forName("com.sun.jdi.Bootstrap");
    }
    catch (ClassNotFoundException ex) {
    }
    ACTION_ProjectDebug = new DebugProjectAction(
        MessageBundle.getString(20),
        MessageBundle.getString(22).charAt(0),
        MessageBundle.getString(21),
        BrowserIcons.ICON_DEBUG);
    ACTION_DebugProjectButton = new DebugProjectActionGroup(
        MessageBundle.getString(20),
        MessageBundle.getString(22).charAt(0),
        MessageBundle.getString(21),
        BrowserIcons.ICON_DEBUG,
        MessageBundle.getString(23));
  }

  public RuntimeActionPool() {
  }
}
