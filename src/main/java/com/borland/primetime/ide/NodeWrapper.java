/*
 * Holds a node so it can be listed by name. toString returns the node's current display name on
 * each call.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class NodeWrapper {
  public String toString() {
    return node.getDisplayName();
  }

  // **************************************************************************

  public Node node;

  public NodeWrapper(TabSetContentManager tabSetContentManager, Node node) {
    this.node = node;
  }

}
