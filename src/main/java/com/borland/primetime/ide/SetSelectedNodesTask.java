/*
 * Runnable that applies a stored node selection to the project view.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class SetSelectedNodesTask implements Runnable
{
  private final ProjectView view;
  private final Node[] nodes;
  SetSelectedNodesTask(ProjectView view, Node[] nodes)
  {
    this.view = view;
    this.nodes = nodes;
  }

  public void run()
  {
    // activeProject is read when the task runs, not when it is created.
    view.setSelectedNodes(view.activeProject, nodes);
  }

}
