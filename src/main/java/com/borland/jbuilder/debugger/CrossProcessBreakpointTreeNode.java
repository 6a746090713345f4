package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Breakpoint that lets stepping continue into another process: it stops on entry to a method of a
 * class (any method when the name is empty) while the current tracker is stepping across
 * processes (action 4).
 */
public class CrossProcessBreakpointTreeNode extends BreakpointTreeNode {
  /**
   * The three fields are never null: the setters store "" for null, so equals, indexOf and
   * toString can use them directly.
   */
  private String className;
  private String methodName;
  private String arguments;

  public String toString() {
    return className + '.' + methodName + '(' + arguments + ')'
        + ResourceStrings.getString(134) + super.toString();
  }

  public String getMessage(String typeName) {
    return Strings.format(ResourceStrings.getString(112), typeName);
  }

  public static void createFromString(String[] strings, BreakpointTreeModel model) {
    // strings[0] holds the kind tag written first by createSaveString, so the count leaves it out;
    // class, method and arguments are strings[1] to strings[3], and the common properties follow.
    if ((strings.length - 1) >= getMinItemCount()) {
      // A saved entry with an empty class name makes no breakpoint, in line with
      // hasAllNecessaryInfo.
      if (!strings[1].equals("")) { //$NON-NLS-1$
        CrossProcessBreakpointTreeNode breakpoint = model.createCrossProcessBreakpoint(null, strings[1], strings[2], strings[3]);
        if (breakpoint != null)
          breakpoint.setCommonProperties(strings, getMinItemCount());
      }
    }
  }

  private static int getMinItemCount() {
    return getCommonMinItemCount() + 3;
  }

  public String createSaveString() {
    ArrayList strings = new ArrayList();
    // The kind tag goes first, then class, method and arguments in the order createFromString
    // reads them back.
    strings.add(Integer.toString(4));
    strings.add(className);
    strings.add(methodName);
    strings.add(arguments);
    addCommonSaveString(strings);
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public boolean hasAllNecessaryInfo() {
    return !className.equals(""); //$NON-NLS-1$
  }

  public List getArgumentTypeNames() {
    return MethodBreakpointTreeNode.parseArguments(arguments);
  }

  public boolean equalsClassName(String name) {
    // A class name with '*' is a pattern and is taken to match every name; a plain name must match
    // exactly.
    return (className.indexOf('*') == -1) ? className.equals(name) : true;
  }

  /**
   * Only a class name without '*' may be used as an internal class name.
   */
  public boolean canUseInternalClassName() {
    return className.indexOf('*') == -1;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className == null ? "" : className; //$NON-NLS-1$
  }

  public String getMethodName() {
    return methodName;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName == null ? "" : methodName; //$NON-NLS-1$
  }

  public String getArguments() {
    return arguments;
  }

  public void setArguments(String arguments) {
    this.arguments = arguments == null ? "" : arguments; //$NON-NLS-1$
  }

  public void reset() {
  }

  public void cleanUp(VirtualMachine vm) {
    removeEventRequest(vm);
    removePassCount(vm);
  }

  public void disconnect(VirtualMachine vm) {
    // The request is deleted from the virtual machine while getEventRequest still returns it;
    // cleanUp then drops it from this node.
    if (isConnected(vm))
      vm.eventRequestManager().deleteEventRequest(getEventRequest(vm));
    cleanUp(vm);
  }

  public void connect(VirtualMachine vm) {
    // No request is made in a run configuration where this breakpoint is disabled.
    if (vm != null && !isBreakpointDisabledForCurrentConfiguration()) {
      resetPassCount(vm);
      MethodEntryRequest request = vm.eventRequestManager().createMethodEntryRequest();
      // The request filters by class only, so it fires on entry to any method of that class.
      request.addClassFilter(fixedInnerClassName(className, vm));
      // SUSPEND_ALL stops every thread of the target when the method is entered.
      request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
      request.putProperty(DebugEventDelegate.KEY, new MethodEntryBreakpointDelegate(this));
      // A disabled breakpoint still gets its request, only disabled, so setBreakpointEnabled can
      // switch it later without reconnecting.
      request.setEnabled(isEnabled());
      addEventRequest(request);
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    return getEventRequest(vm) != null;
  }

  public boolean isBreakpointEnabled() {
    return isEnabled();
  }

  public void setBreakpointEnabled(VirtualMachine vm, boolean enable) {
    setEnabled(enable);
    if (isConnected(vm))
      getEventRequest(vm).setEnabled(enable);
    updateVisualBreakpoint();
  }

  public void delete(VirtualMachine vm) {
    disconnect(vm);
  }

  public CrossProcessBreakpointTreeNode(String className, String methodName, String arguments,
                                  BreakpointTreeModel model) {
    super(model);
    setClassName(className);
    setMethodName(methodName);
    setArguments(arguments);
  }
}
