package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariable;
import com.borland.jbuilder.jot.JotVariableDeclaration;

/**
 * Matches a generated method or field against the members a class already declares. Types are
 * compared by their short names, since generated code and hand-written code may qualify them
 * differently.
 */
class PageTabs {

  /**
   * A missing type reads as "", so two missing types match each other.
   */
  private static String shortType(JotType type) {
    return type == null ? "" : JotNames.getShortClassName(type.getName());
  }

  /**
   * Only names and parameter types count; return types and modifiers do not. "java.util.List"
   * matches "List", and two different classes with the same short name match too.
   */
  private static boolean sameSignature(JotMethod a, JotMethod b) {
    if (!a.getName().equals(b.getName())) {
      return false;
    }
    JotParameter[] pa = a.getParameters();
    JotParameter[] pb = b.getParameters();
    if (pa.length != pb.length) {
      return false;
    }
    for (int i = 0; i < pa.length; i++) {
      if (!shortType(pa[i].getType()).equals(shortType(pb[i].getType()))) {
        return false;
      }
    }
    return true;
  }

  /**
   * The index of the declared method with the same name and parameter types, or -1.
   */
  static int findMethod(JotMethodSource method, JotMethod[] methods) {
    for (int i = 0; i < methods.length; i++) {
      // The != test skips the method itself when it is in the array, so it is never its own
      // duplicate.
      if (methods[i] != method && sameSignature(method, methods[i])) {
        return i;
      }
    }
    return -1;
  }

  static boolean isAlreadyDeclared(JotMethodSource method, JotMethod[] methods) {
    return findMethod(method, methods) != -1;
  }

  /**
   * True when a declared method reads the same as the method, white space aside.
   */
  static boolean isAlreadyDeclaredVerbatim(JotMethodSource method, JotMethod[] methods) {
    // All white space is removed, inside literals and comments too, so "a b" and "ab" read alike.
    String text = squeeze(method.getText());
    for (int i = 0; i < methods.length; i++) {
      // Members without source text never match.
      if (methods[i] != method && methods[i] instanceof JotSourceElement &&
          text.equals(squeeze(((JotSourceElement)methods[i]).getText()))) {
        return true;
      }
    }
    return false;
  }

  private static String squeeze(String text) {
    StringBuffer b = new StringBuffer();
    if (text != null) {
      for (int i = 0; i < text.length(); i++) {
        if (!Character.isWhitespace(text.charAt(i))) {
          b.append(text.charAt(i));
        }
      }
    }
    return b.toString();
  }

  private static String fieldName(JotField field) {
    // Every field must be a JotVariable, or the cast throws.
    return ((JotVariable)field).getName();
  }

  private static String fieldType(JotField field) {
    return shortType(((JotVariable)field).getType());
  }

  /**
   * The index of the field of that name, or -1.
   */
  static int findField(String name, JotField[] fields) {
    // Matches by name only and returns the first match; the type is not checked.
    for (int i = 0; i < fields.length; i++) {
      if (fieldName(fields[i]).equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The index of the field with the declaration's name and type, or -1.
   */
  static int findField(JotVariableDeclaration field, JotField[] fields) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != field && fieldName(fields[i]).equals(field.getName()) &&
          fieldType(fields[i]).equals(shortType(field.getType()))) {
        return i;
      }
    }
    return -1;
  }

  static boolean isAlreadyDeclared(JotVariableDeclaration field, JotField[] fields) {
    return findField(field, fields) != -1;
  }

  /**
   * True when a field of the declaration's name has another type.
   */
  static boolean isFieldConflict(JotVariableDeclaration field, JotField[] fields) {
    // Same name but a different short type; the field itself is skipped.
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != field && fieldName(fields[i]).equals(field.getName()) &&
          !fieldType(fields[i]).equals(shortType(field.getType()))) {
        return true;
      }
    }
    return false;
  }
}
