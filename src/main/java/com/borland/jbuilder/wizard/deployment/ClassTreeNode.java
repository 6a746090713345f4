package com.borland.jbuilder.wizard.deployment;

/**
 * A class of the deployment, by its binary name; shown by its short name.
 */
public class ClassTreeNode extends CheckableTreeNode {
  String className;

  public ClassTreeNode(String className) {
    // "a.b.C$D" shows as "C$D.class"; a name without a dot shows in full.
    super(className.substring(className.lastIndexOf('.') + 1) + ".class");
    this.className = className;
  }

  public String getClassName() {
    return className;
  }
}
