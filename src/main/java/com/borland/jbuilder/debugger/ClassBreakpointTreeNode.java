/*
 * Breakpoint that fires on entry to any method of a named class, whose name may contain '*'. For
 * each virtual machine, connect creates a MethodEntryRequest filtered on the class, tagged with a
 * ClassBreakpointEventDelegate under DebugEventDelegate.KEY, and records it with a fresh pass
 * count in the base-class lists; disconnect, cleanUp and delete remove them again. It is persisted
 * as type "3", the class name and the common fields.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.ArrayList;

public class ClassBreakpointTreeNode extends BreakpointTreeNode {
  private String className;

  static String formatMessage(ClassBreakpointTreeNode cbtn, String typeName) {
    return cbtn.getMessage(typeName);
  }

  public String toString() {
    return ResourceStrings.getString(122)
        + getClassName() + super.toString();
  }

  private String getMessage(String typeName) {
    return Strings.format(ResourceStrings.getString(112),
        typeName);
  }

  public static void createFromString(String[] strings,
                                      BreakpointTreeModel model) {
    // Needs at least getMinItemCount() entries after the type at index 0 and skips records with an
    // empty class name; the model creates the node, which then reads the common fields after the
    // class name.
    if (((strings.length - 1) >= getMinItemCount())) {
      String className = strings[1];
      if (!className.equals("")) { //$NON-NLS-1$
        ClassBreakpointTreeNode breakpoint =
            model.createClassBreakpoint(null, className);
        breakpoint.setCommonProperties(strings, getMinItemCount());
      }
    }
  }

  /**
   * Five common entries plus the class name give 6.
   */
  private static int getMinItemCount() {
    return (getCommonMinItemCount() + 1);
  }

  public String createSaveString() {
    ArrayList strings = new ArrayList();
    // Type tag 3 marks a class breakpoint record; getBreakpointType accepts 0 through 5.
    strings.add(Integer.toString(3));
    strings.add(getClassName());
    addCommonSaveString(strings);
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public boolean hasAllNecessaryInfo() {
    return !getClassName().equals("");
  }

  public void reset() {
  }

  public void cleanUp(VirtualMachine vm) {
    removeEventRequest(vm);
    removePassCount(vm);
  }

  /**
   * Deletes the request from the machine only when one is recorded, then always drops local state,
   * so it also works for a machine that was never connected.
   */
  public void disconnect(VirtualMachine vm) {
    // If we're curently connected (enabled), unregister with the VM.
    if (isConnected(vm))
      vm.eventRequestManager().deleteEventRequest(getEventRequest(vm));
    cleanUp(vm);
  }

  /**
   * Does nothing for a null machine or when disabled for the current configuration; the request
   * mirrors the global enabled flag, so a disabled breakpoint is still registered but inactive.
   */
  public void connect(VirtualMachine vm) {
    if (vm != null) {
      if (!isBreakpointDisabledForCurrentConfiguration()) {
        resetPassCount(vm);
        MethodEntryRequest mer =
            vm.eventRequestManager().createMethodEntryRequest();
        // adjust inner class names for the target VM
        mer.addClassFilter(
            fixedInnerClassName(className, vm));
        mer.putProperty(DebugEventDelegate.KEY,
                        new ClassBreakpointEventDelegate(this));
        mer.setEnabled(isEnabled());
        addEventRequest(mer);
      }
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    return (getEventRequest(vm) != null);
  }

  public boolean isBreakpointEnabled() {
    return isEnabled();
  }

  /**
   * The flag is stored even when vm is null or not connected; only a recorded request is toggled
   * on the machine.
   */
  public void setBreakpointEnabled(VirtualMachine vm, boolean enable) {
    setEnabled(enable);
    if (isConnected(vm)) {
      MethodEntryRequest er = (MethodEntryRequest) getEventRequest(vm);
      er.setEnabled(enable);
    }
    updateVisualBreakpoint();
  }

  public void delete(VirtualMachine vm) {
    disconnect(vm);
  }

  /**
   * A '*' wildcard rules out internal class names.
   */
  public boolean canUseInternalClassName() {
    return getClassName().indexOf('*') == -1;
  }

  /**
   * A name containing '*' matches any class, so "com.foo.*" equals "java.lang.String"; otherwise
   * an exact match is required.
   */
  public boolean equalsClassName(String className) {
    return (getClassName().indexOf('*') == -1) ? getClassName().equals(
        className) : true;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public ClassBreakpointTreeNode(String className,
                                 BreakpointTreeModel model) {
    super(model);
    this.className = className;
  }
}
