package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * This class is the default tracker for running a compiled java
 * application in a message tab.
 */
public abstract class JavaProcessTracker extends BrowserAdapter implements
  JavaProcessListener {
  private boolean forceCompile = false;
  private JavaProcess javaProcess;
  private JBProject project;
  private Browser browser;
  private File workingDirectory;
  private String debugClassName;
  private String parameters;
  private String vmParameters;
  private String classPath;
  private String mainClassName;
  private MessageCategory messageCategory;

  /**
   * Closes all message tabs which are related to the specified project.
   * @param browser Browser object where the tabs exist
   * @param project JBProject object having open message tabs
   */
  public void browserProjectClosing(Browser browser, Project project) throws
    VetoException {
     // Removes every process tab belonging to the closing project.
     MessageView mv = browser.getMessageView();
     MessageCategory[] tabs = mv.getTabs();

    for (int i = 0; i < tabs.length; i++) {
      MessageCategory tab = tabs[i];

      if ( (tab instanceof JavaProcessMessageCategory) &&
          ( ((JavaProcessMessageCategory)tab).usesProject(project))) {
        try {
          mv.removeTab(tab);
        }
        catch (VetoException ve) {
          // A veto stops the project from closing. Tabs removed before the veto stay removed.
          throw ve;
        }
      }
    }
  }

  /**
   * Invoked by the Browser object whenever someone attempts to close
   * it, to allow the tracker to decide whether or not closure should
   * occur.
   * @param browser the Browser instant that needs to be closed
   */
  public void browserClosing(Browser browser) throws VetoException {
    // The tracker listens to the browser only while its process runs, from startJavaProcess until
    // javaProcessStopped. Cancelling the dialog vetoes closing the whole browser.
    if (confirmTerminate()) {
      terminate();
    }
    else {
      throw new VetoException();
    }
  }

  /**
   * Invoked when a JavaProcess is terminated. Removes the icon from the
   * message category associated with that instance, removes the browser's
   * reference to this tracker and sets the reference to the JavaProcess to null.
   * @param js the JavaProcess that was stopped
   * @param exitCode the exit code of the JavaProcess's exit
   * @see JavaProcess
   * @see JavaProcessMessageCategory
   */
  public void javaProcessStopped(JavaProcess js, int exitCode) {
    // Clearing the icon marks the tab as finished. configureJavaProcess reuses tabs only when they
    // have no icon.
    messageCategory.setIcon(null);
    browser.removeBrowserListener(this);
    javaProcess = null;
  }

  public void javaProcessResumed(JavaProcess js) {}

  public void javaProcessPaused(JavaProcess js) {}

  /**
   * Invoked when the process has been started; does nothing by default.
   * @param js the JavaProcess that was started
   */
  public void javaProcessStarted(JavaProcess js) {}

  /**
   * Invoked when a JavaProcess sends output. Must be overriden by subclasses.
   * @param sender the JavaProcess sending output
   * @param text the text that was sent
   * @param showError whether or not stderr was written to
   */
  public abstract void javaProcessSent(JavaProcess sender,
                                       String text,
                                       boolean showError);

  /**
   * Provides a JavaProcess object for this JavaProcessTracker. Must be overriden by subclasses.
   * @return an appropriate JavaProcess object
   */
  public abstract JavaProcess createJavaProcess();

  /**
   * Provides a component for this JavaProcessTracker.
   */
  public abstract JComponent createTrackerComponent();

  /**
   * Provides an appropriate icon for this JavaProcessTracker.
   * @return an appropriate icon
   */
  public abstract Icon getIcon();

  /**
   * Accessor for the JavaProcess associated with this JavaProcessTracker.
   * @return the JavaProcess associated with this JavaProcessTracker
   */
  public JavaProcess getJavaProcess() {
    return javaProcess;
  }

  /**
   * Accessor for the JBProject associated with this JavaProcessTracker.
   * @return the JBProject associated with this JavaProcessTracker
   */
  public JBProject getProject() {
    return project;
  }

  /**
   * Accessor for the Browser associated with this JavaProcessTracker.
   * @return the Browser associated with this JavaProcessTracker
   */
  public Browser getBrowser() {
    return browser;
  }

  /**
   * Accessor for the class name this JavaProcessTracker shows for the process.
   * @return the class name shown for the process
   */
  public String getMainClassName() {
    return debugClassName;
  }

  /**
   * <p>Accessor for the forceCompile flag.
   * If true, the name of the class to be run is to be compiled prior
   * to running. If false, just run the class.</p>
   *
   * @return whether or not a class should force compilation
   */
  public boolean getForceCompile() {
    return forceCompile;
  }

  /**
   * <p>Sets the forceCompile flag, telling whether the named class to be run
   * is to be compiled prior to running.</p>
   *
   * @param newForceCompile The new compilation flag for the class in question
   */
  public void setForceCompile(boolean newForceCompile) {
    forceCompile = newForceCompile;
  }

  /**
   * Accessor for the JavaProcessMessageCategory associated with this JavaProcessTracker.
   * @return the JavaProcessMessageCategory associated with this JavaProcessTracker
   */
  public MessageCategory getMessageCategory() {
    return messageCategory;
  }

  public void trackerClosing() {}

  public void trackerDeactivated() {}

  public void trackerActivated() {}

  /**
   * Ends the java process associated with this JavaProcessTracker.
   */
  public void terminate() {
    if (javaProcess != null) {
      try {
        javaProcess.stop();
      }
      catch (NullPointerException ignore) {
      }
    }
  }

  /**
   * Confirms whether or not the java process should be terminated via the opening of a
   * dialog box.
   */
  public boolean confirmTerminate() {
    // The dialog names the shown class, debugClassName, not the class actually run.
    final String message = Strings.format(MessageBundle.getString(73), debugClassName);
    final int ret = JOptionPane.showConfirmDialog(browser, message,
                                                  MessageBundle.getString(44),
                                                  JOptionPane.OK_CANCEL_OPTION);

    // The dialog uses OK/Cancel, and OK_OPTION has the same value as YES_OPTION, so OK returns
    // true.
    return ret == JOptionPane.YES_OPTION;
  }

  /**
   * Starts the java process and shows its message tab.
   */
  public void startJavaProcess() {
    // Must follow configureJavaProcess, which sets browser, project and messageCategory.
    final MessageView mv = browser.getMessageView();
    if (mv.getActiveTab() != messageCategory) {
      mv.showTab(messageCategory);
    }
    messageCategory.setIcon(getIcon());
    // Each start creates a new JavaProcess. The listener is added before start so the started
    // event and the echoed command line are received.
    javaProcess = createJavaProcess();
    browser.addBrowserListener(this);
    javaProcess.addJavaProcessListener(this);

    javaProcess.start(project.getPaths().getJDKPathSet()
                      .getHomePath().getFileObject(),
                      mainClassName, classPath,
                      vmParameters, parameters, workingDirectory);
  }

  /**
   * Adds a default VM option to this process, after any VM options that
   * must come first.
   * @param optionString the string representing the desired option
   */
  public void addDefaultVMOption(String optionString) {
    // Example: with vmParameters "-classic -Xmx64m", "-Xdebug" is inserted after -classic.
    vmParameters = JavaProcess.insertAfterMustBeFirstVMParameters(vmParameters,
      optionString);
  }

  /**
   * Prepares a given JavaProcess for execution.
   * Stores the settings for the process, removes an existing tab without icon
   * for the same class and parameters, and then creates, adds and shows a
   * JavaProcessMessageCategory for the class.
   * @param browser the category browser
   * @param projectNode the project associated with this tracker
   * @param className the name of the class to be run
   * @param classNameExtension the class name shown in the tab
   * @param classPath the classpath to be used
   * @param vmParameterString the VM parameters for the process
   * @param parameterString the parameters for the Java program
   * @param workingDirectory any alternate working directory to be used when creating the Java process
   * @see JavaProcessMessageCategory
   */
  public void configureJavaProcess(Browser browser,
                                   JBProject projectNode,
                                   String className,
                                   String classNameExtension,
                                   String classPath,
                                   String vmParameterString,
                                   String parameterString,
                                   File workingDirectory) {
    this.browser = browser;
    this.project = projectNode;
    this.mainClassName = className;
    this.debugClassName = classNameExtension;
    this.classPath = classPath;
    this.vmParameters = vmParameterString;
    this.parameters = parameterString;
    this.workingDirectory = workingDirectory;

    // this is how we'll be addressing the category

    String categoryName;

    // if this is the name of a web page, use it as is

    if (classNameExtension.startsWith("http://")) {
      // A web address contains dots, so it is kept whole instead of being cut to its last segment.
      categoryName = classNameExtension;
    }
    else {
      // just the class name please

      int position = classNameExtension.lastIndexOf('.');

      if (position == -1) {
        categoryName = classNameExtension;
      }
      else {
        // Example: "pkg.sub.Main" gives the tab name "Main".
        categoryName = classNameExtension.substring(position + 1);
      }
    }
    MessageCategory cat = null;
    // the string we want the cat/tab's tool tip to be
    String unique = Strings.format(MessageBundle.getString(47), classNameExtension);
    // look for an existing tab without icon with the same tool tip and parameters
    MessageCategory[] cats = browser.getMessageView().getTabs();
    // Only an iconless tab qualifies, meaning one whose process has stopped, with the same tool
    // tip and the same parameters.
    for (int i = 0; (i < cats.length) && (cat == null); i++) {
      if ( (cats[i].getToolTip() != null) &&
          (cats[i].getIcon() == null) &&
          cats[i].getToolTip().equals(unique) &&
          cats[i].getParams().equals(parameterString)) {
        cat = cats[i];
      }
    }
    // If removal is vetoed, the old tab stays and a new tab is still added next to it.
    if (cat != null) {
      try {
        browser.getMessageView().removeTab(cat);
      }
      catch (VetoException ve) {
      }
      cat = null;
    }
    // name the tab after the class name

    messageCategory = new JavaProcessMessageCategory(this, categoryName,
      unique, getIcon(), parameterString);
    MessageView mv = browser.getMessageView();
    mv.addCustomTab(messageCategory, createTrackerComponent());
    mv.showTab(messageCategory);
  }
}
