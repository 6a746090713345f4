package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Breakpoint on a line of a source file. A Java source gives the class name of the line; other
 * debuggable sources (JSP and the like) are matched through NonJavaLineBreakpointHelper. While the
 * class is not loaded a class prepare request waits for it; each loaded class gets a JDI
 * BreakpointRequest at the first location of the line.
 */
public class LineBreakpointTreeNode extends BreakpointTreeNode {
  private String className;
  private int line;
  private Url url;
  private FileNode fileNode;
  private BreakpointMark lineMark;
  private boolean valid = true;
  private boolean verified = false;
  private NonJavaLineBreakpointHelper nonJavaHelper;

  static String getBreakpointData(LineBreakpointTreeNode node) {
    return node.getMessage();
  }

  /**
   * A class prepare request for a name pattern stays for further classes; one for an exact class
   * name is needed once.
   */
  static boolean isPrepareOnce(LineBreakpointTreeNode node) {
    return node.className.indexOf('*') != -1;
  }

  static String getClassName(LineBreakpointTreeNode node) {
    return node.className;
  }

  public String toString() {
    // Shows the file name when a url is known, else the class name, then the line.
    String name = (url == null) ? className : url.getName();
    String text = name + ResourceStrings.getString(248) + line;
    if (!valid)
      text += ResourceStrings.getString(234);
    return text + super.toString();
  }

  private String getMessage() {
    return Strings.format(ResourceStrings.getString(247), className, Integer.toString(line));
  }

  /**
   * Reads the layout written by createSaveString: type, class, line, file url, then the common
   * fields.
   */
  public static void createFromString(String[] strings, BreakpointTreeModel model) {
    if ((strings.length - 1) >= getMinItemCount()) {
      int line = toIntValue(strings[2]);
      if (line < 0)
        return;
      Url url = null;
      // A url that fails to parse is ignored, and the breakpoint is kept without a file.
      try {
        if (!strings[3].equals("")) //$NON-NLS-1$
          url = new Url(strings[3]);
      }
      catch (Exception ex) {
      }
      LineBreakpointTreeNode node = new LineBreakpointTreeNode(strings[1], line, url, model);
      node.setCommonProperties(strings, getMinItemCount());
      // Only complete breakpoints join the model and connect to the running processes; incomplete
      // ones are discarded.
      if (node.hasAllNecessaryInfo()) {
        BreakpointTreeModel.getBreakpointsOf(model).add(node);
        node.connectBreakpointAllProcesses();
        model.rebuildModel();
      }
    }
  }

  private static int getMinItemCount() {
    return getCommonMinItemCount() + 3;
  }

  public String createSaveString() {
    ArrayList strings = new ArrayList();
    // Type marker 0 marks a line breakpoint. The order is class, line, url (empty when there is
    // none), then the common fields, which is how createFromString reads them.
    strings.add(Integer.toString(0));
    strings.add(className);
    strings.add(Integer.toString(line));
    strings.add(url == null ? "" : url.toString()); //$NON-NLS-1$
    addCommonSaveString(strings);
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup group = super.getPopupActionGroup(tracker, tree);
    group.add(new GoToBreakpointAction(this));
    return group;
  }

  public Icon getIcon() {
    // An invalid breakpoint shows as invalid even when verified. The verified icon also needs the
    // breakpoint to be active in the current configuration.
    if (isEnabled() && !valid)
      return BrowserIcons.ICON_BREAKPOINTINVALID;
    if (isEnabled() && verified && !isBreakpointDisabledForCurrentConfiguration())
      return BrowserIcons.ICON_BREAKPOINTVERIFIED;
    return super.getIcon();
  }

  public boolean hasAllNecessaryInfo() {
    return line > 0 && (isNonJava() || (className != null && !className.equals(""))); //$NON-NLS-1$
  }

  /**
   * A breakpoint in a source that is not Java has no class name of its own.
   */
  private boolean isNonJava() {
    // For example, a ".jsp" url with an empty class name is non-Java. A ".java" url, or any class
    // name, counts as Java.
    return url != null && !url.getName().endsWith(".java") //$NON-NLS-1$
        && (className == null || className.equals("")); //$NON-NLS-1$
  }

  public boolean canUseInternalClassName() {
    return !isNonJava();
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className == null ? "" : className; //$NON-NLS-1$
  }

  public int getLine() {
    return line;
  }

  public void setLine(int line) {
    this.line = line;
  }

  public Url getUrl() {
    return url;
  }

  public void setUrl(Url url) {
    this.url = url;
    // Drops the cached file node so getFileNode looks up the new url.
    fileNode = null;
  }

  public String getFileName() {
    return url == null ? null : url.getFile();
  }

  public boolean equalsFileName(int line, String filename) {
    // With no url, getFileName is null and this is always false.
    return this.line == line && filename != null && filename.equals(getFileName());
  }

  public FileNode getFileNode() {
    // Cached after the first lookup. Without a url, model or project it stays null and is tried
    // again on the next call.
    if (fileNode == null && url != null && getModel() != null && getModel().getProject() != null) {
      fileNode = getModel().getProject().findNode(url);
    }
    return fileNode;
  }

