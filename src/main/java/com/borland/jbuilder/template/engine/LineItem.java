package com.borland.jbuilder.template.engine;

/**
 * An entry of a list that stands for a line of a file, such as an interface of an IDL file: the
 * text shown, and the line it is on.
 */
public class LineItem {
  private final String text;
  private final int line;
  private final Object object;

  /**
   * object may be null, which is what the two-argument constructor passes.
   */
  public LineItem(String text, int line, Object object) {
    this.text = text;
    this.line = line;
    this.object = object;
  }

  public LineItem(String text, int line) {
    this(text, line, null);
  }

  public String getText() {
    return text;
  }

  public int getLine() {
    return line;
  }

  /**
   * What the line stands for, such as the <code>IdlInterface</code> of an interface.
   */
  public Object getObject() {
    return object;
  }

  /**
   * Lists that show items through toString display the text.
   */
  public String toString() {
    return text;
  }
}
