package com.borland.jbuilder.node;

/**
 * The classes a project sees: those of its full class path.
 */
public class JBClassManager {
  private final JBProject project;

  /**
   * Only the project is kept; nothing is computed here.
   */
  public JBClassManager(JBProject project) {
    this.project = project;
  }

  public JBProject getProject() {
    return project;
  }
}
