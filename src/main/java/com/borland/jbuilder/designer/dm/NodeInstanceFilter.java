package com.borland.jbuilder.designer.dm;

class NodeInstanceFilter
  implements NodeMatcher
{
  public boolean isTrue(DmDesignerNode paramDmDesignerNode, Object paramObject)
  {
    // Compares by identity, so an equal but distinct instance does not match.
    return paramDmDesignerNode.subcomponent.getLiveInstance() == paramObject;
  }
}
