package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

import java.util.HashSet;

/**
 * The editor kit of C and C++ sources: C++ keywords and preprocessor lines.
 */
public class CPPEditorKit extends TextEditorKit {
  /**
   * Matched case-sensitively by JavaScanner. Preprocessor lines come from the scanner's '#' rule,
   * not from this set.
   */
  private static final HashSet keywords = JavaScanner.toSet(new String[] {
    "asm", "auto", "bool", "break", "case", "catch", "char", "class", "const", "const_cast",
    "continue", "default", "delete", "do", "double", "dynamic_cast", "else", "enum", "explicit",
    "export", "extern", "false", "float", "for", "friend", "goto", "if", "inline", "int", "long",
    "mutable", "namespace", "new", "operator", "private", "protected", "public", "register",
    "reinterpret_cast", "return", "short", "signed", "sizeof", "static", "static_cast", "struct",
    "switch", "template", "this", "throw", "true", "try", "typedef", "typeid", "typename",
    "union", "unsigned", "using", "virtual", "void", "volatile", "wchar_t", "while"
  });

  /**
   * Gives a fresh kit rather than copying this one's fields.
   */
  public Object clone() {
    return new CPPEditorKit();
  }

  public String getContentType() {
    return "text/cpp";
  }

  public Scanner createScanner() {
    // true makes a line whose first non-blank character is '#' one preprocessor token.
    return new JavaScanner(keywords, true);
  }

  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(new CPPEditorKit());
  }
}
