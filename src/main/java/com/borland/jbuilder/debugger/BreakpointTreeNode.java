/*
 * Abstract base for a breakpoint shown as a leaf in the breakpoint tree, holding the settings
 * every breakpoint kind persists and the per-virtual-machine debugger state that subclasses create
 * when they attach. setCommonProperties and addCommonSaveString read and write the persisted
 * settings in one fixed field order, so the two must change together. Subclasses implement
 * connect, disconnect, delete and setBreakpointEnabled, and the methods ending in AllProcesses fan
 * these out to every process tracker of the model's project. The pass-count, class-prepare and
 * event-request lists hold entries for several virtual machines at once and are searched by
 * identity of the machine.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Icon;

public abstract class BreakpointTreeNode extends DebugSaveTreeNode {
  /**
   * Global on/off flag, persisted as "1" or "0"; when false the icon and toString show the
   * breakpoint as disabled whatever the configuration.
   */
  private boolean enabled = true;
  private String condition;

  /**
   * names of the configurations for which this breakpoint is disabled
   */
  private ArrayList disabledConfigurations;

  /**
   * VirtualMachineRef entries, one per virtual machine
   */
  private ArrayList passCounts;

  /**
   * ClassPrepareRequest entries
   */
  private ArrayList classPrepareRequests;

  /**
   * EventRequest entries
   */
  private ArrayList eventRequests;

  /**
   * Pass count seeded into each machine's VirtualMachineRef by resetPassCount; parseCount keeps
   * persisted values at 1 or more.
   */
  private int count;
  /**
   * Bit mask of what a hit does; parseAction and the constructors keep bit 1 or bit 2 set, while
   * addAction, removeAction and setAction change it without that check.
   */
  private int action;
  private String expressionToEvaluate;
  private boolean onlyLogExpression;
  /**
   * Owning tree model; getLogMessage, showBreakpointProperties, getVirtualMachine and the
   * AllProcesses methods dereference it, so it must be set before they run.
   */
  private BreakpointTreeModel model = null;

  /**
   * Returns only the disabled suffix, or an empty string when enabled; subclasses prepend their
   * own description, as ClassBreakpointTreeNode does.
   */
  public String toString() {
    String message = "";

    if (!isEnabled())
      message += ResourceStrings.getString(158);

    return message;
  }

  /**
   * Reads seven consecutive entries starting at index - getCommonMinItemCount() + 1, in the same
   * order addCommonSaveString writes them; with index 6, as ClassBreakpointTreeNode passes, that
   * is strings[2] through strings[8], after the type and class name.
   */
  protected void setCommonProperties(String[] strings, int index) {
    int fieldcount = index - getCommonMinItemCount() + 1;
    setEnabled("1".equals(strings[fieldcount])); //$NON-NLS-1$
    // Each pre-increment moves one slot per field, so inserting or reordering a field here must be
    // mirrored in addCommonSaveString.
    setDisabledConfigurationsFromString(strings[++fieldcount]);
    setAction(parseAction(strings[++fieldcount]));
    setCondition(strings[++fieldcount]);
    setCount(parseCount(strings[++fieldcount]));
    setExpressionToEvaluate(strings[++fieldcount]);
    setOnlyLogExpression("1".equals(strings[++fieldcount])); //$NON-NLS-1$
  }

  /**
   * Appends the seven common fields after whatever the subclass has already added; booleans become
   * "1" or "0" and numbers are written in decimal.
   */
  protected void addCommonSaveString(ArrayList list) {
    list.add(isEnabled() ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
    list.add(getDisabledConfigurationsAsString());
    list.add(Integer.toString(getAction()));
    list.add(getCondition());
    list.add(Integer.toString(getCount()));
    list.add(getExpressionToEvaluate());
    list.add(isOnlyLogExpression() ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  protected static int getCommonMinItemCount() {
    return 5;
  }

  /**
   * Falls back to 1 when the text is not an integer or when neither bit 1 nor bit 2 is set: "4"
   * becomes 1, "3" stays 3, and "abc" or null become 1.
   */
  public static int parseAction(String actionString) {
    int action;

    try {
      action = Integer.valueOf(actionString).intValue();
      if ((action & 2) == 0
          && (action & 1) == 0)
        action = 1;
    } catch (Exception e) {
      action = 1;
    }
    return action;
  }

  /**
   * Clamps to at least 1; toIntValue turns unparseable text into -1, so "x" and "0" both yield 1.
   */
  public static int parseCount(String countString) {
    int count = toIntValue(countString);
    if (count < 1)
      count = 1;
    return count;
  }

  /**
   * Accepts only 0 through 5 and maps everything else, including unparseable text, to -1: "3"
   * gives 3, "6" gives -1.
   */
  public static int getBreakpointType(String typeString) {
    try {
      int type = toIntValue(typeString);
      return ((type >= 0) && (type <= 5)) ? type : -1;
    } catch (Exception e) {

    }
    return -1;
  }

  /**
   * Returns -1 on any parse failure, so a literal "-1" and bad input look the same to the caller.
   */
  public static int toIntValue(String value) {
    try {
      return Integer.parseInt(value);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Reloads the whole model after the properties dialog's show() returns so the tree redraws with
   * whatever the dialog changed.
   */
  public void showBreakpointProperties(Component parent, String title) {
    BreakpointProperties bpp = new BreakpointProperties(parent, this, title);
    bpp.show();
    getModel().reload();
  }

  public void clearVisualBreakpoint(Gutter gutter) {
  }

  /**
   * Notifies the model that this node changed, then reloads the subtree rooted at it so icon and
   * label are recomputed.
   */
  public void updateVisualBreakpoint() {
    getModel().nodeChanged(this);
    getModel().reload(this);
  }

  /**
   * Only when DebugJavaProcess.fixInnerClassName reports it for this VM is every '$' replaced by
   * '.', turning "Outer$Inner" into "Outer.Inner"; otherwise the name is returned unchanged.
   */
  protected String fixedInnerClassName(String name, VirtualMachine vm) {
    if (DebugJavaProcess.fixInnerClassName(vm)) {
      if (name.indexOf('$') != -1)
        name = name.replace('$', '.');
    }
    return name;
  }

  public ActionGroup getPopupActionGroup(
      DebugJavaProcessTracker djpt,
      DebugTree tree) {

    ActionGroup actionGroup = new ActionGroup();
    ActionGroup groupControls = new ActionGroup();
    EnableBreakpointAction propertiesAction = new EnableBreakpointAction(this, djpt);
    groupControls.add(propertiesAction);
    BreakpointToggleAction toggleAction = new BreakpointToggleAction(
        this,
        ResourceStrings.getString(152),
        ResourceStrings.getString(153).charAt(0),
        ResourceStrings.getString(150),
        null,
        true);
    groupControls.add(toggleAction);
    // The delete action belongs to the tree and is shared, so its enabled state is reset from
    // isRemovable each time a menu is built for a node.
    tree.getDeleteAction().setEnabled(isRemovable());
    groupControls.add(tree.getDeleteAction());
    groupControls.add(new BreakpointPropertiesMenuAction(this));
    actionGroup.add(groupControls);
    return actionGroup;
  }

  /**
   * The global flag takes precedence: a globally disabled breakpoint shows the disabled icon even
   * if it is also disabled for the current configuration.
   */
  public Icon getIcon() {
    return (!isEnabled() ? BrowserIcons.ICON_BREAKPOINTDISABLED
        : isBreakpointDisabledForCurrentConfiguration() ?
            BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS
            : BrowserIcons.ICON_BREAKPOINT);
  }

  public void updateListenersOnProjectActivated(
      Browser browser,
      Project project) {
  }

  /**
   * only the evaluated expression will be logged
   */
  public boolean isOnlyLogExpression() {
    return onlyLogExpression;
  }

  /**
   * only the evaluated expression will be logged
   */
  public void setOnlyLogExpression(boolean logOnly) {
    onlyLogExpression = logOnly;
  }

  public String getExpressionToEvaluate() {
    return expressionToEvaluate;
  }

  /**
   * Stores null as "" and trims other values, keeping the field non-null for the equals checks in
   * getLogMessage.
   */
  public void setExpressionToEvaluate(String expressionToEvaluate) {
    if (expressionToEvaluate == null)
      this.expressionToEvaluate = ""; //$NON-NLS-1$
    else
      this.expressionToEvaluate = expressionToEvaluate.trim();
  }

  //subclass implements
  public boolean canUseInternalClassName() {
    return true;
  }

  // subclass overrides
  public String getClassName() {
    return ""; //$NON-NLS-1$
  }

  /**
   * Appends the parsed names without clearing existing entries or removing duplicates; an empty
   * string means none, the same value getDisabledConfigurationsAsString writes for an empty list,
   * and the argument must be non-null.
   */
  public void setDisabledConfigurationsFromString(String list) {
    if (!list.equals("")) //$NON-NLS-1$
    {
      ArrayList parts = parseSaveString(list);
      int numberOfDisabledConfigurations = parts.size();
      if (numberOfDisabledConfigurations > 0) {
        String[] configurations = (String[]) parts.toArray(new String[numberOfDisabledConfigurations]);
        for (int i = 0; i < numberOfDisabledConfigurations; i++) {
          disabledConfigurations.add(configurations[i]);
        }
      }
    }
  }

  public String getDisabledConfigurationsAsString() {
    return disabledConfigurations.size() == 0 ?
        "" : //$NON-NLS-1$
        DebugSaveTreeNode.buildSaveString(disabledConfigurations);
  }

  /**
   * Adds a name only once, then, if a tracker with a live virtual machine exists, disconnects on
   * disable and connects on enable so that machine's requests follow the list; with no running
   * machine only the list changes.
   */
  public void disableBreakpointForConfiguration(String cfgName, boolean disable) {
    if (disable) {
      if (!disabledConfigurations.contains(cfgName))
        disabledConfigurations.add(cfgName);
    } else {
      disabledConfigurations.remove(cfgName);
    }

    //now if the VM it running, we need to fix the DebugRequests
    DebugJavaProcessTracker tracker = getModel().getTracker();
    if (tracker != null) {
      VirtualMachine vm = tracker.virtualMachine();
      if (vm != null) {
        if (disable)
          disconnect(vm);
        else
          connect(vm);
      }
    }
  }

  /**
   * Reports false when there is no model or no tracker, so a breakpoint outside a running session
   * never counts as configuration-disabled.
   */
  public boolean isBreakpointDisabledForCurrentConfiguration() {
    return ((getModel() == null) || (getModel().getTracker() == null)) ?
        false
        : isBreakpointDisabledForConfiguration(getModel().getTracker().getCurrentConfigurationName());
  }

  /**
   * An empty configuration name never matches; cfgName must be non-null because equals is called
   * on it.
   */
  public boolean isBreakpointDisabledForConfiguration(String cfgName) {
    return ((disabledConfigurations.size() > 0) && (!cfgName.equals(""))) ? //$NON-NLS-1$
        disabledConfigurations.contains(cfgName)
        : false;
  }

  public boolean isEnableable(VirtualMachine vm) {
    return true;
  }

  public boolean isModifiable() {
    return true;
  }

  /**
   * Returns the virtual machine of the model.
   */
  public VirtualMachine getVirtualMachine() {
    return getModel().getVirtualMachine();
  }

  abstract public boolean hasAllNecessaryInfo();

  abstract public void reset();

  abstract public void cleanUp(VirtualMachine vm);

  abstract public void disconnect(VirtualMachine virtualMachine);

  abstract public void connect(VirtualMachine vm);

  abstract public boolean isConnected(VirtualMachine vm);

  abstract public boolean isBreakpointEnabled();

  abstract public void setBreakpointEnabled(
      VirtualMachine vm,
      boolean enabled);

  abstract public void delete(VirtualMachine vm);

  public int getCount() {
    return count;
  }

  public void setCount(int mark) {
    this.count = mark;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  /**
   * Prefixes the hit text with a localized stop message.
   */
  public String getStopMessage(String hitText) {
    return ResourceStrings.getString(402) + hitText;
  }

  /**
   * Evaluates the expression in the process's suspended thread only when one is set, which needs a
   * model with a tracker; in log-only mode the raw result is returned, null when the expression is
   * empty. Otherwise the message is the localized prefix plus hitText, followed by the expression,
   * " = " and its value when an expression exists.
   */
  public String getLogMessage(String hitText) {
    String evaluatedExpression = null;
    if (!expressionToEvaluate.equals("")) {
      DebugJavaProcess djp = getModel().getTracker().getDebugJavaProcess();
      evaluatedExpression = djp.getJavaEvaluator().evaluate(
          expressionToEvaluate,
          djp.getSuspendedThread());
    }
    if (onlyLogExpression)
      return evaluatedExpression;
    else {
      StringBuffer message = new StringBuffer();
      message.append(ResourceStrings.getString(231));
      message.append(hitText);
      if (!expressionToEvaluate.equals("")) {
        message.append(ResourceStrings.getString(253));
        message.append(expressionToEvaluate);
        message.append(" = "); //$NON-NLS-1$
        message.append(evaluatedExpression);
      }
      return message.toString();
    }
  }

  /**
   * Clears the given bits: with action 3, removeAction(1) leaves 2.
   */
  public void removeAction(int type) {
    action &= ~type;
  }

  public void setAction(int action) {
    this.action = action;
  }

  /**
   * Sets the given bits: action 1 with addAction(2) becomes 3.
   */
  public void addAction(int type) {
    action |= type;
  }

  public int getAction() {
    return action;
  }

  public BreakpointTreeModel getModel() {
    return model;
  }

  public void setModel(BreakpointTreeModel model) {
    this.model = model;
  }

  protected boolean isEnabled() {
    return enabled;
  }

  protected void setEnabled(boolean value) {
    enabled = value;
  }

  /**
   * Removes only the first entry whose machine is the same object as the argument; a null machine
   * is ignored.
   */
  public void removePassCount(VirtualMachine virtualMachine) {
    if (virtualMachine != null) {
      synchronized (passCounts) {
        int size = passCounts.size();
        for (int i = 0; i < size; i++) {
          if (((VirtualMachineRef) passCounts.get(i)).virtualMachine()
                  == virtualMachine) {
            passCounts.remove(i);
            return;
          }
        }
      }
    }
  }

  /**
   * Returns the count of the first entry for the machine, or 0 when none exists, such as before
   * connect has run for it.
   */
  public int getPassCount(VirtualMachine virtualMachine) {
    synchronized (passCounts) {
      int size = passCounts.size();
      for (int i = 0; i < size; i++) {
        VirtualMachineRef vmr = (VirtualMachineRef) passCounts.get(i);
        if (vmr.virtualMachine() == virtualMachine) {
          return vmr.count();
        }
      }
      return 0;
    }
  }

  /**
   * Appends a new entry seeded with the configured count without removing any existing entry for
   * the same machine.
   */
  public void resetPassCount(VirtualMachine virtualMachine) {
    passCounts.add(new VirtualMachineRef(count, virtualMachine));
  }

  /**
   * Returns the first request whose virtualMachine() is the same object as vm, or null for a null
   * vm or no match.
   */
  public ClassPrepareRequest getClassPrepareRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized (classPrepareRequests) {
        int size = classPrepareRequests.size();
        for (int i = 0; i < size; i++) {
          ClassPrepareRequest cpr = (ClassPrepareRequest)
              classPrepareRequests.get(i);
          if (cpr.virtualMachine() == vm)
            return cpr;
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Removes only the first matching request for vm.
   */
  public void removeClassPrepareRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized (classPrepareRequests) {
        int size = classPrepareRequests.size();
        for (int i = 0; i < size; i++) {
          ClassPrepareRequest cpr = (ClassPrepareRequest)
              classPrepareRequests.get(i);
          if (cpr.virtualMachine() == vm) {
            classPrepareRequests.remove(i);
            return;
          }
        }
      }
    }
  }

  public void addClassPrepareRequest(ClassPrepareRequest cpr) {
    synchronized (classPrepareRequests) {
      classPrepareRequests.add(cpr);
    }
  }

  /**
   * Collects every request belonging to vm into a new list, empty for a null vm, so callers can
   * iterate it without holding the lock.
   */
  public ArrayList getAllEventRequests(VirtualMachine vm) {
    ArrayList ers = new ArrayList();
    if (vm != null) {
      synchronized (eventRequests) {
        int size = eventRequests.size();
        for (int i = 0; i < size; i++) {
          EventRequest er = (EventRequest) eventRequests.get(i);
          if (er.virtualMachine() == vm)
            ers.add(er);
        }
      }
    }
    return ers;
  }

  /**
   * After each removal the index and bound step back by one because the next element shifts into
   * the freed slot: with [A, B] both for vm, A is removed at 0, B moves to 0, and the loop checks
   * index 0 again instead of skipping B.
   */
  public void removeAllEventRequests(VirtualMachine vm) {
    if (vm != null) {
      synchronized (eventRequests) {
        int size = eventRequests.size();
        for (int i = 0; i < size; i++) {
          EventRequest er = (EventRequest) eventRequests.get(i);
          if (er.virtualMachine() == vm) {
            eventRequests.remove(i);
            i--;
            size--;
          }
        }
      }
    }
  }

  /**
   * Returns the first request for vm, or null; ClassBreakpointTreeNode uses this as its connected
   * test.
   */
  public EventRequest getEventRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized (eventRequests) {
        int size = eventRequests.size();
        for (int i = 0; i < size; i++) {
          EventRequest er = (EventRequest) eventRequests.get(i);
          if (er.virtualMachine() == vm)
            return er;
        }
        return null;
      }
    }
    return null;
  }

  public void removeEventRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized (eventRequests) {
        int size = eventRequests.size();
        for (int i = 0; i < size; i++) {
          EventRequest er = (EventRequest)
              eventRequests.get(i);
          if (er.virtualMachine() == vm) {
            eventRequests.remove(i);
            return;
          }
        }
      }
    }
  }

  public void addEventRequest(EventRequest er) {
    synchronized (eventRequests) {
      eventRequests.add(er);
    }
  }

  /**
   * Leaf with no children, action 1, count 1, empty condition and expression, and empty lists;
   * every list accessor relies on the lists being created here.
   */
  public BreakpointTreeNode() {
    super();
    model = null;

    // defaults
    action = 1;
    condition = "";
    count = 1;
    expressionToEvaluate = ""; //$NON-NLS-1$
    onlyLogExpression = false;

    disabledConfigurations = new ArrayList();
    eventRequests = new ArrayList();
    classPrepareRequests = new ArrayList();
    passCounts = new ArrayList();
    setNodes(LazyTreeNode.EMPTY_NODES);
  }

  /**
   * Same defaults as the no-argument constructor, with the model assigned last.
   */
  public BreakpointTreeNode(BreakpointTreeModel model) {
    super();
    this.model = null;
    // defaults
    action = 1;
    condition = "";
    count = 1;
    expressionToEvaluate = ""; //$NON-NLS-1$
    onlyLogExpression = false;

    disabledConfigurations = new ArrayList();
    eventRequests = new ArrayList();
    classPrepareRequests = new ArrayList();
    passCounts = new ArrayList();
    setNodes(LazyTreeNode.EMPTY_NODES);
    this.model = model;
  }

  /**
   * Calls connect for each tracker of the model's project; with no trackers nothing happens,
   * unlike the delete and enable variants, which fall back to a null machine.
   */
  public void connectBreakpointAllProcesses() {
    ArrayList breakpointProcesses = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int numberOfProcesses = breakpointProcesses.size();
    for (int i = 0; i < numberOfProcesses; i++) {
      DebugJavaProcessTracker tracker = (DebugJavaProcessTracker) breakpointProcesses.get(i);
      connect(tracker.virtualMachine());
    }
  }

  /**
   * With no running processes delete(null) still runs so the subclass can clear its own state; in
   * ClassBreakpointTreeNode that path reaches only calls that ignore a null machine.
   */
  public void deleteBreakpointAllProcesses() {
    ArrayList breakpointProcesses = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int numberOfProcesses = breakpointProcesses.size();
    if (numberOfProcesses > 0) {
      for (int i = 0; i < numberOfProcesses; i++) {
        DebugJavaProcessTracker tracker = (DebugJavaProcessTracker) breakpointProcesses.get(i);
        delete(tracker.virtualMachine());
      }
    } else {
      delete(null);
    }
  }

  /**
   * With no running processes setBreakpointEnabled(null, enable) still runs, so the stored flag
   * and visuals update; in ClassBreakpointTreeNode a null machine counts as not connected.
   */
  public void enableBreakpointAllProcesses(boolean enable) {
    ArrayList breakpointProcesses = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int numberOfProcesses = breakpointProcesses.size();
    if (numberOfProcesses > 0) {
      for (int i = 0; i < numberOfProcesses; i++) {
        DebugJavaProcessTracker tracker = (DebugJavaProcessTracker) breakpointProcesses.get(i);
        setBreakpointEnabled(tracker.virtualMachine(), enable);
      }
    } else {
      setBreakpointEnabled(null, enable);
    }
  }
}
