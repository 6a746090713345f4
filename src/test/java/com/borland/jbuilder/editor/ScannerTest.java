package com.borland.jbuilder.editor;

import static org.junit.Assert.assertEquals;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.Scanner;

import javax.swing.text.Element;

import org.junit.Test;

/**
 * The scanners colour the tokens of a document, a block comment carrying over to the next line.
 */
public class ScannerTest {

  private static EditorDocument load(Scanner scanner, String text) throws Exception {
    EditorDocument doc = new EditorDocument(scanner, new HTMLStyleMap());
    doc.insertString(0, text, null);
    return doc;
  }

  /** The style of the token at offset. */
  private static int style(EditorDocument doc, int offset) {
    Element root = doc.getDefaultRootElement();
    Element line = root.getElement(root.getElementIndex(offset));
    return ((EditorDocument.StyledLeafElement) line).getStyleIndex(offset);
  }

  @Test
  public void javaTokens() throws Exception {
    String text = "public int x = 42; // note\n/* a\n b */ String s = \"hi\";\n";
    EditorDocument doc = load(new JavaScanner(), text);
    assertEquals(BasicStyleMap.RESERVED_WORD, style(doc, text.indexOf("public")));
    assertEquals(BasicStyleMap.IDENTIFIER, style(doc, text.indexOf("x =")));
    assertEquals(BasicStyleMap.NUMBER, style(doc, text.indexOf("42")));
    assertEquals(BasicStyleMap.SYMBOL, style(doc, text.indexOf(";")));
    assertEquals(BasicStyleMap.COMMENT, style(doc, text.indexOf("note")));
    // the second line of the block comment, then code after it
    assertEquals(BasicStyleMap.COMMENT, style(doc, text.indexOf(" b */")));
    assertEquals(BasicStyleMap.IDENTIFIER, style(doc, text.indexOf("String")));
    assertEquals(BasicStyleMap.STRING, style(doc, text.indexOf("\"hi\"") + 1));
  }

  @Test
  public void sqlTokens() throws Exception {
    String text = "select name from emp where id = 'it''s' -- why\n";
    EditorDocument doc = load(new SQLScanner(), text);
    assertEquals(BasicStyleMap.RESERVED_WORD, style(doc, 0));
    assertEquals(BasicStyleMap.IDENTIFIER, style(doc, text.indexOf("name")));
    assertEquals(BasicStyleMap.STRING, style(doc, text.indexOf("s'")));
    assertEquals(BasicStyleMap.COMMENT, style(doc, text.indexOf("why")));
  }

  @Test
  public void markupTokens() throws Exception {
    String text = "<a href=\"x.html\">link &amp; <!-- c\n --> text</a>\n<%= count %>\n";
    EditorDocument doc = load(new XMLScanner(true), text);
    assertEquals(HTMLStyleMap.HTML_TAG, style(doc, 0));
    assertEquals(HTMLStyleMap.HTML_ATTRIBUTE, style(doc, text.indexOf("href")));
    assertEquals(BasicStyleMap.STRING, style(doc, text.indexOf("x.html")));
    assertEquals(BasicStyleMap.PLAIN, style(doc, text.indexOf("link")));
    assertEquals(BasicStyleMap.SYMBOL, style(doc, text.indexOf("&amp;")));
    assertEquals(BasicStyleMap.COMMENT, style(doc, text.indexOf(" -->")));
    assertEquals(BasicStyleMap.PLAIN, style(doc, text.indexOf("text")));
    assertEquals(HTMLStyleMap.JSP_SCRIPTING, style(doc, text.indexOf("count")));
  }
}