  /**
   * Called after a hit: a file node bound to another file than the url (after a rename) is bound
   * again; a null name just drops the cached node so the next use looks it up.
   */
  public void checkFileName(String filename) {
    if (filename == null) {
      if (fileNode != null && url != null && !url.equals(fileNode.getUrl()))
        fileNode = null;
    }
    else if (url != null && !filename.equals(url.getFile())) {
      fileNode = null;
    }
  }

  /**
   * The gutter reports edits; the breakpoint follows its mark. Returns true when the mark is gone
   * (its line was deleted), so the model removes the breakpoint.
   */
  public boolean checkLineChanged() {
    // With no mark, or a mark not in a document, there is nothing to follow and the breakpoint
    // stays.
    if (lineMark == null || lineMark.getMarkedDocument() == null)
      return false;
    int markLine = lineMark.getMarkedDocument().getMarkIndex(lineMark);
    // -1 means the marked line was deleted.
    if (markLine == -1)
      return true;
    markLine++;
    if (markLine != line) {
      line = markLine;
      lineMark.setLine(line);
      // the requests of the old line no longer match
      ArrayList trackers = DebugJavaProcessTracker.getTrackers(getModel().getProject());
      // Each debug process of the project gets requests for the new line in place of the old ones.
      for (int i = 0; i < trackers.size(); i++) {
        VirtualMachine vm = ((DebugJavaProcessTracker)trackers.get(i)).virtualMachine();
        disconnect(vm);
        connect(vm);
      }
      getModel().nodeChanged(this);
    }
    return false;
  }

  public BreakpointMark getLineMark() {
    return lineMark;
  }

  /**
   * Puts the breakpoint's mark on its line, through the gutter when one is given, else in the
   * editor of the file when it is open.
   */
  public void markLine(boolean enabled, Gutter gutter, boolean verified) {
    EditorPane editor = gutter != null ? gutter.getEditor() : DebugInfoManager.findEditor(getFileNode());
    if (editor == null)
      return;
    // The old mark is removed first, so this breakpoint never leaves two marks behind.
    if (lineMark != null)
      clearVisualBreakpoint(null);
    lineMark = new BreakpointMark(isEnabled(), valid, verified);
    lineMark.setLine(line);
    lineMark.setEditor(editor);
    // The gutter takes the 1-based line, while the document's setLineMark takes a 0-based index,
    // hence line - 1.
    if (gutter != null)
      gutter.addMark(line, lineMark);
    else
      ((com.borland.primetime.editor.EditorDocument)editor.getDocument()).setLineMark(line - 1, lineMark);
    editor.repaintLine(line);
  }

  public void clearVisualBreakpoint(Gutter gutter) {
    if (lineMark != null) {
      if (gutter != null)
        gutter.removeMark(lineMark);
      else if (lineMark.getMarkedDocument() != null)
        lineMark.getMarkedDocument().removeLineMark(lineMark);
      if (lineMark.getEditor() != null)
        lineMark.getEditor().repaintLine(line);
      lineMark = null;
    }
  }

  public void updateVisualBreakpoint() {
    if (lineMark != null) {
      // The mark also shows as disabled when the breakpoint is off for the current configuration.
      lineMark.setEnabled(isEnabled() && !isBreakpointDisabledForCurrentConfiguration());
      lineMark.setValid(valid);
      lineMark.setVerified(verified);
      if (lineMark.getEditor() != null)
        lineMark.getEditor().repaintLine(line);
    }
    else {
      // Without a mark, tries to place one; nothing happens unless an editor has the file open.
      markLine(isEnabled(), null, verified);
    }
    if (getModel() != null)
      getModel().nodeChanged(this);
  }

  /**
   * The files of the activated project that are open get the breakpoint's mark.
   */
  public void updateListenersOnProjectActivated(Browser browser, Project project) {
    if (lineMark == null)
      markLine(isEnabled(), null, verified);
  }

  public void goToBreakpointInFile() {
    Browser browser = Browser.getActiveBrowser();
    FileNode node = getFileNode();
    if (browser != null && node != null) {
      DebugInfoManager.showLine(browser, node, line, true);
    }
  }

  /**
   * Shows the properties dialog for the breakpoint under the editor's line.
   */
  public void showBreakpointPropertiesReadOnly(EditorPane editor, String title) {
    showBreakpointProperties(editor, title);
    updateVisualBreakpoint();
  }

  public void indicateInvalidBreakpoint() {
    // Also drops verified; the mark and the tree show the invalid state at once.
    valid = false;
    verified = false;
    updateVisualBreakpoint();
  }

