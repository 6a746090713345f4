package com.borland.jbuilder.cmt;

/**
 * One listener method of an event set of a component.
 */
public interface CmtEvent extends CmtFeature {
  /**
   * Type names come back as strings, not classes.
   */
  String getListenerType();
  String getEventType();
}
