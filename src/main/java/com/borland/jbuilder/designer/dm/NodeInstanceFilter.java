/*
 * Matches a node whose live instance is the key itself, compared by identity.
 */
package com.borland.jbuilder.designer.dm;

class NodeInstanceFilter
  implements NodeMatcher
{
  public boolean isTrue(DmDesignerNode node, Object key)
  {
    return node.subcomponent.getLiveInstance() == key;
  }
}
