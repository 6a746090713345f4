package com.borland.primetime.build;

import com.borland.primetime.node.Project;

/**
 * One step of a build, queued by a Builder on the BuildProcess. Problems and messages are
 * reported through the process's fire methods.
 */
public interface BuildTask {

  /**
   * Runs the step; a rebuild does it even when nothing changed. Returns false when it failed.
   */
  public boolean build(BuildProcess process, Project project, boolean rebuild);
}
