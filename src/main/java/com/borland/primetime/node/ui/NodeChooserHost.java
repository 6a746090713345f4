package com.borland.primetime.node.ui;

import com.borland.primetime.node.Node;

/**
 * Holds NodeChooserPages and is closed by them with the chosen nodes.
 *
 * @see NodeChooserPage
 */
public interface NodeChooserHost {

  /**
   * Closes the chooser, returning the selected Nodes (null if none).
   */
  void closeChooser(Node[] selectedNodes);

}
