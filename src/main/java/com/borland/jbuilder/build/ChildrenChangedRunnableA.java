/*
 * Holds a project and a node so that, whenever run is called, the project fires its
 * children-changed notification for that node.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

class ChildrenChangedRunnableA implements Runnable {
  private final Project project;
  private final Node node;

  ChildrenChangedRunnableA(Project project, Node node) {
    this.project = project;
    this.node = node;
  }

  public void run() {
    project.fireChildrenChanged(node);
  }
}
