package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Contributes an action (or action group) to a context menu for the selected nodes; returns null
 * to add nothing.
 */
public interface ContextActionProvider {

  /**
   * The returned action goes into this browser's context menu.
   */
  public Action getContextAction(Browser browser, Node[] nodes);
}
