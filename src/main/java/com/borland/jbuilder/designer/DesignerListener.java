package com.borland.jbuilder.designer;

import java.util.EventListener;

/**
 * Told when a designer viewer opens, closes, shows or hides, and when a palette tool is chosen.
 */
public interface DesignerListener extends EventListener {
  /**
   * Each method receives only the events whose id matches it.
   */
  void designerOpening(DesignerEvent e);

  void designerOpened(DesignerEvent e);

  void designerClosing(DesignerEvent e);

  void designerClosed(DesignerEvent e);

  void designerShow(DesignerEvent e);

  void designerToolSelected(DesignerEvent e);
}
