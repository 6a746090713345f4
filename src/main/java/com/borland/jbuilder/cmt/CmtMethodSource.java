package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotMethod;

/**
 * A method with source, whose calls can be read and edited.
 */
public interface CmtMethodSource extends CmtMethod {
  /**
   * JotMethod is the underlying parsed method that the calls below come from.
   */
  JotMethod getJotMethod();
  CmtMethodCall[] getMethodCalls();
  /**
   * A narrower form of getMethodCalls(): only the calls matching this subcomponent and method
   * name.
   */
  CmtMethodCall[] getMethodCalls(CmtSubcomponent sub, String methodName);
  CmtMethodCall addMethodCall(CmtSubcomponent sub, String method);
  /**
   * Inserts the new call relative to an anchor call, with the same flags that moveMethodCall
   * takes.
   */
  CmtMethodCall addMethodCall(CmtMethodCall anchorCall, boolean before, boolean byPosition, CmtSubcomponent sub, String method);
  /**
   * Takes the same anchor and flags as addMethodCall, but repositions a call that already exists.
   */
  CmtMethodCall moveMethodCall(CmtMethodCall anchorCall, boolean before, boolean byPosition, CmtMethodCall subjectCall);
  void removeMethodCall(CmtMethodCall call);
  CmtPropertySetting[] getPropertySettings();
  CmtPropertySetting[] getPropertySettings(CmtSubcomponent sub);
  CmtPropertySetting getPropertySetting(CmtSubcomponent sub, String propName);
  CmtPropertySetting addPropertySetting(CmtSubcomponent sub, CmtProperty prop, String text);
  void removePropertySetting(CmtPropertySetting setting);
  CmtSubcomponent getSubcomponent();
}
