package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * The editor kit of Java source: Java syntax colouring.
 */
public class JavaEditorKit extends TextEditorKit {

  public Object clone() {
    return new JavaEditorKit();
  }

  public String getContentType() {
    return "text/java";
  }

  public Scanner createScanner() {
    // Java keywords, with no preprocessor lines.
    return new JavaScanner();
  }

  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(new JavaEditorKit());
  }
}
