package com.borland.jbuilder.node.java;

/**
 * Receives the structure of a Java source as nested calls: each newElement opens an element, and
 * its endElement closes it after the elements it holds.
 */
public interface JavaStructureHost {
  public void newElement(JavaStructureElement element);

  /**
   * Must be called once for each newElement, closing the innermost open element first.
   */
  public void endElement();
}
