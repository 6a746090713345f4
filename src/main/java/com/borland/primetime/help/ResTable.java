package com.borland.primetime.help;

/**
 * Entries 0-2 and 3-5 are the short text, long text and mnemonic of the two help actions. Entry 3
 * also titles the viewer.
 */
public class ResTable
extends com.borland.primetime.util.StringArrayResourceBundle
{
  public ResTable()
  {
    // Read by position through Res: the order must not change.
    strings = new String[]
    {
      "Help Topics",
      "Show the help topics",
      "H",
      "Help",
      "Show help for the current context",
      "H",
      "No help is available for this topic.",
      "Help page not found: {0}",
    };
  }
}
