package com.borland.jbuilder.cot;

public interface CotInclude extends CotDirective {
  String getFilename();
  /**
   * True for the <name> form of #include, false for the quoted form.
   */
  boolean isSystemFile();
  CotFile getCotFile();
}
