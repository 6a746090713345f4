/*
 * Editor kit for the text/xml content type that scans with XMLScanner and styles with the HTML
 * style map. initOpenTool registers one instance with the editor manager.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * Creates {@link XMLScanner}.
 */
public class XMLEditorKit extends TextEditorKit {

  /**
   * Cloning returns a freshly built kit rather than copying fields, so each copy gets its own
   * style map.
   */
  public Object clone(){
          return new XMLEditorKit();
      }
    public String getContentType() {
          return "text/xml";
      }
    public Scanner createScanner(){
          return new XMLScanner();
      }

  public XMLEditorKit(){
    super();
    styleMap = new HTMLStyleMap();
  }

  public static void initOpenTool(byte major, byte minor) {
        // Register our text/xml EditorKit
        EditorManager.registerEditorKit(new XMLEditorKit());
    }
}
