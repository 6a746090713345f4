package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Field;
import com.sun.jdi.Location;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Tracks one program run under the debugger: it makes the DebugJavaProcess, connects the
 * project's breakpoints to its virtual machine, shows the debugger views (threads and data,
 * watches, breakpoints, classes with tracing disabled, monitors) in the process's message tab,
 * and drives stepping, pausing and resuming. The tracker of the active debug session is the
 * "current" one the global Run menu actions work on.
 */
public class DebugJavaProcessTracker extends JavaProcessTracker implements ExpressionPopupHost {
  /**
   * The tracker the Run menu works on; it is set on start and on each pause, and cleared when its
   * process stops or its tracker closes.
   */
  private static DebugJavaProcessTracker current;
  /**
   * Every tracker from start until its process stops. All access locks the list itself.
   */
  private static ArrayList trackers = new ArrayList();

  private Map propertyMap;
  private boolean pauseAfterLaunch;
  private boolean smartStep;
  private boolean showTraceDisabledWarning;
  /**
   * 0 is the normal state, and resume sets it back to 0; 4 means cross-process stepping.
   */
  private int action = 0;

  private JPanel trackerComponent;
  private JTabbedPane viewTabs;
  private JLabel statusLabel;
  private JTextArea outputArea;
  private ThreadTree threadTree;
  private ThreadSplitter threadSplitter;
  private WatchTree watchTree;
  private BreakpointTree breakpointTree;
  private NoTracingClassesTree noTracingClassesTree;
  private MonitorTree monitorTree;
  private ArrayList views = new ArrayList();
  private ExecutionPointMark executionPointMark;
  private ExpressionPopup expressionPopup;
  private VirtualMachine virtualMachine;

  /**
   * Shows values under the mouse in the editor while a debug session runs.
   */
  private static final DebuggerToolTipProvider toolTipProvider = new DebuggerToolTipProvider(true);

  public DebugJavaProcessTracker(Map properties) {
    propertyMap = properties;
    // Each flag is on only for the exact value "1"; a missing value or any other text leaves it
    // off.
    pauseAfterLaunch = "1".equals(DebugInfoManager.PAUSE_AFTER_LAUNCH.getValue(properties)); //$NON-NLS-1$
    smartStep = "1".equals(DebugPropertyGroup.SMART_STEP.getValue(properties)); //$NON-NLS-1$
    showTraceDisabledWarning = "1".equals(DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.getValue(properties)); //$NON-NLS-1$
  }

  // ---- the trackers of the IDE

  public static DebugJavaProcessTracker getCurrent() {
    return current;
  }

  public static void setCurrent(DebugJavaProcessTracker tracker) {
    current = tracker;
  }

  /**
   * The tracker whose process runs the given virtual machine, or null.
   */
  public static DebugJavaProcessTracker findTracker(VirtualMachine vm) {
    if (vm == null)
      return null;
    synchronized (trackers) {
      for (int i = 0; i < trackers.size(); i++) {
        DebugJavaProcessTracker tracker = (DebugJavaProcessTracker)trackers.get(i);
        // Virtual machines are matched by identity.
        if (tracker.virtualMachine() == vm)
          return tracker;
      }
    }
    return null;
  }

  /**
   * The trackers debugging the project whose virtual machine is running.
   */
  public static ArrayList getTrackers(JBProject project) {
    ArrayList result = new ArrayList();
    synchronized (trackers) {
      for (int i = 0; i < trackers.size(); i++) {
        DebugJavaProcessTracker tracker = (DebugJavaProcessTracker)trackers.get(i);
        // Trackers whose process has no virtual machine yet, or no longer has one, are left out.
        if (tracker.getProject() == project && tracker.virtualMachine() != null)
          result.add(tracker);
      }
    }
    return result;
  }

