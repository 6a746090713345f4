package com.borland.primetime.node;

/**
 * Told when a Node gets a new name or Url.
 *
 * @see Node#addNodeListener
 */
public interface NodeListener {
  /**
   * Gets only the node itself; the old name or Url is not passed.
   */
  void nodeRenamed(Node node);
}
