package com.borland.jbuilder.jot;

/**
 * A parsed Java source file, which can be changed and written back.
 */
public interface JotSourceFile extends JotFile {
  void setPackage(String name);
  JotImport[] getImports();
  JotImport addImport(String name);
  void removeImport(JotImport imp);
  /**
   * marker and before place the new class relative to that marker.
   */
  JotClassSource addClass(JotMarker marker, boolean before, String name, boolean isInterface);
  void removeClass(JotClass clazz);
  /**
   * marker and before place the comment the same way.
   */
  JotComment addComment(JotMarker marker, boolean before, int commentType, String text);
  boolean isReadOnly();
  /** Reads the file again from its buffer. */
  void reRead();
  /** The text of the file, with all changes. */
  String getText();
}
