package com.borland.jbuilder.jot;

import com.borland.jbuilder.node.JBProject;

/**
 * Code style used when the model writes new source: the brace style, the
 * event adapter style and the visibility of new instance variables, read from
 * the project's code style properties (see jot.ui.CodeStylePropertyPage), and
 * the indents that go with them.
 */
public class JotCodeGen {

  /** Braces on the same line as the declaration. */
  public static final int BRACES_SAME_LINE = 0;
  /** Braces on the next line. */
  public static final int BRACES_NEXT_LINE = 1;

  /** Event handlers in standard adapter classes. */
  public static final int STANDARD_ADAPTER = 0;
  /** Event handlers in anonymous adapter classes. */
  public static final int ANONYMOUS_ADAPTER = 1;

  /**
   * These defaults apply until initProperties reads a project: same-line braces, anonymous
   * adapters and package visibility.
   */
  static int braceStyle = BRACES_SAME_LINE;
  static int eventAdapterType = ANONYMOUS_ADAPTER;
  /**
   * The fields are static, so every caller sees the values of the last project read.
   */
  static int instanceVisibility = 0;

  /**
   * Indents are counted in spaces: 2 for a block body and 4 for a continued line. Neither is read
   * from the project.
   */
  static int basicOffset = 2;
  static int continuedOffset = 4;

  /**
   * Reads the code style properties of the project.
   */
  public static void initProperties(JBProject project) {
    // With no project, the values from earlier or the defaults stay.
    if (project == null) {
      return;
    }
    // Any value other than "0", including an unknown one, gives next-line braces.
    braceStyle = "0".equals(project.getProperty("BraceStyle", "0")) ?
        BRACES_SAME_LINE : BRACES_NEXT_LINE;
    // Only "0" gives standard adapters. The default "1" and any other value give anonymous ones.
    eventAdapterType = "0".equals(project.getProperty("EventStyle", "1")) ?
        STANDARD_ADAPTER : ANONYMOUS_ADAPTER;
    try {
      instanceVisibility = Integer.parseInt(project.getProperty("InstanceVisibility", "0"));
    }
    catch (NumberFormatException ex) {
      instanceVisibility = 0;
    }
  }

  public static int getBraceStyle() {
    return braceStyle;
  }

  public static int getEventAdapterType() {
    return eventAdapterType;
  }

  /** The modifiers (java.lang.reflect.Modifier) of new instance variables; 0 for package. */
  public static int getInstanceVisibility() {
    return instanceVisibility;
  }

  /** The indent of the members of a block whose header stands at indent. */
  public static int addBasicOffset(int indent) {
    return indent + basicOffset;
  }

  /** The indent of the braces of a block whose header stands at indent. */
  public static int addBraceOffset(int indent) {
    return indent;
  }

  /** The indent of the body of a block opened by a brace at indent. */
  public static int addContinuedBraceOffset(int indent) {
    // This gives the same value as addBasicOffset: indent 4 gives 6.
    return indent + basicOffset;
  }

  /** The indent of a continued line of a statement at indent. */
  public static int addContinuedOffset(int indent) {
    return indent + continuedOffset;
  }

  /** White space for an indent. */
  public static String getIndent(int indent) {
    // indent must not be negative, since a StringBuffer with a negative capacity throws
    // NegativeArraySizeException.
    StringBuffer b = new StringBuffer(indent);
    for (int i = 0; i < indent; i++) {
      b.append(' ');
    }
    return b.toString();
  }

  /**
   * The empty braces that follow a block header at indent: " {\n}" on the
   * same line, or "\n{\n}" on the next line, the closing brace at the indent.
   */
  public static String getContinuedBraces(int indent) {
    // With indent 4 and next-line braces this gives "\n    {\n    }".
    String ind = getIndent(addBraceOffset(indent));
    if (braceStyle == BRACES_NEXT_LINE) {
      return "\n" + ind + "{\n" + ind + "}";
    }
    return " {\n" + ind + "}";
  }
}
