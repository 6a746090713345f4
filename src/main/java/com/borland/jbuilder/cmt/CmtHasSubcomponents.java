package com.borland.jbuilder.cmt;

/**
 * A model node that owns subcomponents of its own (they get no node of their own).
 */
public interface CmtHasSubcomponents {
  /**
   * Asked per subcomponent; true means this node owns it and it gets no node of its own.
   */
  boolean ownThisSubcomponent(CmtSubcomponent subcomponent);
}
