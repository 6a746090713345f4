package com.borland.jbuilder.cmt;

import java.util.EventListener;

/**
 * Told of changes to a component source.
 */
public interface CmtComponentListener extends EventListener {
  /**
   * One method per CmtComponentEvent id, from SUBCOMPONENT to COMPONENT.
   */
  void subcomponentChanged(CmtComponentEvent event);
  void eventChanged(CmtComponentEvent event);
  void methodChanged(CmtComponentEvent event);
  void propertyChanged(CmtComponentEvent event);
  void componentChanged(CmtComponentEvent event);
}
