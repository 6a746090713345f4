package com.borland.jbuilder.cot;

public interface CotInterface extends CotType, CotContainer {
  /**
   * The inherited interfaces, as they are named in the source.
   */
  CotTypeIdentifier[] getParents();
  boolean isAbstract();
  boolean isLocal();
}
