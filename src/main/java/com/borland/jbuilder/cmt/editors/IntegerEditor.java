package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Edits an int (or Integer) value as its decimal text.
 */
public class IntegerEditor extends PropertyEditorSupport {
  public String getAsText() {
    Object v = getValue();
    // No value reads as "0", so the Java initializer is then "0" as well.
    return v != null ? v.toString() : "0";
  }

  public void setAsText(String text) throws IllegalArgumentException {
    try {
      // The text is trimmed first, so " 42 " parses as 42.
      setValue(new Integer(Integer.parseInt(text.trim())));
    }
    catch (NumberFormatException ex) {
      // Text that is not a number or is out of range, e.g. "12a" or "3000000000", is reported with
      // the text itself as the message.
      throw new IllegalArgumentException(text);
    }
  }

  public String getJavaInitializationString() {
    return getAsText();
  }
}
