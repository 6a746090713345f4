package com.borland.jbuilder.build;

/**
 * Runs an external build tool.
 */
public interface ExternalMaker {
  /**
   * Runs the tool with the given arguments and returns the messages it gave.
   */
  public BuildReport invoke(String[] args);
}
