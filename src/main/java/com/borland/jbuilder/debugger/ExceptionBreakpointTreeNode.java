package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.ClassType;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Breakpoint that stops when an exception of a class (or a subclass) is thrown, caught and/or
 * uncaught. The JDI ExceptionRequest needs the loaded class, so a class prepare request waits for
 * it when it is not loaded yet.
 */
public class ExceptionBreakpointTreeNode extends BreakpointTreeNode {
  private String exceptionClassName;
  private boolean caught;
  private boolean uncaught;
  private boolean verified = false;

  static String getExceptionClassName(ExceptionBreakpointTreeNode node) {
    return node.exceptionClassName;
  }

  /**
   * The prepare request stays when further class loaders may load the class again.
   */
  static boolean keepClassPrepareRequest(ExceptionBreakpointTreeNode node) {
    return DebugPropertyGroup.supportMultipleClassLoader();
  }

  static String getExceptionMessage(ExceptionBreakpointTreeNode node, ExceptionEvent event) {
    String exceptionName = event.exception().referenceType().name();
    // A caught exception names the catching class; an uncaught one names only the exception.
    if (event.catchLocation() != null) {
      return Strings.format(ResourceStrings.getString(98), exceptionName,
                            event.catchLocation().declaringType().name());
    }
    return Strings.format(ResourceStrings.getString(411), exceptionName);
  }

  public String toString() {
    // The label is "both", "caught" or "uncaught". A breakpoint with neither flag set also gets
    // the uncaught text.
    String kind = (caught && uncaught) ? ResourceStrings.getString(97) :
        caught ? ResourceStrings.getString(99) : ResourceStrings.getString(412);
    return kind + exceptionClassName + super.toString();
  }

  public static void createFromString(String[] strings, BreakpointTreeModel model) {
    // strings[0] holds the breakpoint type, so length - 1 counts the fields after it. Entries with
    // fewer fields than the minimum are ignored.
    if ((strings.length - 1) >= getMinItemCount()) {
      String className = strings[1];
      // a breakpoint for neither caught nor uncaught exceptions is incomplete and is dropped
      if (!className.equals("") && ("1".equals(strings[2]) || "1".equals(strings[3]))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        ExceptionBreakpointTreeNode breakpoint = model.createExceptionBreakpoint(null, className,
            "1".equals(strings[2]), "1".equals(strings[3])); //$NON-NLS-1$ //$NON-NLS-2$
        // When the model creates no breakpoint, the common fields are not applied.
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
    // Type marker 1 marks an exception breakpoint (line breakpoints write 0). The order is type,
    // class, caught, uncaught, then the common fields, which is how createFromString reads them.
    strings.add(Integer.toString(1));
    strings.add(exceptionClassName);
    strings.add(caught ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
    strings.add(uncaught ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
    addCommonSaveString(strings);
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public boolean hasAllNecessaryInfo() {
    return !exceptionClassName.equals("") && (caught || uncaught); //$NON-NLS-1$
  }

  public boolean isVerified() {
    return verified;
  }

  public String getClassName() {
    return exceptionClassName;
  }

  public void setClassName(String name) {
    exceptionClassName = name == null ? "" : name; //$NON-NLS-1$
  }

  public boolean isCaught() {
    return caught;
  }

  public void setCaught(boolean caught) {
    this.caught = caught;
  }

  public boolean isUncaught() {
    return uncaught;
  }

  public void setUncaught(boolean uncaught) {
    this.uncaught = uncaught;
  }

  public void addExceptionRequest(ClassType type) {
    VirtualMachine vm = type.virtualMachine();
    // The JDI request covers this class and its subclasses, filtered by the caught and uncaught
    // flags.
    ExceptionRequest request = vm.eventRequestManager().createExceptionRequest(type, caught, uncaught);
    request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
    request.putProperty(DebugEventDelegate.KEY, new ExceptionBreakpointHitDelegate(this));
    // A disabled breakpoint still gets its request, created disabled, so enabling it later only
    // flips the request.
    request.setEnabled(isEnabled());
    addEventRequest(request);
    // Verified as soon as one loaded class has a request; reset() clears it.
    verified = true;
    updateVisualBreakpoint();
  }

  public void reset() {
    verified = false;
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
      // Deletes the requests in the VM before cleanUp drops this node's own records of them. Any
      // exception is swallowed, so cleanUp always runs.
      erm.deleteEventRequests(getAllEventRequests(vm));
      ClassPrepareRequest cpr = getClassPrepareRequest(vm);
      if (cpr != null)
        erm.deleteEventRequest(cpr);
    }
    catch (Exception ex) {
    }
    cleanUp(vm);
  }

  public void connect(VirtualMachine vm) {
    // A breakpoint disabled for the current configuration gets no requests at all.
    if (vm == null || isBreakpointDisabledForCurrentConfiguration())
      return;
    resetPassCount(vm);
    String name = fixedInnerClassName(exceptionClassName, vm);
    List classes = vm.classesByName(name);
    boolean found = false;
    for (int i = 0; i < classes.size(); i++) {
      ReferenceType type = (ReferenceType)classes.get(i);
      // Only prepared classes can take an exception request; reference types that are not
      // ClassType are skipped.
      if (type instanceof ClassType && type.isPrepared()) {
        addExceptionRequest((ClassType)type);
        found = true;
      }
    }
    // Waits for the class when none is loaded yet. When multiple class loaders are supported it
    // keeps waiting, so each later copy of the class gets a request too.
    if (!found || keepClassPrepareRequest(this)) {
      ClassPrepareRequest request = vm.eventRequestManager().createClassPrepareRequest();
      request.addClassFilter(name);
      request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
      request.putProperty(DebugEventDelegate.KEY, new ExceptionClassPrepareDelegate(this));
      request.enable();
      addClassPrepareRequest(request);
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    // Counts as connected while it only waits for the class, not just once it has a request.
    return getEventRequest(vm) != null || getClassPrepareRequest(vm) != null;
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

  public ExceptionBreakpointTreeNode(String className, boolean caught, boolean uncaught,
                                     BreakpointTreeModel model) {
    super(model);
    // A null class name becomes empty, so hasAllNecessaryInfo and createSaveString never see null.
    this.exceptionClassName = className == null ? "" : className; //$NON-NLS-1$
    this.caught = caught;
    this.uncaught = uncaught;
  }
}
