/*
 * Default strings for Messages: index 0 titles the console category, and index 1 prefixes the exit
 * code.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    this.strings = new String[] {
      "CVS Console",
      "exit code: ",
    };
  }
}
