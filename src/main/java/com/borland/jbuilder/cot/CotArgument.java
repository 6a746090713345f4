package com.borland.jbuilder.cot;

public interface CotArgument extends CotSourceElement, CotHintContainer, CotElement {
  /**
   * These are the mode values given by getMode and taken by setMode.
   */
  int IN = 0;
  int OUT = 1;
  int INOUT = 2;
  CotTypeIdentifier getType();
  void setType(String type);
  void setName(String name);
  int getMode();
  void setMode(int mode);
  CotOperation getDeclaringOperation();
}
