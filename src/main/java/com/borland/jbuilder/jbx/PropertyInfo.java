package com.borland.jbuilder.jbx;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * One property of the bean: its field type, accessor names, binding and BeanInfo attributes. A
 * property is saved in the .jbx file as one line of tab-separated fields.
 */
class PropertyInfo {
  public String name;
  public String type;
  /** Null when the property has no reader or writer. */
  public String readMethod;
  public String writeMethod;
  public boolean bound;
  public boolean constrained;
  public boolean inherited;
  /**
   * New properties appear in the BeanInfo unless this is turned off.
   */
  public boolean exposed = true;
  public boolean abstractAccessors;
  public String displayName = "";
  public String description = "";
  public String propertyEditorClass = EjbGeneratorContext.defaultEditorString;

  public PropertyInfo() {
  }

  public PropertyInfo(String name, String type, String readMethod, String writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
    // The display name starts as the property name; the no-argument constructor leaves it empty.
    this.displayName = name;
  }

  public String toString() {
    return name;
  }

  /**
   * Writes name, type, reader, writer, bound, constrained, exposed, display name, description and
   * editor, tab-separated, on one line.
   */
  void write(PrintWriter out) {
    // Null accessors are written as empty fields, which read turns back into null. Only the last
    // three texts pass through clean; the other fields are written as they are.
    out.println(name + '\t' + type + '\t' + str(readMethod) + '\t' + str(writeMethod) + '\t' +
                bound + '\t' + constrained + '\t' + exposed + '\t' + clean(displayName) + '\t' +
                clean(description) + '\t' + clean(propertyEditorClass));
  }

  /**
   * Reads a line written by write. Missing trailing fields keep their defaults.
   */
  static PropertyInfo read(String line) {
    ArrayList f = new ArrayList();
    int start = 0;
    int tab;
    // Every tab ends a field, so "a\t\tb" gives "a", "" and "b". A line without tabs gives one
    // field.
    while ((tab = line.indexOf('\t', start)) != -1) {
      f.add(line.substring(start, tab));
      start = tab + 1;
    }
    f.add(line.substring(start));

    PropertyInfo info = new PropertyInfo();
    // A one-field line yields the name alone: type "", no accessors, not bound.
    info.name = (String)f.get(0);
    info.type = field(f, 1);
    info.readMethod = nullIfEmpty(field(f, 2));
    info.writeMethod = nullIfEmpty(field(f, 3));
    // Only the exact text "true" counts.
    info.bound = "true".equals(field(f, 4));
    info.constrained = "true".equals(field(f, 5));
    // A line of six fields keeps the defaults for exposed, display name, description and editor.
    // The editor is read only from a tenth field.
    if (f.size() > 6) {
      info.exposed = "true".equals(field(f, 6));
      info.displayName = field(f, 7);
      info.description = field(f, 8);
      if (f.size() > 9) {
        info.propertyEditorClass = field(f, 9);
      }
    }
    return info;
  }

  private static String field(ArrayList f, int i) {
    return i < f.size() ? (String)f.get(i) : "";
  }

  private static String nullIfEmpty(String s) {
    return s.length() == 0 ? null : s;
  }

  private static String str(String s) {
    return s == null ? "" : s;
  }

  private static String clean(String s) {
    return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
  }
}
