package com.borland.primetime.build;

import com.borland.primetime.node.Node;

/**
 * A builder registered with BuilderManager. For each node added to a BuildProcess, every
 * builder is asked to queue the BuildTasks that node needs (a node comes before its children).
 */
public interface Builder {

  /**
   * Called for every node added to a process. A builder with nothing to do for that node queues no
   * tasks.
   */
  public void updateBuildProcess(BuildProcess process, Node node);
}
