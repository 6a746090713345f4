package com.borland.primetime.editor;

import java.io.IOException;
import java.io.Reader;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.text.Segment;
import javax.swing.text.TextAction;
import javax.swing.text.ViewFactory;

/**
 * The editor kit of plain text files, and the base of the kits of the other file types (Java,
 * HTML, XML, SQL, JSP). A kit makes the EditorDocument, the views that draw it and the Scanner
 * that colours its text, and reads and writes the text.
 */
public class TextEditorKit extends DefaultEditorKit {

  /**
   * The style map the documents of this kit colour their tokens through; subclasses may set
   * their own in their constructor.
   */
  protected BasicStyleMap styleMap;

  public TextEditorKit() {
    // createDefaultDocument hands this map to every new document, so it must be set before any
    // document is made.
    styleMap = new BasicStyleMap();
  }

  /**
   * True when the editor draws with a variable width font (the system property
   * primetime.editor.useVariableWidthFont is "true").
   */
  public static boolean useVariableWidthView() {
    // The property is read on every call. Any value other than the exact text "true" means a fixed
    // width font.
    return System.getProperty("primetime.editor.useVariableWidthFont", "false").equals("true");
  }

  public String getContentType() {
    return "text/plain";
  }

  public Object clone() {
    // Builds a new plain text kit rather than copying this one, so a subclass gets a TextEditorKit
    // back unless it overrides clone.
    return new TextEditorKit();
  }

  public ViewFactory getViewFactory() {
    return new EditorViewFactory();
  }

  public BasicStyleMap getStyleMap() {
    return styleMap;
  }

  /**
   * A new scanner for plain text, which tells only whitespace from other text.
   */
  public Scanner createScanner() {
    return new TextScanner();
  }

  public Document createDefaultDocument() {
    // createScanner and getStyleMap can be overridden, so a subclass's scanner and style map go
    // into each new document.
    return new EditorDocument(createScanner(), getStyleMap());
  }

  public Action[] getActions() {
    // When an action name appears in both lists, augmentList keeps the one from EditorActions.
    return TextAction.augmentList(super.getActions(), EditorActions.getActions());
  }

  /**
   * Called by EditorManager for each keymap, so a kit can add the bindings its file type needs;
   * plain text adds none.
   */
  public void registerKeymap(Keymap keymap) {
  }

  /**
   * Reads the text into the document. Reading at offset 0 replaces what the document held, so a
   * document loaded again from its buffer stays in step with it.
   */
  public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
    // A read at any other offset inserts without removing anything; an empty document needs no
    // remove.
    if (pos == 0 && doc.getLength() > 0) {
      doc.remove(0, doc.getLength());
    }
    super.read(in, doc, pos);
  }

  /**
   * Registers the plain text kit with the editor.
   */
  public static void initOpenTool(byte major, byte minor) {
    EditorManager.registerEditorKit(EditorManager.getEditorKit());
  }

  /**
   * Splits a line into whitespace and plain text tokens.
   */
  static class TextScanner implements Scanner {
    public int scanLine(Segment text, int initialState, EditorDocument.StyledLeafElement line) {
      // With "  ab c\n" the tokens are 2 WHITESPACE, 2 PLAIN, 1 WHITESPACE, 1 PLAIN, then 1
      // WHITESPACE for the line end.
      int end = text.offset + text.count;
      int i = text.offset;
      while (i < end) {
        boolean space = Character.isWhitespace(text.array[i]);
        int start = i;
        // The first character always matches its own class, so each pass moves i forward and the
        // outer loop ends.
        while (i < end && Character.isWhitespace(text.array[i]) == space) {
          i++;
        }
        line.addToken(i - start, space ? BasicStyleMap.WHITESPACE : BasicStyleMap.PLAIN);
      }
      // Plain text carries no state from line to line, so the end state never changes and an edit
      // never makes the following lines scan again.
      return 0;
    }
  }
}
