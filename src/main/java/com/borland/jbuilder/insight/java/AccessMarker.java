package com.borland.jbuilder.insight.java;

/**
 * Marks the package constructors that stand in for private ones, as in
 * <code>StructureErrorLog(JavaInsightHelper, AccessMarker)</code>; it is passed as null.
 */
final class AccessMarker {
  /**
   * No instance is ever made, so an argument of this type is always null.
   */
  private AccessMarker() {
  }
}
