package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;

/**
 * The setter call that sets one property of one subcomponent in the init method, e.g.
 * <code>button1.setText("OK");</code>; its value source is the text of the argument.
 */
public class JbPropertySetting implements CmtPropertySetting {
  JbSubcomponent subcomponent;
  CmtProperty property;
  JbMethodCall methodCall;

  public JbPropertySetting(JbSubcomponent subcomponent, CmtProperty property, JbMethodCall methodCall) {
    this.subcomponent = subcomponent;
    this.property = property;
    this.methodCall = methodCall;
  }

  public JbPropertySetting(JbSubcomponent subcomponent, CmtProperty property) {
    this(subcomponent, property, null);
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public JbMethodCall getMethodCall() {
    return methodCall;
  }

  public void setMethodCall(JbMethodCall methodCall) {
    this.methodCall = methodCall;
  }

  /** The call that carries the argument: a delegated call's nested call. */
  JbMethodCall getSettingCall() {
    JbMethodCall mc = methodCall;
    // Steps into nested calls while the current call has no arguments. It stops at the first call
    // with arguments, or at one with nothing nested.
    while (mc != null && mc.nestedMethodCall != null && mc.jotMethodCall.getArguments().length == 0)
      mc = mc.nestedMethodCall;
    return mc;
  }

  public String getValueSource() {
    JbMethodCall mc = getSettingCall();
    if (mc == null)
      return null;
    // A call with no arguments gives "", which differs from the null returned when there is no
    // call. Several arguments are joined with ", ".
    CmtValue[] args = mc.getArguments();
    if (args.length == 0)
      return "";
    StringBuffer sb = new StringBuffer(args[0].getText());
    for (int i = 1; i < args.length; i++)
      sb.append(", ").append(args[i].getText());
    return sb.toString();
  }

  /**
   * Replaces the argument of the setter call with the new source text.
   */
  public void setValueSource(String source) {
    JbMethodCall mc = getSettingCall();
    if (mc == null)
      return;
    CmtValue[] args = mc.getArguments();
    // Every argument is removed and the source is added back as one argument text, even when it
    // holds commas.
    for (int i = 0; i < args.length; i++)
      mc.removeArgument(args[i]);
    mc.addArgument(null, false, source);
  }

  /** The value of the argument, evaluated against the outer component. */
  public Object getValue() {
    JbMethodCall mc = getSettingCall();
    if (mc == null)
      return null;
    CmtValue[] args = mc.getArguments();
    // Only a single-argument call has a value; none or several give null.
    if (args.length != 1)
      return null;
    // Evaluated as the property's type.
    return args[0].getValue(property.getType());
  }

  public String toString() {
    return (subcomponent != null ? subcomponent.getName() : "?") + "." + property.getName() + "=" + getValueSource();
  }
}
