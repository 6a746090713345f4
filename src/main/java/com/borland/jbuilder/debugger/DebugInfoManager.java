package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * The debug settings of one project: its breakpoints, watches and classes with tracing disabled,
 * read from the project after it loads and written back before it saves. The static part answers
 * for the whole IDE whether a debug session is current and in which state.
 */
public class DebugInfoManager {

  /**
   * "1" in a run configuration's map makes the debugger pause the program right after launch.
   */
  public static final MapProperty PAUSE_AFTER_LAUNCH = new MapProperty("debug", "PauseAfterLaunch", "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  /**
   * Static, so only the first manager made in the IDE adds the browser listener.
   */
  private static boolean browserListenerAdded = false;

  private JBProject project;
  private BreakpointTreeModel breakpointTreeModel;
  private WatchTreeModel watchTreeModel;
  private NoTracingClassesTreeModel noTracingClassesTreeModel;
  private RunConfiguration defaultConfiguration;

  public DebugInfoManager(JBProject project) {
    // one listener keeps the current debug session per browser and updates breakpoints on project
    // activation
    if (!browserListenerAdded) {
      browserListenerAdded = true;
      Browser.addStaticBrowserListener(new DebugTrackerBrowserListener());
    }
    this.project = project;
    breakpointTreeModel = new BreakpointTreeModel(project);
    watchTreeModel = new WatchTreeModel(project);
    noTracingClassesTreeModel = new NoTracingClassesTreeModel(project);
  }

  public BreakpointTreeModel getBreakpointTreeModel() {
    return breakpointTreeModel;
  }

  public WatchTreeModel getWatchTreeModel() {
    return watchTreeModel;
  }

  public NoTracingClassesTreeModel getNoTracingClassesTreeModel() {
    return noTracingClassesTreeModel;
  }

  public RunConfiguration getDefaultConfiguration() {
    return defaultConfiguration;
  }

  public void setDefaultConfiguration(RunConfiguration configuration) {
    defaultConfiguration = configuration;
  }

  /**
   * Reads breakpoints, watches and the classes with tracing disabled from the project.
   */
  public void restoreDebugSettings(JBProject project) {
    this.project = project;
    breakpointTreeModel.setProject(project);
    watchTreeModel.setProject(project);
    noTracingClassesTreeModel.setProject(project);
    // Breakpoints and watches are added to what the models already hold; only the class list is
    // cleared first.
    breakpointTreeModel.addFromArray(DebugPropertyGroup.BREAKPOINTS.getValues(project));
    watchTreeModel.addFromArray(DebugPropertyGroup.WATCHES.getValues(project));
    noTracingClassesTreeModel.getClassList().clear();
    noTracingClassesTreeModel.addFromArray(DebugPropertyGroup.NO_TRACING_CLASSES.getValues(project));
  }

  /**
   * Writes breakpoints, watches and the classes with tracing disabled into the project.
   */
  public void saveDebugSettings(JBProject project) {
    DebugPropertyGroup.BREAKPOINTS.setValues(project,
        breakpointTreeModel.toArray(breakpointTreeModel.getBreakpointList()));
    // Watches are saved only up to the first null entry; trimNulls drops that entry and everything
    // after it.
    DebugPropertyGroup.WATCHES.setValues(project, trimNulls(watchTreeModel.toArray(watchTreeModel.getWatchList())));
    DebugPropertyGroup.NO_TRACING_CLASSES.setValues(project,
        noTracingClassesTreeModel.toArray(noTracingClassesTreeModel.getClassList()));
  }

  /**
   * Returns the array cut before its first null. Example: {a, b, null, c} gives {a, b}; {null, a}
   * gives an empty array.
   */
  private static String[] trimNulls(String[] strings) {
    int n = 0;
    while (n < strings.length && strings[n] != null)
      n++;
    // With no null, the same array is returned, not a copy.
    if (n == strings.length)
      return strings;
    String[] result = new String[n];
    System.arraycopy(strings, 0, result, 0, n);
    return result;
  }

  public void disconnectAllBreakpoints(com.sun.jdi.VirtualMachine vm) {
    breakpointTreeModel.disconnectAllBreakpoints(vm);
  }

  public void connectAllBreakpoints(com.sun.jdi.VirtualMachine vm) {
    breakpointTreeModel.connectAllBreakpoints(vm);
  }

  public void evaluateExpression(Component parent, String expression) {
    DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
    if (tracker != null && tracker.getDebugJavaProcess() != null) {
      EvaluateModifyDialog.showDialog(parent, tracker, expression);
    }
  }

  public void viewBreakpoints(Browser browser) {
    BreakpointDialog dialog = new BreakpointDialog(browser, new BreakpointTree(breakpointTreeModel, -1));
    dialog.setVisible(true);
  }

  public void viewTracingDisabled(Browser browser) {
    NoTracingClassesTree tree = new NoTracingClassesTree(noTracingClassesTreeModel, -1);
    TracingDisabledDialog dialog = new TracingDisabledDialog(browser, tree);
    dialog.setVisible(true);
  }

  public static boolean isDebugging() {
    DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
    return tracker != null && tracker.getDebugJavaProcess() != null;
  }

  public static boolean isDebuggingAndSuspended() {
    // Reaches the process through getCurrent only after isDebugging found a current tracker with a
    // process.
    return isDebugging() && DebugJavaProcessTracker.getCurrent().getDebugJavaProcess().isSuspended();
  }

  public static boolean isDebuggingAndCanStep() {
    return isDebugging() && DebugJavaProcessTracker.getCurrent().getDebugJavaProcess().canStep();
  }

  /**
   * The key of Run, which resumes instead while a debug session is current.
   */
  public static KeyStroke getRunOrResumeAcceleratorKey() {
    return KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
  }

  /**
   * Java sources, JSPs and other text files of a project can hold line breakpoints.
   */
  public static boolean isDebuggableTextFileNode(Node node) {
    // Other text files count only inside a JBProject and only by extension, in any case: "A.JAVA",
    // "b.jsp" and "c.sqlj" qualify.
    return (node instanceof JavaFileNode) || (node instanceof JspFileNode)
        || ((node instanceof TextFileNode) && node.getProject() instanceof JBProject
            && isDebuggableName(((TextFileNode)node).getUrl().getName()));
  }

  public static boolean isDebuggableTextFileNode(FileNode node) {
    // The cast selects the Node overload above, so this call does not recurse.
    return isDebuggableTextFileNode((Node)node);
  }

  private static boolean isDebuggableName(String name) {
    String lower = name.toLowerCase();
    return lower.endsWith(".java") || lower.endsWith(".jsp") || lower.endsWith(".sqlj"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * The editor of the file in the active browser, or null when the file is not open.
   */
  static EditorPane findEditor(FileNode node) {
    if (node == null)
      return null;
    Browser browser = Browser.getActiveBrowser();
    // Only the active browser is searched; a file open only in another browser gives null.
    if (browser == null || !browser.isOpenNode(node))
      return null;
    AbstractTextNodeViewer viewer = (AbstractTextNodeViewer)browser.getViewerOfType(node, AbstractTextNodeViewer.class);
    return viewer == null ? null : viewer.getEditor();
  }

  /**
   * Opens the file in the browser and puts the caret on the (1-based) line.
   */
  static EditorPane showLine(Browser browser, FileNode node, int line, boolean focus) {
    // Any exception while opening the file or moving the caret gives null, as for a file that is
    // not open.
    try {
      browser.setActiveNode(node, focus);
      EditorPane editor = findEditor(node);
      if (editor != null) {
        editor.gotoLine(line, false, EditorPane.ONETHIRD_IF_OFFSCREEN);
        if (focus)
          editor.requestFocus();
      }
      return editor;
    }
    catch (Exception ex) {
      return null;
    }
  }
}
