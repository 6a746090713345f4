/*
 * Default string table, read by position, so inserting or reordering an entry shifts every later
 * index. Entry 13 is a MessageFormat template whose {0} and {1} take a found and an expected tag
 * name, while other entries hold labels and single-tag messages.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // English resources
    strings = new String[] {
        "Browse Import Symbol",
        "Browse Package Symbol",
        "Errors",
        "HTML Errors",
        "Java Errors",
        "Jsp declarations",
        "Unclosed comment tag.",
        "Unmatched <APPLET> tag.",
        "Unmatched </SERVLET> Tag.",
        "Unmatched {0} Tag.",
        "Unmatched <SELECT> tag",
        "Unmatched <SERVLET> tag.",
        "Unmatched <TABLE> tag.",
        "Unmatched Tag, Found <{0}> Expecting <{1}>",
        "Unmatched <TEXTAREA> tag.",
        "root",
        "Unmatched </APPLET> Tag.",
        "Unmatched </SELECT> Tag.",
        "Unmatched </TEXTAREA> Tag.",
        "Unmatched <FORM> Tag."

    };
  }
}
