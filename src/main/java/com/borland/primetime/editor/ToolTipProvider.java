package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/**
 * Gives the tooltips of all editor panes once registered with
 * EditorPane.registerToolTipProvider.
 */
public interface ToolTipProvider {

  /**
   * The tooltip for the mouse position of e in the editor pane it comes from, or null for none.
   */
  public String getToolTipText(MouseEvent e);
}
