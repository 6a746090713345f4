package com.borland.jbuilder.cmt;

/**
 * A named feature (property, event, method) of a component.
 */
public interface CmtFeature {
  String getName();
  /**
   * For display; lookups such as CmtComponent.getProperty take a feature's name.
   */
  String getDisplayName();
  String getShortDescription();
  boolean isHidden();
  boolean isExpert();
  CmtComponent getComponent();
}
