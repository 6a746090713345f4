package com.borland.jbuilder.node.java;

/**
 * One entry of the Java structure pane: its kind (type, one of the values the structure icons
 * switch on), its visibility (subType: 0 private, 1 package, 2 protected, 3 public, plus 4 when
 * static), the text shown, and where it is in the source: a character offset, or when the offset
 * is -1 a 1-based line and column.
 */
public class JavaStructureElement {
  public int type;
  public int subType;
  public String name;
  /**
   * -1 means there is no offset, and readers then use line and column. Every constructor leaves it
   * at -1.
   */
  public int offset = -1;
  public int line;
  public int column;
  /** The order in which the element was met in the source. */
  public int order;

  /**
   * Leaves every field at its default: offset -1, subType 0 (private) and order 0. Set them before
   * use.
   */
  public JavaStructureElement() {
  }

  /**
   * A folder, such as the errors or the imports, at no place in the source.
   */
  public JavaStructureElement(int type, String name) {
    // subType stays 0, and line and column stay 0.
    this.type = type;
    this.name = name;
  }

  public JavaStructureElement(int type, int subType, String name, int line, int column, int order) {
    this.type = type;
    this.subType = subType;
    this.name = name;
    this.line = line;
    this.column = column;
    this.order = order;
  }

  public String toString() {
    return name;
  }
}
