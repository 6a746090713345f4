package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * {@link ContextActionProvider} implementation that always returns project options
 *
 */
class DefaultContextActionProvider
      implements ContextActionProvider {
   /**
    * The browser and nodes are ignored. The same shared project action group is returned every
    * time.
    */
   public javax.swing.Action getContextAction(Browser browser, Node[] nodes) {
      // general project options
      return ProjectView.projectActionGroup;
   }
}
