package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;

/**
 * One argument value in the source: its expression, its text and its evaluated value.
 */
public interface CmtValue {
  /**
   * This is source text; getValue gives the evaluated object for a requested type.
   */
  String getText();
  JotExpression getExpression();
  Object getValue(JotClass type);
  CmtSubcomponent getSubcomponent();
}
