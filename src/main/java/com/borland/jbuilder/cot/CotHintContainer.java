package com.borland.jbuilder.cot;

/**
 * An element that hints (name="value" pairs of a "#pragma hint" naming it) can be attached to.
 */
public interface CotHintContainer {
  /**
   * The name a #pragma uses for this element: a scoped name, with ".member" for members.
   */
  String getPragmaName();
  /**
   * Null when no hint has this name; built-in types always return null.
   */
  CotHint getHint(String name);
  CotHint[] getHints();
  void removeHint(CotHint hint);
  /**
   * @throws IllegalAccessException when the element cannot be changed.
   */
  CotHint addHint(CotMarker marker, boolean below, String name, String value) throws IllegalAccessException;
}