  /**
   * Steps into; with the filter the classes with tracing disabled are skipped (smart step), without
   * it every class is stepped into.
   */
  static void stepTracker(DebugJavaProcessTracker tracker, boolean useFilter) {
    // The filter choice holds for this one step only; the finally block restores the tracker's own
    // setting even if stepInto throws.
    boolean saved = tracker.smartStep;
    tracker.smartStep = useFilter;
    try {
      tracker.stepInto();
    }
    finally {
      tracker.smartStep = saved;
    }
  }

  static boolean canStepTracker(DebugJavaProcessTracker tracker) {
    return tracker.debugJavaProcessCanStep();
  }

  static void showViewOf(DebugJavaProcessTracker tracker, int index) {
    // An index outside the tabs is ignored, and so is any index before createTrackerComponent has
    // made them.
    if (tracker.viewTabs != null && index >= 0 && index < tracker.viewTabs.getTabCount())
      tracker.viewTabs.setSelectedIndex(index);
  }

  static void setPauseAfterLaunch(DebugJavaProcessTracker tracker, boolean pause) {
    tracker.pauseAfterLaunch = pause;
  }

  public boolean getPauseAfterLaunch() {
    return pauseAfterLaunch;
  }

  // ---- process

  public DebugJavaProcess getDebugJavaProcess() {
    return (DebugJavaProcess)getJavaProcess();
  }

  public VirtualMachine virtualMachine() {
    DebugJavaProcess process = getDebugJavaProcess();
    return process == null ? null : process.virtualMachine();
  }

  public DebugInfoManager getDebugInfoManager() {
    return getProject().getDebugInfoManager();
  }

  public Map getPropertyMap() {
    return propertyMap;
  }

  public String getCurrentConfigurationName() {
    String name = propertyMap == null ? null : RunConfiguration.CONFIGURATION_NAME.getValue(propertyMap);
    return name == null ? "" : name; //$NON-NLS-1$
  }

  public JavaProcess createJavaProcess() {
    // Attaching uses a transport address; remote without attach uses a port number and the remote
    // class path; anything else runs locally.
    if (DebugPropertyGroup.isRemote(propertyMap)) {
      if (DebugPropertyGroup.isAttach(propertyMap)) {
        return new RemoteDebugJavaProcess(DebugPropertyGroup.REMOTE_HOST.getValue(propertyMap),
            DebugPropertyGroup.REMOTE_TRANSPORT_ADDRESS.getValue(propertyMap),
            DebugPropertyGroup.REMOTE_TRANSPORT.getValue(propertyMap));
      }
      int port = BreakpointTreeNode.toIntValue(DebugPropertyGroup.REMOTE_PORT_NUMBER.getValue(propertyMap));
      return new RemoteDebugJavaProcess(DebugPropertyGroup.REMOTE_HOST.getValue(propertyMap), port,
          DebugPropertyGroup.REMOTE_TRANSPORT.getValue(propertyMap),
          DebugPropertyGroup.REMOTE_CLASSPATH.getValue(propertyMap), ""); //$NON-NLS-1$
    }
    return new DebugJavaProcess();
  }

  public void startJavaProcess() {
    // The tracker is listed and made current before the base class starts the process.
    addTracker(this);
    setCurrent(this);
    EditorPane.registerToolTipProvider(toolTipProvider);
    super.startJavaProcess();
  }

  /**
   * From now on findTracker finds the tracker by its process's virtual machine.
   */
  static void addTracker(DebugJavaProcessTracker tracker) {
    synchronized (trackers) {
      if (!trackers.contains(tracker))
        trackers.add(tracker);
    }
  }

  static void removeTracker(DebugJavaProcessTracker tracker) {
    synchronized (trackers) {
      trackers.remove(tracker);
    }
  }

