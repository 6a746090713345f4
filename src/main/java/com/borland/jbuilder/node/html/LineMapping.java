/*
 * One row of JspCompiledPage's line table: a generated line's end offset and its JSP line and
 * column.
 */
package com.borland.jbuilder.node.html;

class LineMapping {
  public int JavaOffset;
  public int JspLine;
  public int JspColumn;

  LineMapping(JspCompiledPage helper, int javaOffset, int jspLine,
              int jspColumn) {
    JavaOffset = javaOffset;
    JspLine = jspLine;
    JspColumn = jspColumn;
  }
}
