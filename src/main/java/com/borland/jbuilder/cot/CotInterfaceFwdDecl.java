package com.borland.jbuilder.cot;

/**
 * An "interface X;" forward declaration; getInterface gives the full definition.
 */
public interface CotInterfaceFwdDecl extends CotTypeDef {
  CotInterface getInterface();
  boolean isAbstract();
  void setAbstract(boolean isAbstract);
}
