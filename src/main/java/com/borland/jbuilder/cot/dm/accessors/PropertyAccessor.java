package com.borland.jbuilder.cot.dm.accessors;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;

/**
 * Keeps a property value as a hint of an element: the hint has the property's name and the
 * value's text.
 */
public class PropertyAccessor {
  protected CotHintContainer container;
  protected String hintName;

  public PropertyAccessor() {
  }

  /**
   * Called by PropertyState before any read or write. Until then container is null, reads give
   * null and writes do nothing.
   */
  void init(CotHintContainer container, String hintName) {
    this.container = container;
    this.hintName = hintName;
  }

  /**
   * The text of the hint, or null when there is none.
   */
  public Object getHintValue() {
    CotHint hint = container != null ? container.getHint(hintName) : null;
    return hint != null ? hint.getValue() : null;
  }

  /**
   * Replaces the hint with one holding the value's text; null removes it.
   */
  public void addHintValue(Object value) {
    if (container == null)
      return;
    // Any old hint is removed first, so the element holds at most one hint of this name.
    CotHint old = container.getHint(hintName);
    if (old != null)
      container.removeHint(old);
    if (value != null) {
      try {
        // If the container throws IllegalAccessException, the old hint is already gone, so the
        // property is left with no hint.
        container.addHint(null, true, hintName, String.valueOf(value));
      }
      catch (IllegalAccessException ex) {
      }
    }
  }
}