  /**
   * Sets a JDI breakpoint at the first location of the line in the given class; a line without
   * code marks the breakpoint invalid.
   */
  public void addBreakpointRequest(ReferenceType type, int line) {
    VirtualMachine vm = type.virtualMachine();
    List locations;
    try {
      // A class without line information yields no locations and ends up invalid. Any other error
      // gives up without touching the state.
      locations = type.locationsOfLine(line);
    }
    catch (AbsentInformationException ex) {
      locations = new ArrayList();
    }
    catch (Exception ex) {
      return;
    }
    if (locations.size() == 0) {
      // a line of a nested class that the outer class does not hold
      try {
        List nested = type.nestedTypes();
        // Stops at the first prepared nested type that has code on the line. Errors in this search
        // leave the line without locations.
        for (int i = 0; i < nested.size() && locations.size() == 0; i++) {
          ReferenceType nestedType = (ReferenceType)nested.get(i);
          if (nestedType.isPrepared())
            locations = nestedType.locationsOfLine(line);
        }
      }
      catch (Exception ex) {
      }
    }
    if (locations.size() == 0) {
      indicateInvalidBreakpoint();
      return;
    }
    // One request per class, at the first location reported for the line.
    Location location = (Location)locations.get(0);
    EventRequestManager erm = vm.eventRequestManager();
    BreakpointRequest request = erm.createBreakpointRequest(location);
    request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
    request.putProperty(DebugEventDelegate.KEY, new BreakpointOccurredDelegate(this));
    request.setEnabled(isEnabled());
    addEventRequest(request);
    // Code found in this class makes the breakpoint valid again, even if another class had marked
    // it invalid.
    valid = true;
    verified = true;
    updateVisualBreakpoint();
  }

  public void reset() {
    verified = false;
    // A new session assumes the line is valid until a class shows it has no code.
    valid = true;
    updateVisualBreakpoint();
  }

  public void cleanUp(VirtualMachine vm) {
    removeAllEventRequests(vm);
    removeClassPrepareRequest(vm);
    removePassCount(vm);
  }

  public void disconnect(VirtualMachine vm) {
    if (vm == null)
      return;
    try {
      EventRequestManager erm = vm.eventRequestManager();
      erm.deleteEventRequests(getAllEventRequests(vm));
      ClassPrepareRequest cpr;
      // Deletes every prepare request this VM holds. removeClassPrepareRequest must drop one each
      // pass, or the loop never ends.
      while ((cpr = getClassPrepareRequest(vm)) != null) {
        erm.deleteEventRequest(cpr);
        removeClassPrepareRequest(vm);
      }
    }
    catch (Exception ex) {
    }
    // Exceptions above are swallowed, so cleanUp always runs.
    cleanUp(vm);
  }

  public void connect(VirtualMachine vm) {
    if (vm == null || isBreakpointDisabledForCurrentConfiguration())
      return;
    resetPassCount(vm);
    // Non-Java sources get their requests through the helper, which is made once and reused on
    // later connects.
    if (isNonJava()) {
      if (nonJavaHelper == null) {
        nonJavaHelper = new NonJavaLineBreakpointHelper(this, url, DebugPropertyGroup.supportMultipleClassLoader());
        nonJavaHelper.setNonJavaInnerClassName(""); //$NON-NLS-1$
      }
      nonJavaHelper.nonJavaConnect(vm);
      return;
    }
    String name = fixedInnerClassName(className, vm);
    List classes = vm.classesByName(name);
    boolean found = false;
    for (int i = 0; i < classes.size(); i++) {
      ReferenceType type = (ReferenceType)classes.get(i);
      // Classes that are not prepared yet are left to the class prepare request.
      if (type.isPrepared()) {
        addBreakpointRequest(type, line);
        found = true;
      }
    }
    // Classes loaded later (or by further class loaders) are caught when they are prepared.
    if (!found || DebugPropertyGroup.supportMultipleClassLoader()) {
      ClassPrepareRequest request = vm.eventRequestManager().createClassPrepareRequest();
      request.addClassFilter(name);
      request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
      request.putProperty(DebugEventDelegate.KEY, new ClassPrepareDelegate(this));
      request.enable();
      addClassPrepareRequest(request);
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    // Connected only once a breakpoint request exists; a pending class prepare request alone does
    // not count.
    return getEventRequest(vm) != null;
  }

  public boolean isBreakpointEnabled() {
    return isEnabled();
  }

  public void setBreakpointEnabled(VirtualMachine vm, boolean enable) {
    setEnabled(enable);
    ArrayList requests = getAllEventRequests(vm);
    for (int i = 0; i < requests.size(); i++) {
      ((EventRequest)requests.get(i)).setEnabled(enable);
    }
    updateVisualBreakpoint();
  }

  public void delete(VirtualMachine vm) {
    disconnect(vm);
  }

  public LineBreakpointTreeNode(String className, int line, FileNode node, BreakpointTreeModel model) {
    this(className, line, node == null ? null : node.getUrl(), model);
    // The given file node is cached, so getFileNode needs no lookup.
    this.fileNode = node;
  }

  public LineBreakpointTreeNode(String className, int line, Url url, BreakpointTreeModel model) {
    super(model);
    // A null class name becomes empty, so the empty checks never meet null.
    this.className = className == null ? "" : className; //$NON-NLS-1$
    this.line = line;
    this.url = url;
  }
}
