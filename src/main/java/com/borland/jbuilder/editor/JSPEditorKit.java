package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;

/**
 * The editor kit of JSP pages: HTML colouring plus JSP scripting elements, directives and actions.
 */
public class JSPEditorKit extends HTMLEditorKit {

  public Object clone() {
    return new JSPEditorKit();
  }

  public String getContentType() {
    return "text/jsp";
  }

  public Scanner createScanner() {
    // true adds scanning of "<% ... %>" elements and jsp: actions. The HTML style map comes from
    // the superclass constructor.
    return new XMLScanner(true);
  }

  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(new JSPEditorKit());
  }
}
