package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * The editor kit of HTML files: tags, attributes and text coloured with the HTML styles.
 */
public class HTMLEditorKit extends TextEditorKit {

  public HTMLEditorKit() {
    super();
    // Set after super() so it replaces any map the superclass set, giving HTMLStyleMap's styles to
    // the scanner's tokens.
    styleMap = new HTMLStyleMap();
  }

  public Object clone() {
    return new HTMLEditorKit();
  }

  public String getContentType() {
    return "text/html";
  }

  public Scanner createScanner() {
    // Without the JSP flag, "<%" is plain text here.
    return new XMLScanner();
  }

  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(new HTMLEditorKit());
  }
}
