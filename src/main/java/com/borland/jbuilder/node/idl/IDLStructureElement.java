package com.borland.jbuilder.node.idl;

/**
 * An element of the structure of an IDL file: its kind (see
 * <code>IDLStructureConstants</code>), the text shown, where it is (line and column from 1, 0
 * when it is nowhere in the file) and its place among the elements read.
 */
public class IDLStructureElement {
  public int type;
  public String name;
  public int line;
  public int column;
  public int order;

  public IDLStructureElement(int type, String name, int line, int column, int order) {
    this.type = type;
    this.name = name;
    this.line = line;
    this.column = column;
    this.order = order;
  }

  /**
   * Only the name is returned, so two elements with the same name print alike, and a null name
   * gives null.
   */
  public String toString() {
    return name;
  }
}