  /**
   * Before the program runs: the evaluator is made and every breakpoint of the project is set in
   * the new virtual machine (it waits suspended until its start event is handled).
   */
  public void javaProcessStarted(JavaProcess js) {
    DebugJavaProcess process = (DebugJavaProcess)js;
    // Kept in a field so javaProcessStopped can still reset breakpoints in this machine.
    virtualMachine = process.virtualMachine();
    process.createJavaEvaluator(getProject());
    BreakpointTreeModel model = getDebugInfoManager().getBreakpointTreeModel();
    model.setTracker(this);
    getDebugInfoManager().getWatchTreeModel().setTracker(this);
    getDebugInfoManager().connectAllBreakpoints(virtualMachine);
    if (pauseAfterLaunch && virtualMachine != null) {
      // Pause after launch stops on entry to the first method entered in the main class. This
      // request is not one of the breakpoints, so their reset does not touch it.
      MethodEntryRequest request = virtualMachine.eventRequestManager().createMethodEntryRequest();
      request.addClassFilter(getMainClassName());
      request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
      request.putProperty(DebugEventDelegate.KEY, new MethodEntryDelegate(this));
      request.enable();
    }
    setStatus(""); //$NON-NLS-1$
    updateViews();
  }

  public void javaProcessSent(JavaProcess sender, String text, boolean showError) {
    // Without the tracker component, output goes to the IDE's own console, with errors on
    // System.err.
    if (outputArea != null) {
      outputArea.append(text);
      // The caret moves to the end so the area scrolls along with new output.
      outputArea.setCaretPosition(outputArea.getDocument().getLength());
    }
    else {
      (showError ? System.err : System.out).print(text);
    }
  }

  /**
   * The program stopped: the execution point is shown and the views show the stopped thread.
   */
  public void javaProcessPaused(JavaProcess js) {
    // With several sessions, the one that stopped last becomes current, so the menu actions follow
    // it.
    if (this != current)
      setCurrent(this);
    getDebugInfoManager().getWatchTreeModel().markDirty();
    showExecutionPoint();
    forceUpdateViews();
  }

  public void javaProcessResumed(JavaProcess js) {
    if (executionPointMark != null)
      executionPointMark.clearExecutionPoint();
    closeExpressionPopup();
    updateViews();
  }

  public void javaProcessStopped(JavaProcess js, int exitCode) {
    DebugJavaProcess process = (DebugJavaProcess)js;
    // Copied before the field is cleared further down.
    VirtualMachine vm = virtualMachine;
    if (executionPointMark != null)
      executionPointMark.clearExecutionPoint();
    closeExpressionPopup();
    // Errors here are swallowed so the tracker is still removed and the base class is still told.
    try {
      BreakpointTreeModel model = getDebugInfoManager().getBreakpointTreeModel();
      if (vm != null)
        model.resetBreakpoints(vm);
      // The models belong to the project and are shared by its sessions; the tracker is cleared
      // only while it is still this one.
      if (model.getTracker() == this)
        model.setTracker(null);
      if (getDebugInfoManager().getWatchTreeModel().getTracker() == this)
        getDebugInfoManager().getWatchTreeModel().setTracker(null);
    }
    catch (Exception ex) {
    }
    removeTracker(this);
    synchronized (trackers) {
      // The tooltip provider goes only when the last tracker has stopped.
      if (trackers.isEmpty())
        EditorPane.registerToolTipProvider(null);
    }
    virtualMachine = null;
    super.javaProcessStopped(js, exitCode);
    // Another session may have become current meanwhile; only this tracker is cleared.
    if (current == this)
      setCurrent(null);
    setStatus(""); //$NON-NLS-1$
  }

  public void trackerClosing() {
    if (current == this)
      setCurrent(null);
    for (int i = 0; i < views.size(); i++) {
      ((DebugView)views.get(i)).cleanUp();
    }
    super.trackerClosing();
  }

  // ---- state queries

  public boolean debugJavaProcessIsSuspended() {
    DebugJavaProcess process = getDebugJavaProcess();
    return process != null && process.isSuspended();
  }

  public boolean debugJavaProcessIsNotSuspended() {
    DebugJavaProcess process = getDebugJavaProcess();
    return process != null && !process.isSuspended();
  }

  public boolean debugJavaProcessCanStep() {
    DebugJavaProcess process = getDebugJavaProcess();
    return process != null && process.canStep();
  }

