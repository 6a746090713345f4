package com.borland.jbuilder.cot;

/**
 * A preprocessor line; getType gives INCLUDE or PRAGMA.
 */
public interface CotDirective extends CotSourceElement {
  int INCLUDE = 1;
  int PRAGMA = 2;
  int getType();
  String getName();
  String getArgumentText();
}
