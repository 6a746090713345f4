package com.borland.jbuilder.designer.dm;

/**
 * Matches the column node whose live column is the key.
 */
class ColumnNodeMatcher implements NodeMatcher {
  public boolean isTrue(DmDesignerNode node, Object key) {
    // Compared by identity: an equal but distinct Column does not match.
    return node instanceof DmColumnNode && node.subcomponent != null &&
        node.subcomponent.getLiveInstance() == key;
  }
}
