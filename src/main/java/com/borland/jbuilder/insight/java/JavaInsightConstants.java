package com.borland.jbuilder.insight.java;

/**
 * The values the insight operations share. The command and mode numbers are the ones
 * <code>JavaInsight.invoke</code> and <code>JavaInsightHelper.invoke</code> take; the categories
 * are those of a <code>MemberItem</code>; positions pack the line above the low 10 bits and the
 * column in them.
 */
public interface JavaInsightConstants {
  // commands and helper modes
  int INSIGHT_PARAMETERS = 1;
  int INSIGHT_MEMBERS = 2;
  int INSIGHT_PACKAGES = 4;
  int INSIGHT_SYMBOL = 8;

  // member categories
  int CATEGORY_LOCAL = 1;
  int CATEGORY_PARAMETER = 2;
  int CATEGORY_FIELD = 4;
  int CATEGORY_METHOD = 8;
  int CATEGORY_CLASS = 16;
  int CATEGORY_PACKAGE = 32;

  // packed positions
  int LINE_SHIFT = 10;
  int COLUMN_MASK = 1023;
}
