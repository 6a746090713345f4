/*
 * Extends the base editor style table with five HTML and JSP styles. A static initializer copies
 * the base entries into rows 0 to 16 and fills rows 17 to 21 with a localized display name and an
 * internal style name. initOpenTool creates only those five styles in the shared style context.
 * getStyle looks up any of the 22 rows there by internal name.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorManager;

import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class HTMLStyleMap extends BasicStyleMap {

  /**
   * Each row is {display name, style name}, and the row index is the style id passed to getStyle.
   */
  private static final String[][] styleTable = new String[22][2];

  public static final int JSP_ACTION = 21;
  public static final int JSP_DIRECTIVE = 20;
  public static final int JSP_SCRIPTING = 19;
  public static final int HTML_ATTRIBUTE = 18;
  public static final int HTML_TAG = 17;

  public Style getStyle(int i) {
    // The context is fetched on first use and kept in the inherited field for later calls.
    if (context == null) {
      context = EditorManager.getStyleContext();
    }
    // An id outside 0 to 21 throws ArrayIndexOutOfBoundsException.
    return context.getStyle(styleTable[i][1]);
  }

  public static void initOpenTool(byte major, byte minor) {
    StyleContext styleContext = EditorManager.getStyleContext();

    for (int i = HTML_TAG; i < styleTable.length; i++) {
      // Each style has no parent and carries its display name as a "DisplayName" attribute.
      Style style = styleContext.addStyle(styleTable[i][1], null);
      style.addAttribute("DisplayName", styleTable[i][0]);
    }
  }

  static {
    for (int i = 0; i < HTML_TAG; i++) {
      String[] element = BasicStyleMap.getElement(i);
      styleTable[i][0] = element[0];
      styleTable[i][1] = element[1];
    }

    styleTable[HTML_TAG][0] = ResourceStrings.getString(23);
    styleTable[HTML_ATTRIBUTE][0] = ResourceStrings.getString(22);
    styleTable[JSP_SCRIPTING][0] = ResourceStrings.getString(29);
    styleTable[JSP_DIRECTIVE][0] = ResourceStrings.getString(28);
    styleTable[JSP_ACTION][0] = ResourceStrings.getString(27);

    styleTable[HTML_TAG][1] = "html_tag";
    styleTable[HTML_ATTRIBUTE][1] = "html_attribute";
    styleTable[JSP_SCRIPTING][1] = "jsp_scripting";
    styleTable[JSP_DIRECTIVE][1] = "jsp_directive";
    styleTable[JSP_ACTION][1] = "jsp_action";
  }
}
