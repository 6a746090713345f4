/*
 * Breakpoint tree node for one JDI field, built on an access watchpoint and a modification
 * watchpoint. The constructor connects to the field's own virtual machine at once. connect creates
 * whichever watchpoints that machine supports and enables them, and setBreakpointEnabled toggles
 * them. disconnect deletes them and cleanUp clears the references and pass count. Each operation
 * that takes a machine acts only when it is the field's machine.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;
import com.sun.jdi.Field;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.AccessWatchpointRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ModificationWatchpointRequest;

import javax.swing.Icon;

public class FieldBreakpointTreeNode extends BreakpointTreeNode {
  private Field field;
  private ModificationWatchpointRequest modificationRequest;
  private AccessWatchpointRequest accessRequest;

  /**
   * Package-level static accessors that give other classes the private requests and messages.
   */
  static AccessWatchpointRequest getAccessRequest(FieldBreakpointTreeNode fbn) {
    return fbn.accessRequest;
  }

  static ModificationWatchpointRequest getModificationRequest(FieldBreakpointTreeNode fbn) {
    return fbn.modificationRequest;
  }

  static String getEnableMessageOf(FieldBreakpointTreeNode fbn) {
    return fbn.getEnableMessage();
  }

  static String getDisableMessageOf(FieldBreakpointTreeNode fbn) {
    return fbn.getDisableMessage();
  }

  static boolean isOwnedBy(FieldBreakpointTreeNode fbn, VirtualMachine vm) {
    return fbn.belongsTo(vm);
  }

  public String toString() {
    // Gives declaring type, dot and field name, followed by the base class's text.
    return field.declaringType().name() + '.' + field.name() + super.toString();
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker dbJavaProcessTracker, DebugTree tree) {
    ActionGroup ag = super.getPopupActionGroup(dbJavaProcessTracker, tree);
    ag.add(new ToggleFieldBreakpointAction2(this));
    ag.add(new ToggleFieldBreakpointAction(this));
    return ag;
  }

  public Icon getIcon() {
    Icon icon;
    // A node from another process shows as disabled for that process, ahead of the enabled check.
    if (!belongsTo(getVirtualMachine())) {
      icon = BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
    } else if (isEnabled()) {
      icon =  BrowserIcons.ICON_FIELD_BREAKPOINT;
    } else {
      icon = BrowserIcons.ICON_BREAKPOINTDISABLED;
    }
    return icon;
  }

  public boolean canUseInternalClassName() {
    return false;
  }

  public boolean isEnableable(VirtualMachine vm) {
    return belongsTo(vm);
  }

  /**
   * Reports no save items and no save string.
   */
  public static int getSaveItemCount() {
     return 0;
  }

  public String createSaveString() {
     return null;

  }

  public boolean hasAllNecessaryInfo() {
     return true;
  }

  public void reset() {}

  public void cleanUp(VirtualMachine vm) {
     // Only for the owning machine: drops request references and its pass count without deleting
     // anything in the target machine.
     if (belongsTo(vm)) {
       accessRequest = null;
       modificationRequest = null;
       removePassCount(vm);
     }
  }

  public void disconnect(VirtualMachine vm) {
    if (isConnected(vm)) {
      // Requests are deleted through the field's machine, and cleanup always targets that machine,
      // not the argument.
      EventRequestManager erm = field.virtualMachine().eventRequestManager();
      if (accessRequest != null) {
        erm.deleteEventRequest(accessRequest);
      }
      if (modificationRequest != null) {
        erm.deleteEventRequest(modificationRequest);
      }
    }
    cleanUp(field.virtualMachine());
  }


  public void connect(VirtualMachine vm) {
    if (belongsTo(vm)) {
      resetPassCount(vm);
      EventRequestManager erm = vm.eventRequestManager();
      // Each watchpoint is created only when the machine supports that kind, so either reference
      // may stay null.
      if (vm.canWatchFieldAccess()) {
        accessRequest = erm.createAccessWatchpointRequest(field);
        accessRequest.putProperty(DebugEventDelegate.KEY, new FieldBreakpointModificationDelegate(this));
        accessRequest.setEnabled(true);
      }
      if (vm.canWatchFieldModification()) {
        modificationRequest = erm.createModificationWatchpointRequest(field);
        modificationRequest.putProperty(DebugEventDelegate.KEY,
          new FieldBreakpointAccessDelegate(this));
        modificationRequest.setEnabled(true);
      }
      // Leaves the node with no children after connecting.
      setNodes(LazyTreeNode.EMPTY_NODES);
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    // True when either watchpoint exists; the argument is not checked.
    return (accessRequest != null) || (modificationRequest != null);
  }

 public void delete(VirtualMachine vm) {
    disconnect(vm);
  }

  public boolean isBreakpointEnabled () {
    return isEnabled();
  }

  public void setBreakpointEnabled (VirtualMachine vm, boolean enable) {
    if (belongsTo(vm)) {
      setEnabled(enable);
      // The node's flag is always updated for the owning machine; live requests follow only when
      // connected.
      if (isConnected(vm)) {
        if (accessRequest != null) {
          accessRequest.setEnabled(enable);
        }
        if (modificationRequest != null) {
          modificationRequest.setEnabled(enable);
        }
      }
      updateVisualBreakpoint();
    }
  }

  private boolean belongsTo(VirtualMachine vm) {
    // Ownership is identity of the field's machine.
    return field.virtualMachine() == vm;
  }

  private String getDisableMessage() {
    return Strings.format(ResourceStrings.getString(212), toString());
  }

  private String getEnableMessage() {
    return Strings.format(ResourceStrings.getString(211), toString());
  }

  public String getFieldName () {
    return field.declaringType().name() + '.' + field.name();
  }


  public FieldBreakpointTreeNode(Field field, BreakpointTreeModel model) {
    super(model);
    this.field = field;
    connect(field.virtualMachine());
  }
}
