package com.borland.jbuilder.build;

/**
 * Turns a line of an external tool's output into a build message.
 */
public interface ParseError {
  /**
   * @param line one line of output
   * @param isStdError true when the tool ended successfully (the line then is at most a warning)
   * @return the message for the line
   */
  public BuildMessage parseErrorLine(String line, boolean isStdError);
}
