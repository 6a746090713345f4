package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

import java.util.HashSet;

/**
 * The editor kit of CORBA IDL files: IDL keywords and preprocessor lines.
 */
public class IDLCorbaEditorKit extends TextEditorKit {
  /**
   * Case matters: "TRUE", "FALSE", "Object" and "ValueBase" match only as spelled here, so "true"
   * stays an identifier.
   */
  private static final HashSet keywords = JavaScanner.toSet(new String[] {
    "abstract", "any", "attribute", "boolean", "case", "char", "const", "context", "custom",
    "default", "double", "enum", "exception", "factory", "FALSE", "fixed", "float", "in", "inout",
    "interface", "long", "module", "native", "Object", "octet", "oneway", "out", "private",
    "public", "raises", "readonly", "sequence", "short", "string", "struct", "supports",
    "switch", "TRUE", "truncatable", "typedef", "union", "unsigned", "ValueBase", "valuetype",
    "void", "wchar", "wstring"
  });

  public Object clone() {
    return new IDLCorbaEditorKit();
  }

  public String getContentType() {
    return "text/idl";
  }

  public Scanner createScanner() {
    // true colours '#' lines as preprocessor directives.
    return new JavaScanner(keywords, true);
  }

  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(new IDLCorbaEditorKit());
  }
}
