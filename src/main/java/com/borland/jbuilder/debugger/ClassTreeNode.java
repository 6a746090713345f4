package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.sun.jdi.Field;
import com.sun.jdi.ReferenceType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * The class of an object, shown first among its fields; its children are the static fields of
 * the class.
 */
public class ClassTreeNode extends DebugTreeNode {
  private ReferenceType type;

  public ClassTreeNode(ReferenceType type) {
    this.type = type;
  }

  public ReferenceType getReferenceType() {
    return type;
  }

  public TreeNode[] createNodes() {
    ArrayList nodes = new ArrayList();
    try {
      if (!type.isPrepared())
        return EMPTY_NODES;
      List fields = type.allFields();
      for (int i = 0; i < fields.size(); i++) {
        Field field = (Field)fields.get(i);
        if (field.isStatic()) {
          Variable variable = new StaticFieldVariable(field.declaringType(), field);
          nodes.add(DebugTreeNode.createValueNode(variable, variable.getValue(),
              new WatchDescriptor(type.name() + '.' + field.name(), null), null));
        }
      }
    }
    catch (Exception ex) {
      nodes.add(new ErrorTreeNode(ex.toString()));
    }
    return (TreeNode[])nodes.toArray(new TreeNode[nodes.size()]);
  }

  public boolean isRemovable() {
    return false;
  }

  public Icon getIcon() {
    return type.isPrepared() ? BrowserIcons.ICON_CLASS : BrowserIcons.ICON_UNPREPAREDCLASS;
  }

  public String toString() {
    return ResourceStrings.getString(122) + type.name();
  }
}
