package com.borland.jbuilder.node.idl;

/**
 * Receives the structure of an IDL file as a tree: each element opened by newElement holds the
 * elements given until its endElement.
 */
public interface IDLStructureHost {
  void newElement(IDLStructureElement element);
  /**
   * Closes the element opened most recently and not yet closed. Calls must pair one to one with
   * newElement.
   */
  void endElement();
}
