package com.borland.jbuilder.cot;

public interface CotValue extends CotType, CotContainer {
  CotTypeIdentifier[] getParents();
  /**
   * Interfaces the value supports, kept apart from the inherited values in getParents.
   */
  CotTypeIdentifier[] getSupports();
  boolean isTruncatable();
  boolean isCustom();
  boolean isAbstract();
}
