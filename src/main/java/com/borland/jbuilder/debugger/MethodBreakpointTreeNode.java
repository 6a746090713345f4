package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Breakpoint on entry to one method of a class, named by its name and argument types ("int,
 * java.lang.String"). A MethodEntryRequest filtered on the class reports every entry; the delegate
 * stops only on the method asked for.
 */
public class MethodBreakpointTreeNode extends BreakpointTreeNode {
  private String className;
  private String methodName;
  private String arguments;

  static String methodNameOf(MethodBreakpointTreeNode node) {
    return node.methodName;
  }

  public String toString() {
    return ResourceStrings.getString(259) + className + '.' + methodName + '(' + arguments + ')'
        + super.toString();
  }

  public String getMessage(String typeName) {
    return Strings.format(ResourceStrings.getString(255), methodName, typeName);
  }

  public static void createFromString(String[] strings, BreakpointTreeModel model) {
    // strings[0] holds the type tag that createSaveString writes, so the class, method and
    // arguments are at 1 to 3. getMinItemCount counts those three plus the common properties.
    if ((strings.length - 1) >= getMinItemCount()) {
      // An empty class or method name drops the entry. Empty arguments are accepted and parse to
      // an empty list.
      if (!strings[1].equals("") && !strings[2].equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
        // The model may refuse and return null. The common properties are then not applied.
        MethodBreakpointTreeNode breakpoint = model.createMethodBreakpoint(null, strings[1], strings[2], strings[3]);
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
    // The tag goes first and the field order must match the indices that createFromString reads.
    strings.add(Integer.toString(2));
    strings.add(className);
    strings.add(methodName);
    strings.add(arguments);
    addCommonSaveString(strings);
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public boolean hasAllNecessaryInfo() {
    return !className.equals("") && !methodName.equals(""); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Splits the argument text at its commas: "int, java.lang.String" gives [int,
   * java.lang.String], the form of Method.argumentTypeNames().
   */
  static List parseArguments(String arguments) {
    ArrayList list = new ArrayList();
    // StringTokenizer skips empty tokens, and blank ones are dropped after trim. So "int,, String"
    // gives [int, String] and "" gives an empty list.
    StringTokenizer st = new StringTokenizer(arguments, ","); //$NON-NLS-1$
    while (st.hasMoreTokens()) {
      String arg = st.nextToken().trim();
      if (arg.length() > 0)
        list.add(arg);
    }
    return list;
  }

  public List getArgumentTypeNames() {
    return parseArguments(arguments);
  }

  public boolean equalsClassName(String name) {
    // A class name containing '*' matches every name.
    return (className.indexOf('*') == -1) ? className.equals(name) : true;
  }

  public boolean canUseInternalClassName() {
    return className.indexOf('*') == -1;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    // Null becomes "", so the equals calls in hasAllNecessaryInfo and createFromString never meet
    // null.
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
    // The request is deleted from the machine first, while getEventRequest can still return it;
    // cleanUp comes after.
    if (isConnected(vm))
      vm.eventRequestManager().deleteEventRequest(getEventRequest(vm));
    cleanUp(vm);
  }

  public void connect(VirtualMachine vm) {
    // The request is created even when the breakpoint is disabled, only left disabled, so
    // setBreakpointEnabled can turn it on later.
    if (vm != null && !isBreakpointDisabledForCurrentConfiguration()) {
      resetPassCount(vm);
      MethodEntryRequest request = vm.eventRequestManager().createMethodEntryRequest();
      // The filter limits entries to this class; choosing the method is left to
      // MethodBreakpointEventDelegate.
      request.addClassFilter(fixedInnerClassName(className, vm));
      // A hit stops every thread, not just the one entering the method.
      request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
      request.putProperty(DebugEventDelegate.KEY, new MethodBreakpointEventDelegate(this));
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
    // The flag is stored even when not connected, so the next connect uses it.
    setEnabled(enable);
    if (isConnected(vm))
      getEventRequest(vm).setEnabled(enable);
    updateVisualBreakpoint();
  }

  public void delete(VirtualMachine vm) {
    disconnect(vm);
  }

  public MethodBreakpointTreeNode(String className, String methodName, String arguments,
                                  BreakpointTreeModel model) {
    super(model);
    setClassName(className);
    setMethodName(methodName);
    setArguments(arguments);
  }
}
