package com.borland.jbuilder.designer.dm;

/**
 * A test of a designer node against a key (a name, a live instance...), used by the searches of
 * the data-module tree.
 */
interface NodeMatcher {
  /**
   * True when the node matches the key; each matcher decides what matching means.
   */
  boolean isTrue(DmDesignerNode node, Object key);
}
