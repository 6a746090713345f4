package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * The ProjectViewContextActionProvider class provides popup menus in the
 * Project View.
 */

class ProjectViewContextActionProvider implements ContextActionProvider {
  /**
   * Returns no action for a null or empty selection. Any non-empty selection gets the same
   * project-view group.
   */
  public Action getContextAction(Browser browser, Node[] nodes) {
    return (nodes==null || nodes.length<=0) ?
     null : BuildActionPool.GROUP_ProjectView;
  }
}
