package com.borland.jbuilder.jbx;

import com.borland.jbuilder.node.JavaFileNode;

import java.util.Vector;

/**
 * Writes property editor classes in the bean's package: editors choosing from a list of strings,
 * of string tags or of integer tags, and an editor with a custom component.
 */
class EditorCodeGenerator {

  /**
   * Wraps s in double quotes, escaping only quotes and backslashes; all other characters are
   * copied unchanged. For example, a"b becomes "a\"b".
   */
  private static String quote(String s) {
    StringBuffer b = new StringBuffer("\"");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        b.append('\\');
      }
      b.append(c);
    }
    return b.append('"').toString();
  }

  /**
   * The cells of one column of the rows, as a Java array initializer.
   */
  private static String column(Vector rows, int column, boolean quoted) {
    StringBuffer b = new StringBuffer("{");
    for (int i = 0; i < rows.size(); i++) {
      // Each row must be a Vector with at least column+1 cells. String.valueOf turns a null cell
      // into the text null.
      String cell = String.valueOf(((Vector)rows.get(i)).get(column));
      // For example, rows "a" and "b" give {"a", "b"} quoted and {a, b} unquoted; no rows give {}.
      b.append(i > 0 ? ", " : "").append(quoted ? quote(cell) : cell);
    }
    return b.append('}').toString();
  }

  private static StringBuffer header(EjbGeneratorContext context, String className) {
    StringBuffer b = new StringBuffer();
    b.append(SourceClassUtil.packageLine(context.getPackageName()));
    b.append("import java.beans.*;\n\n");
    b.append("public class ").append(className).append(" extends PropertyEditorSupport {\n");
    return b;
  }

  private static void write(EjbGeneratorContext context, String className, StringBuffer b) {
    // This closes the class brace that header opens, so each generator calls header first and
    // write last.
    b.append("}\n");
    SourceClassUtil.writeFile(context.getProject(), context.getPackageName(), className + ".java",
                              b.toString());
  }

  /**
   * An editor of a String property choosing one of the rows' items.
   */
  static void generateStringListEditor(EjbGeneratorContext context, JavaFileNode node,
                                       String className, Vector rows) {
    StringBuffer b = header(context, className);
    b.append("  private static String[] items = ").append(column(rows, 0, true)).append(";\n\n");
    b.append("  public String[] getTags() {\n    return items;\n  }\n\n");
    b.append("  public String getJavaInitializationString() {\n");
    // The escapes here produce generated code that returns the text wrapped in double quotes.
    b.append("    return \"\\\"\" + getAsText() + \"\\\"\";\n  }\n\n");
    b.append("  public void setAsText(String text) throws IllegalArgumentException {\n");
    b.append("    setValue(text);\n  }\n");
    write(context, className, b);
  }

  /**
   * An editor of a String property; each row gives a tag's name and its Java initialization
   * string.
   */
  static void generateStringTagEditor(EjbGeneratorContext context, JavaFileNode node,
                                      String className, Vector rows) {
    StringBuffer b = header(context, className);
    b.append("  private static String[] resourceStrings = ").append(column(rows, 0, true)).append(";\n");
    // Both arrays come from the same rows, so index i of one matches index i of the other.
    b.append("  private static String[] javaInitStrings = ").append(column(rows, 1, true)).append(";\n\n");
    b.append("  public String[] getTags() {\n    return resourceStrings;\n  }\n\n");
    b.append("  public String getJavaInitializationString() {\n");
    b.append("    for (int i = 0; i < resourceStrings.length; i++) {\n");
    b.append("      if (resourceStrings[i].equals(getValue()))\n");
    b.append("        return javaInitStrings[i];\n    }\n");
    // A value matching no tag yields the text null.
    b.append("    return \"null\";\n  }\n\n");
    b.append("  public void setAsText(String text) throws IllegalArgumentException {\n");
    b.append("    setValue(text);\n  }\n");
    write(context, className, b);
  }

  /**
   * An editor of an int property; each row gives a tag's name, its value and its Java
   * initialization string.
   */
  static void generateIntegerTagEditor(EjbGeneratorContext context, JavaFileNode node,
                                       String className, Vector rows) {
    StringBuffer b = header(context, className);
    b.append("  private static String[] resourceStrings = ").append(column(rows, 0, true)).append(";\n");
    // Unquoted, so column 1 cells must be int literals for the generated file to compile.
    b.append("  private static int[] intValues = ").append(column(rows, 1, false)).append(";\n");
    b.append("  private static String[] javaInitStrings = ").append(column(rows, 2, true)).append(";\n\n");
    b.append("  public String[] getTags() {\n    return resourceStrings;\n  }\n\n");
    b.append("  public String getJavaInitializationString() {\n");
    b.append("    Object value = getValue();\n");
    b.append("    for (int i = 0; i < intValues.length; i++) {\n");
    // Values are compared as Integer objects, so the property value must be an Integer to match.
    b.append("      if (value.equals(new Integer(intValues[i])))\n");
    b.append("        return javaInitStrings[i];\n    }\n");
    // A value matching no tag yields 0.
    b.append("    return \"0\";\n  }\n\n");
    b.append("  public String getAsText() {\n");
    b.append("    Object value = getValue();\n");
    b.append("    for (int i = 0; i < intValues.length; i++) {\n");
    b.append("      if (value.equals(new Integer(intValues[i])))\n");
    b.append("        return resourceStrings[i];\n    }\n");
    b.append("    return null;\n  }\n\n");
    b.append("  public void setAsText(String text) throws IllegalArgumentException {\n");
    b.append("    for (int i = 0; i < resourceStrings.length; i++) {\n");
    b.append("      if (resourceStrings[i].equals(text)) {\n");
    b.append("        setValue(new Integer(intValues[i]));\n        return;\n      }\n    }\n");
    // Text matching no tag is rejected, not stored.
    b.append("    throw new IllegalArgumentException(text);\n  }\n");
    write(context, className, b);
  }

  /**
   * An editor whose custom editor is an instance of componentName; with generateComponent the
   * component class, a panel, is written too.
   */
  static void generateCustomEditor(EjbGeneratorContext context, JavaFileNode node,
                                   String className, String componentName, boolean generateComponent) {
    StringBuffer b = header(context, className);
    b.append("  public boolean supportsCustomEditor() {\n    return true;\n  }\n\n");
    b.append("  public java.awt.Component getCustomEditor() {\n");
    b.append("    return new ").append(componentName).append("(this);\n  }\n");
    // The editor is written first. When generateComponent is false, componentName must name an
    // existing class with a PropertyEditor constructor.
    write(context, className, b);

    if (generateComponent) {
      b = new StringBuffer();
      b.append(SourceClassUtil.packageLine(context.getPackageName()));
      b.append("import java.beans.*;\nimport javax.swing.*;\n\n");
      b.append("public class ").append(componentName).append(" extends JPanel {\n");
      b.append("  private PropertyEditor editor;\n\n");
      b.append("  public ").append(componentName).append("(PropertyEditor editor) {\n");
      // The generated panel only keeps the editor; it adds no content.
      b.append("    this.editor = editor;\n  }\n}\n");
      SourceClassUtil.writeFile(context.getProject(), context.getPackageName(),
                                componentName + ".java", b.toString());
    }
  }
}