  public boolean okToResume() {
    return true;
  }

  public boolean useSmartStep() {
    return smartStep;
  }

  public void toggleSmartStep() {
    smartStep = !smartStep;
    DebugPropertyGroup.SMART_STEP.setValue(propertyMap, smartStep ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public boolean showTraceDisabledWarning() {
    return showTraceDisabledWarning;
  }

  public void turnOffShowTraceDisabledWarning() {
    showTraceDisabledWarning = false;
    DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.setValue(propertyMap, "0"); //$NON-NLS-1$
  }

  /**
   * Action 4 means stepping continues into another process at a cross-process breakpoint.
   */
  public int getAction() {
    return action;
  }

  public void setAction(int action) {
    this.action = action;
  }

  /**
   * The classes with tracing disabled, as NoTracingClassTreeNodes.
   */
  public List getNoTracingClassesList() {
    return getDebugInfoManager().getNoTracingClassesTreeModel().getClassList();
  }

  public boolean canCreateFieldBreakpoints() {
    VirtualMachine vm = virtualMachine();
    return vm != null && (vm.canWatchFieldAccess() || vm.canWatchFieldModification());
  }

  public void createFieldBreakpoint(Field field) {
    getDebugInfoManager().getBreakpointTreeModel().createFieldBreakpoint(field);
  }

  // ---- commands

  public void resume() {
    DebugJavaProcess process = getDebugJavaProcess();
    if (process != null) {
      // Resuming ends cross-process stepping.
      action = 0;
      process.resume();
    }
  }

  public void pause() {
    DebugJavaProcess process = getDebugJavaProcess();
    if (process != null)
      process.suspend();
  }

  public void stepOver() {
    if (debugJavaProcessCanStep())
      getDebugJavaProcess().stepOver();
  }

  public void stepInto() {
    if (debugJavaProcessCanStep())
      getDebugJavaProcess().stepInto();
  }

  public void stepOut() {
    if (debugJavaProcessCanStep())
      getDebugJavaProcess().stepOut();
  }

  /**
   * Runs until the current method returns.
   */
  public void runToEndOfMethod() {
    stepOut();
  }

  /**
   * Ends the debug session.
   */
  public void reset() {
    terminate();
  }

  /**
   * Runs to the line of the caret in the active editor through a temporary breakpoint.
   */
  public void runToCursor() {
    DebugJavaProcess process = getDebugJavaProcess();
    Browser browser = Browser.getActiveBrowser();
    // Needs a suspended process, an active browser and the file open in its editor; otherwise
    // nothing happens.
    if (process == null || browser == null || !process.isSuspended())
      return;
    com.borland.primetime.node.Node node = browser.getActiveNode();
    if (!(node instanceof FileNode) || !DebugInfoManager.isDebuggableTextFileNode(node))
      return;
    FileNode fileNode = (FileNode)node;
    EditorPane editor = DebugInfoManager.findEditor(fileNode);
    if (editor == null)
      return;
    int line = editor.getLineNumber(editor.getCaretPosition());
    BreakpointTreeModel model = getDebugInfoManager().getBreakpointTreeModel();
    String className = classNameForLine(fileNode, line);
    // The class name may be only the file-name guess from classNameForLine.
    process.createTemporaryBreakpoint(className, line, fileNode, model);
  }

  /**
   * The loaded class of the file that has code at the line, else the class named after the file.
   */
  private String classNameForLine(FileNode fileNode, int line) {
    VirtualMachine vm = virtualMachine();
    String sourceName = fileNode.getUrl().getName();
    if (vm != null) {
      List classes = vm.allClasses();
      for (int i = 0; i < classes.size(); i++) {
        com.sun.jdi.ReferenceType type = (com.sun.jdi.ReferenceType)classes.get(i);
        try {
          // Classes without source or line information throw in JDI and are skipped.
          if (sourceName.equals(type.sourceName()) && type.locationsOfLine(line).size() > 0)
            return type.name();
        }
        catch (Exception ex) {
        }
      }
    }
    // Fallback: "Foo.java" gives "Foo"; a name without ".java", such as "page.jsp", is returned
    // whole.
    String name = sourceName.endsWith(".java") ? sourceName.substring(0, sourceName.length() - 5) : sourceName; //$NON-NLS-1$
    return name;
  }

  // ---- watches

  public void createWatch(WatchDescriptor descriptor) {
    createWatch(getBrowser(), descriptor, null);
  }

  /**
   * Adds a watch; a variable given is what the watch shows (a reference watch keeps its object).
   */
  public void createWatch(Browser browser, WatchDescriptor descriptor, Variable variable) {
    WatchTreeModel model = getDebugInfoManager().getWatchTreeModel();
    model.addWatch(descriptor, variable);
    model.rebuildModel();
    showViewOf(this, 1);
    updateViews();
  }

  public void editWatch(Browser browser, WatchTreeNode node) {
    String expression = JOptionPane.showInputDialog(browser, ResourceStrings.getString(190),
        node.getDescriptor().getExpr());
    // Cancel or blank input leaves the watch unchanged; the views are updated either way.
    if (expression != null && !expression.trim().equals("")) //$NON-NLS-1$
      getDebugInfoManager().getWatchTreeModel().editWatch(node, expression.trim());
    updateViews();
  }

  public void renameWatch(Browser browser, WatchTreeNode node) {
    String description = JOptionPane.showInputDialog(browser, ResourceStrings.getString(189),
        node.getDescriptor().getDescription());
    // Cancel or blank input keeps the old description.
    if (description != null && !description.trim().equals("")) //$NON-NLS-1$
      getDebugInfoManager().getWatchTreeModel().renameWatch(node, description.trim());
    updateViews();
  }

  // ---- source locations

  /**
   * The source file of the location, found on the project's source path, or null.
   */
  public Url getSourcePathUrl(Location location) {
    try {
      // A location without debug information, or any error in the lookup, gives null.
      return getProject().findSourcePathUrl(location.sourcePath());
    }
    catch (AbsentInformationException ex) {
      return null;
    }
    catch (Exception ex) {
      return null;
    }
  }

  public Url getTranslatedUrl(Location location) {
    return getSourcePathUrl(location);
  }

  public int getSourceLine(Location location) {
    return location.lineNumber();
  }

  public int[] getSourceLines(List locations) {
    int[] lines = new int[locations.size()];
    for (int i = 0; i < lines.length; i++) {
      // One line per location, in the same order.
      lines[i] = getSourceLine((Location)locations.get(i));
    }
    return lines;
  }

  /**
   * Whether a step ended on a source line it was already on, so it must go on. A JDI line step of
   * a Java source always ends on another line; trackers of translated sources (JSP) override
   * this.
   */
  public boolean sameLocation(Location location) {
    return false;
  }

  /**
   * Opens the source of the location in the editor and marks its line, as the execution point
   * when it is where the program stopped.
   */
  public void showLocation(Location location, boolean isExecutionPoint) {
    if (location == null || getBrowser() == null)
      return;
    Url url = getTranslatedUrl(location);
    if (url == null)
      return;
    FileNode node = getProject().getNode(url);
    if (node == null)
      return;
    int line = getSourceLine(location);
    EditorPane editor = DebugInfoManager.showLine(getBrowser(), node, line, false);
    if (editor != null) {
      // The mark is made the first time a location opens in an editor.
      if (executionPointMark == null)
        executionPointMark = new ExecutionPointMark();
      executionPointMark.setExecutionPoint(editor, line, isExecutionPoint);
    }
  }

  public void showExecutionPoint() {
    DebugJavaProcess process = getDebugJavaProcess();
    if (process != null && process.getSuspendedLocation() != null)
      showLocation(process.getSuspendedLocation(), true);
  }

  public void setStatus(String status) {
    if (statusLabel != null)
      statusLabel.setText(status);
  }

  // ---- expression popup

  public ExpressionPopup getExpressionPopup() {
    return expressionPopup;
  }

  public void showExpressionPopup(EditorPane editor, String expression, Point point,
                                  com.borland.jbuilder.insight.java.SymbolContext context,
                                  Variable variable, boolean isTimeOut) {
    // At most one popup is open; the old one is closed first.
    closeExpressionPopup();
    expressionPopup = new ExpressionPopup(editor, expression, point, context, variable, this, isTimeOut);
  }

  private void closeExpressionPopup() {
    if (expressionPopup != null)
      expressionPopup.closePopup();
    expressionPopup = null;
  }

  public void popupClosed() {
    // The popup closed itself, so only the field is cleared.
    expressionPopup = null;
  }

  // ---- views

  public ThreadSplitter getThreadSplitter() {
    return threadSplitter;
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_DEBUG;
  }

  public JComponent createTrackerComponent() {
    trackerComponent = new JPanel(new BorderLayout());
    threadTree = new ThreadTree(this, null);
    threadSplitter = new ThreadSplitter(this, threadTree);
    DebugInfoManager dim = getDebugInfoManager();
    // The ids 0 to 4 equal the tab positions and the order in views; showViewOf and
    // restoreViewOrder use the same index, so the three must change together.
    watchTree = new WatchTree(dim.getWatchTreeModel(), 1);
    breakpointTree = new BreakpointTree(dim.getBreakpointTreeModel(), 2);
    noTracingClassesTree = new NoTracingClassesTree(dim.getNoTracingClassesTreeModel(), 3);
    monitorTree = new MonitorTree(this, 4);
    threadSplitter.setId(0);
    addView(threadSplitter);
    addView(watchTree);
    addView(breakpointTree);
    addView(noTracingClassesTree);
    addView(monitorTree);

    viewTabs = new JTabbedPane(JTabbedPane.BOTTOM);
    // The thread splitter goes into its tab bare and the other views inside a JScrollPane;
    // restoreViewOrder repeats this.
    viewTabs.addTab(null, threadSplitter.getIcon(), threadSplitter, threadSplitter.getTitle());
    viewTabs.addTab(null, watchTree.getIcon(), new JScrollPane(watchTree), watchTree.getTitle());
    viewTabs.addTab(null, breakpointTree.getIcon(), new JScrollPane(breakpointTree), breakpointTree.getTitle());
    viewTabs.addTab(null, noTracingClassesTree.getIcon(), new JScrollPane(noTracingClassesTree), noTracingClassesTree.getTitle());
    viewTabs.addTab(null, monitorTree.getIcon(), new JScrollPane(monitorTree), monitorTree.getTitle());
    outputArea = new JTextArea();
    outputArea.setEditable(false);
    // The output tab is index 5 and has no view, so restoreViewOrder never replaces it.
    viewTabs.addTab(null, BrowserIcons.ICON_DEBUG, new JScrollPane(outputArea), ResourceStrings.getString(136));
    viewTabs.addChangeListener(new TabChangeListener(this));

    ActionGroup toolGroup = new ActionGroup();
    toolGroup.add(new ResumeAction(this, ResourceStrings.getString(286), ResourceStrings.getString(287).charAt(0),
        ResourceStrings.getString(285), BrowserIcons.ICON_PROGRAMRESUME));
    toolGroup.add(new PauseAction(this, ResourceStrings.getString(138), ResourceStrings.getString(140).charAt(0),
        ResourceStrings.getString(139), BrowserIcons.ICON_PROGRAMPAUSE));
    toolGroup.add(new StopAction(this, ResourceStrings.getString(283), ResourceStrings.getString(284).charAt(0),
        ResourceStrings.getString(282), BrowserIcons.ICON_PROGRAMSTOP));
    toolGroup.add(new StepOverAction(this, ResourceStrings.getString(397), ResourceStrings.getString(401).charAt(0),
        ResourceStrings.getString(400), BrowserIcons.ICON_STEPOVER));
    toolGroup.add(new StepIntoAction(this, ResourceStrings.getString(384), ResourceStrings.getString(389).charAt(0),
        ResourceStrings.getString(388), BrowserIcons.ICON_STEPINTO));
    toolGroup.add(new StepOutAction(this, ResourceStrings.getString(392), ResourceStrings.getString(396).charAt(0),
        ResourceStrings.getString(395), BrowserIcons.ICON_STEPOUT));
    toolGroup.add(new SmartStepAction(this, ResourceStrings.getString(376), '\0',
        ResourceStrings.getString(373), BrowserIcons.ICON_SMARTSTEP_ON));
    toolGroup.add(new ShowExecutionPointAction(this, ResourceStrings.getString(359), ResourceStrings.getString(361).charAt(0),
        ResourceStrings.getString(360), BrowserIcons.ICON_SHOWEXECPOINT));
    toolGroup.add(new AddWatchAction3(this, ResourceStrings.getString(33), ResourceStrings.getString(34).charAt(0),
        ResourceStrings.getString(31), BrowserIcons.ICON_ADDWATCH));
    ActionToolBarPane toolBar = new ActionToolBarPane(trackerComponent);
    toolBar.addGroup(toolGroup);

    statusLabel = new JLabel(" "); //$NON-NLS-1$
    trackerComponent.add(toolBar, BorderLayout.NORTH);
    trackerComponent.add(viewTabs, BorderLayout.CENTER);
    trackerComponent.add(statusLabel, BorderLayout.SOUTH);
    return trackerComponent;
  }

  private void addView(DebugView view) {
    views.add(view);
    // Only DebugTrees get the tracker here; the thread splitter got it in its constructor.
    if (view instanceof DebugTree)
      ((DebugTree)view).setTracker(this);
  }

  /**
   * Rebuilds every view, keeping what was expanded.
   */
  public void updateViews() {
    // the views of an ended session keep what they showed last
    if (getDebugJavaProcess() == null)
      return;
    for (int i = 0; i < views.size(); i++) {
      DebugView view = (DebugView)views.get(i);
      // The expand state is saved before the rebuild, so the rebuilt view reopens the same nodes.
      view.updateCurrentExpandState();
      view.updateView();
    }
  }

  /**
   * After a stop: cached watch values are dropped before the views are rebuilt.
   */
  public void forceUpdateViews() {
    getDebugInfoManager().getWatchTreeModel().markDirty();
    updateViews();
  }

  public void updateTreeNode(PrimitiveTreeNode node, DebugTree tree) {
    if (tree != null)
      tree.updateTreeNode(node);
    updateViews();
  }

  public void updateTreeNode(ReferenceTreeNode node, DebugTree tree) {
    if (tree != null)
      tree.updateTreeNode(node);
    updateViews();
  }

  /**
   * Moves a view between its tab and a window of its own.
   */
  public void changeViewFloatingStatus(DebugView view) {
    if (view.isFloating()) {
      DebugFrame frame = view.getParentFrame();
      // The frame is disposed first; restoreViewOrder then puts the view back into its tab.
      if (frame != null)
        frame.dispose();
      view.setFloating(false);
      view.setParentFrame(null);
      restoreViewOrder();
    }
    else {
      view.setFloating(true);
      DebugFrame frame = new DebugFrame(this, view);
      view.setParentFrame(frame);
      frame.setVisible(true);
    }
  }

  /**
   * Puts every view that does not float back into its tab, in the original order.
   */
  public void restoreViewOrder() {
    if (viewTabs == null)
      return;
    // Stops at the shorter of views and tabs; index i is both the view's position and its tab.
    for (int i = 0; i < views.size() && i < viewTabs.getTabCount(); i++) {
      DebugView view = (DebugView)views.get(i);
      if (!view.isFloating()) {
        JComponent component = (JComponent)view;
        // Each restore wraps the view in a new JScrollPane, except the thread splitter, which goes
        // in bare as at creation.
        viewTabs.setComponentAt(i, view == threadSplitter ? component : new JScrollPane(component));
      }
    }
  }
}
