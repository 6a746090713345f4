/*
 * Keeps a project and node pair; each call to run asks that project to fire its children-changed
 * notification for the node.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

class ChildrenChangedRunnableB implements Runnable {
  private final Project project;
  private final Node node;
  ChildrenChangedRunnableB(Project project, Node node) {
    this.project = project;
    this.node = node;
  }

  public void run() {
    project.fireChildrenChanged(node);
  }
}
