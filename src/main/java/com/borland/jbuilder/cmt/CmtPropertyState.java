package com.borland.jbuilder.cmt;

/**
 * The value of one property of one subcomponent: read from the live instance, set in the source.
 */
public interface CmtPropertyState {
  CmtProperty getProperty();
  CmtSubcomponent getSubcomponent();
  CmtPropertySetting getPropertySetting();
  Object getValue();
  void setValue(Object value);
  /**
   * EditorPropertyState ignores the flag.
   */
  void setValue(Object value, boolean modifyUI);
  void setDefaultValue(Object value);
  String getValueText();
  void setValueText(String text);
  String getValueSource();
  void setValueSource(String source);
  boolean isDefault();
  boolean isReadOnly();
  /**
   * True for EditorPropertyState, which writes nothing to the source.
   */
  boolean isPseudoPropertyState();
  void reset();
  void triggerPropertyChange();
}
