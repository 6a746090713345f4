package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.XYConstraints;

import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Edits the XYConstraints of a child of an XYLayout container as "x, y, width, height" and writes
 * them as a constructor call.
 */
public class XYLayoutPropertyEditor extends PropertyEditorSupport {
  public String getJavaInitializationString() {
    XYConstraints c = (XYConstraints)getValue();
    if (c == null)
      return "null";
    return "new XYConstraints(" + c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " +
        c.getHeight() + ")";
  }

  public String getAsText() {
    XYConstraints c = (XYConstraints)getValue();
    return c == null ? "" : c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " + c.getHeight();
  }

  /** Four integers, separated by commas or spaces; anything else is refused. */
  public void setAsText(String text) throws IllegalArgumentException {
    // Commas and spaces both separate the numbers, and runs of them count as one, so "1,,2, 3 4"
    // gives 1, 2, 3 and 4.
    StringTokenizer st = new StringTokenizer(text, ", ");
    int[] v = new int[4];
    try {
      for (int i = 0; i < 4; i++)
        v[i] = Integer.parseInt(st.nextToken().trim());
    }
    catch (Exception ex) {
      throw new IllegalArgumentException(text);
    }
    // A fifth token is refused as well.
    if (st.hasMoreTokens())
      throw new IllegalArgumentException(text);
    setValue(new XYConstraints(v[0], v[1], v[2], v[3]));
  }
}
