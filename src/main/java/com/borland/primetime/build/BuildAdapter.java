package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * A BuildListener that does nothing; subclasses override the calls they need.
 */
public class BuildAdapter implements BuildListener {

  /**
   * Every method is empty, so a subclass that overrides one call silently ignores all the other
   * build events.
   */
  public void buildProblem(BuildProcess buildProcess, Project project, Url url, boolean error, String source, int line, int column, String helpTopic) {
  }

  public void buildMessage(BuildProcess buildProcess, String source, String text) {
  }

  public void buildStatus(BuildProcess buildProcess, String status, boolean newPhase) {
  }

  public void buildFinish(BuildProcess buildProcess) {
  }

  public void buildStart(BuildProcess buildProcess) {
  }
}
