package com.borland.jbuilder.cmt;

/**
 * The handler of one event of one subcomponent; its value is the handler method's name.
 */
public interface CmtEventState extends CmtPropertyState {
  /**
   * The event whose handler name this state holds as its value.
   */
  CmtEvent getEvent();
  String getDefaultHandlerText();
}
