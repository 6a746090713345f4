package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * A class or package pattern ("java.*") the debugger does not step into. It is saved in the
 * project as its pattern and enabled flag ("1" or "0"), in the form of
 * DebugPropertyGroup.NO_TRACING_CLASSES. Nodes sort by pattern.
 */
public class NoTracingClassTreeNode extends DebugSaveTreeNode implements Comparable {
  private String className;
  private boolean enabled;
  private NoTracingClassesTreeModel model;

  public NoTracingClassTreeNode(String className, boolean enabled) {
    this.className = className;
    this.enabled = enabled;
    setNodes(LazyTreeNode.EMPTY_NODES);
  }

  NoTracingClassTreeNode(String className, boolean enabled, NoTracingClassesTreeModel model) {
    this(className, enabled);
    this.model = model;
  }

  /**
   * Reads the strings written by createSaveString; a missing flag counts as enabled.
   */
  public static NoTracingClassTreeNode createFromString(String[] strings, NoTracingClassesTreeModel model) {
    // An empty pattern gives null, and the caller skips it.
    if (strings.length < 1 || strings[0].equals("")) //$NON-NLS-1$
      return null;
    // Only "0" disables. A missing flag or any other value means enabled.
    boolean enabled = strings.length < 2 || !"0".equals(strings[1]); //$NON-NLS-1$
    return new NoTracingClassTreeNode(strings[0], enabled, model);
  }

  public String createSaveString() {
    ArrayList strings = new ArrayList();
    strings.add(className);
    // "1" or "0" is the form createFromString reads back.
    strings.add(enabled ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
    return DebugSaveTreeNode.buildSaveString(strings);
  }

  public String getClassName() {
    return className;
  }

  public boolean isNoTracingClassEnabled() {
    return enabled;
  }

  public void setNoTracingClassEnabled(boolean enabled) {
    this.enabled = enabled;
    // Nodes built with the public constructor have no model, so the tree is not told of the
    // change.
    if (model != null) {
      model.nodeChanged(this);
    }
  }

  public Icon getIcon() {
    return enabled ? BrowserIcons.ICON_NOTRACING_CLASSPATTERN : BrowserIcons.ICON_NOTRACING_CLASSPATTERN_DISABLED;
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup group = new ActionGroup();
    group.add(new ToggleNoTracingClassAction(this));
    // The delete action is shared by all nodes, so its enabled state is set again each time a
    // popup is built.
    tree.getDeleteAction().setEnabled(isRemovable());
    group.add(tree.getDeleteAction());
    return group;
  }

  public int compareTo(Object o) {
    // Case-sensitive string order. Comparing with another type throws ClassCastException.
    return className.compareTo(((NoTracingClassTreeNode)o).className);
  }

  public String toString() {
    return className;
  }
}
