package com.borland.jbuilder.cmt;

/**
 * The source statement that sets one property of one subcomponent.
 */
public interface CmtPropertySetting {
  CmtProperty getProperty();
  CmtSubcomponent getSubcomponent();
  String getValueSource();
  /**
   * Takes the value as source text, not as an object.
   */
  void setValueSource(String source);
  Object getValue();
}
