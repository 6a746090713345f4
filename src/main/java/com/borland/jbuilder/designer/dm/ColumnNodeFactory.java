package com.borland.jbuilder.designer.dm;

/**
 * Matches the column node whose live column is the key.
 */
class ColumnNodeFactory implements NodeMatcher {
  public boolean isTrue(DmDesignerNode node, Object key) {
    return node instanceof DmColumnNode && node.subcomponent != null &&
        node.subcomponent.getLiveInstance() == key;
  }
}
