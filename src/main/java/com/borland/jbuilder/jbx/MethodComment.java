package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;

/**
 * A method shown on the methods page, with a note on where else it stands (for example that the
 * remote interface declares it too).
 */
class MethodComment {

  private JotMethod method;
  /**
   * Null or empty means toString shows the signature alone.
   */
  private String comment;

  MethodComment(JotMethod method, String comment) {
    this.method = method;
    this.comment = comment;
  }

  public JotMethod getMethod() {
    return method;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * The method's parameters as source text: "int a, String b".
   */
  static String parameterText(JotMethod method) {
    JotParameter[] params = method.getParameters();
    // Gives the empty string for a method without parameters.
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < params.length; i++) {
      b.append(i > 0 ? ", " : "").append(params[i].getType().getName()).append(' ')
       .append(params[i].getName());
    }
    return b.toString();
  }

  /**
   * "name(int, String)"
   */
  static String signature(JotMethod method) {
    JotParameter[] params = method.getParameters();
    // Parameter names are left out, so f(int a) and f(int b) both give "f(int)".
    StringBuffer b = new StringBuffer(method.getName()).append('(');
    for (int i = 0; i < params.length; i++) {
      b.append(i > 0 ? ", " : "").append(params[i].getType().getName());
    }
    return b.append(')').toString();
  }

  public String toString() {
    String text = signature(method);
    // Two spaces separate the signature from the note.
    return (comment == null || comment.length() == 0) ? text : text + "  " + comment;
  }
}
