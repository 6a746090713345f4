package com.borland.primetime;

import java.io.PrintStream;

/**
 * A command line option, registered with PrimeTime.registerCommand under its
 * name and invoked when that name appears after a hyphen on the command line.
 */
public interface Command {
  public String getCommandDescription();

  /**
   * Writes this option's detailed help to the given stream.
   */
  public void printCommandHelp(PrintStream out);

  /**
   * Return true if the words that follow the option on the command line, up to
   * the next option, are handed to invokeCommand.
   */
  public boolean takesCommandArguments();

  /**
   * Receives the words after the option only when takesCommandArguments returns true.
   */
  public void invokeCommand(String[] args);
}
