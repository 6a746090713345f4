package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Segment;

import org.junit.Test;

/**
 * The editor document: syntax colouring through its scanner, line marks, the kit, keymaps.
 */
public class EditorDocumentTest {

  /**
   * A scanner for tests: "/*" to "*&#47;" is a comment, which may run over several lines
   * (state 1); everything else is plain.
   */
  static class CommentScanner implements Scanner {
    /**
     * Tokens added for one line must cover exactly its count characters. The returned state is the
     * one the next line starts in: 0 for plain, 1 inside an unclosed comment.
     */
    public int scanLine(Segment text, int state, EditorDocument.StyledLeafElement line) {
      int end = text.offset + text.count;
      int i = text.offset;
      while (i < end) {
        int start = i;
        if (state == 1) {
          while (i < end && !(text.array[i] == '/' && i > start && text.array[i - 1] == '*')) {
            i++;
          }
          if (i < end) {
            i++;
            state = 0;
          }
          line.addToken(i - start, BasicStyleMap.COMMENT);
        }
        else {
          while (i < end && !(text.array[i] == '/' && i + 1 < end && text.array[i + 1] == '*')) {
            i++;
          }
          line.addToken(i - start, BasicStyleMap.PLAIN);
          if (i < end) {
            state = 1;
          }
        }
      }
      return state;
    }
  }

  /**
   * Finds the line element holding the offset and asks it for the style there; the cast needs the
   * document's lines to be StyledLeafElements.
   */
  private static int styleAt(EditorDocument doc, int offset) {
    EditorDocument.StyledLeafElement line = (EditorDocument.StyledLeafElement)
        doc.getDefaultRootElement().getElement(doc.getDefaultRootElement().getElementIndex(offset));
    return line.getStyleIndex(offset);
  }

  @Test
  public void openingACommentRestylesTheLinesBelow() throws Exception {
    EditorDocument doc = new EditorDocument(new CommentScanner(), new BasicStyleMap());
    doc.insertString(0, "a\nb\nc */ d\n", null);
    assertEquals(BasicStyleMap.PLAIN, styleAt(doc, 2));
    doc.insertString(0, "/*", null);
    assertEquals(BasicStyleMap.COMMENT, styleAt(doc, 4));
    assertEquals(BasicStyleMap.COMMENT, styleAt(doc, 6));
    assertEquals(BasicStyleMap.PLAIN, doc.getText(0, doc.getLength()).indexOf('d') >= 0
        ? styleAt(doc, doc.getText(0, doc.getLength()).indexOf('d')) : -1);
    doc.remove(0, 2);
    assertEquals(BasicStyleMap.PLAIN, styleAt(doc, 2));
  }

  @Test
  public void plainTextKitTellsWhitespaceFromText() throws Exception {
    TextEditorKit kit = new TextEditorKit();
    EditorDocument doc = (EditorDocument)kit.createDefaultDocument();
    // The "\r\n" is read as a single "\n".
    kit.read(new java.io.StringReader("ab  cd\r\nx"), doc, 0);
    assertEquals("ab  cd\nx", doc.getText(0, doc.getLength()));
    EditorDocument.StyledLeafElement line = (EditorDocument.StyledLeafElement)doc.getDefaultRootElement().getElement(0);
    // In "ab  cd", b is 1 and the spaces are 2 and 3, so the whitespace run starting at 2 ends at
    // 4.
    assertFalse(line.isWhitespace(1));
    assertTrue(line.isWhitespace(2));
    assertEquals(4, line.getEndOfRun(2));
    // reading at 0 again replaces the text, so a reload does not double it
    kit.read(new java.io.StringReader("new"), doc, 0);
    assertEquals("new", doc.getText(0, doc.getLength()));
  }

  @Test
  public void lineMarksFollowTheirLines() throws Exception {
    EditorDocument doc = new EditorDocument();
    doc.insertString(0, "one\ntwo\nthree\n", null);
    LineMark mark = new LineMark();
    assertEquals(1, doc.setLineMark(1, mark));
    // A line inserted above moves the mark down with its line: index 2, for which getMarkLine
    // gives 3.
    doc.insertString(0, "zero\n", null);
    assertEquals(2, doc.getMarkIndex(mark));
    assertEquals(3, mark.getMarkLine());
    assertEquals(1, doc.getLineMarks(2).length);
    assertEquals(0, doc.getLineMarks(1).length);
    // Removal returns the index the mark had; afterwards the mark is not found (-1).
    assertEquals(2, doc.removeLineMark(mark));
    assertEquals(-1, doc.getMarkIndex(mark));

    LineMark light = new LineMark(true);
    doc.setLightweightLineMarks(new int[] {0, 3}, light);
    assertEquals(1, doc.getLineMarks(3).length);
    doc.removeLightweightLineMarks(light);
    assertEquals(0, doc.getLineMarks(0).length + doc.getLineMarks(3).length);
  }

  @Test
  public void trackingKeymapCancelsSavesAndResetsChanges() {
    TrackingKeymap keymap = new TrackingKeymap("test", null);
    KeyStroke ctrlD = KeyStroke.getKeyStroke("control D");
    KeyStroke ctrlL = KeyStroke.getKeyStroke("control L");
    Action deleteLine = EditorActions.ACTION_DeleteLine;
    keymap.addActionForKeyStroke(ctrlD, deleteLine);

    // true adds ctrlL for the action as a pending change. getAction then returns it wrapped in a
    // TrackingAction, and cancel drops it.
    keymap.applyOneActionModifier(deleteLine, ctrlL, true);
    assertTrue(keymap.actionIsModified(deleteLine, ctrlL));
    assertEquals(deleteLine, ((TrackingKeymap.TrackingAction)keymap.getAction(ctrlL)).getAction());
    keymap.cancelActionModifiers();
    assertEquals(null, keymap.getAction(ctrlL));

    // false removes the ctrlD binding. Once saved, a later cancel keeps the removal, and only
    // reset brings the original binding back.
    keymap.applyOneActionModifier(deleteLine, ctrlD, false);
    keymap.saveActionModifiers();
    keymap.cancelActionModifiers();
    assertEquals(null, keymap.getAction(ctrlD));

    keymap.resetActionModifiers();
    assertEquals(deleteLine, keymap.getAction(ctrlD));
    assertFalse(keymap.actionIsModified(deleteLine, ctrlD));
  }

  @Test
  public void wordBoundaries() throws Exception {
    EditorPane pane = new EditorPane();
    pane.setDocument(new EditorDocument());
    // The spaces are at 3 and 4, "a_b" runs from 5 to 7 and "=" is at 8: "_" counts as a word
    // character and "=" ends the word.
    pane.getDocument().insertString(0, "int  a_b=c;", null);
    assertEquals(5, TextUtilities.getWordStart(pane, 6));
    assertEquals(8, TextUtilities.getWordEnd(pane, 5));
    assertEquals(5, TextUtilities.getNextWord(pane, 0));
    assertEquals(0, TextUtilities.getPreviousWord(pane, 4));
    assertEquals("a_b", TextUtilities.ripTextAt(pane, 6, " =", " ="));
    assertTrue(TextUtilities.isSkipCharacter('=', true));
    assertFalse(TextUtilities.isSkipCharacter('=', false));
  }

  @Test
  public void theViewColoursTokensWithTheirStyle() throws Exception {
    BasicStyleMap.initOpenTool((byte)0, (byte)0);
    EditorPane pane = EditorManager.createEditor(null);
    EditorDocument doc = (EditorDocument)pane.getDocument();
    doc.setScanner(new CommentScanner());
    doc.insertString(0, "plain /* comment */ text\n", null);
    javax.swing.text.Style comment = EditorManager.getStyleContext().getStyle("comment");
    java.awt.Color old = javax.swing.text.StyleConstants.getForeground(comment);
    try {
      // Pure red is used only by the comment style, so any red pixel comes from the comment token.
      // The old colour is put back because the style lives in EditorManager's style context, which
      // later editors use too.
      javax.swing.text.StyleConstants.setForeground(comment, java.awt.Color.red);
      // Without a size the pane has no area to paint the text into.
      pane.setSize(400, 60);
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
      pane.paint(image.getGraphics());
      int red = 0;
      for (int x = 0; x < image.getWidth(); x++) {
        for (int y = 0; y < image.getHeight(); y++) {
          if (image.getRGB(x, y) == java.awt.Color.red.getRGB()) {
            red++;
          }
        }
      }
      assertTrue(red > 0);
    }
    finally {
      javax.swing.text.StyleConstants.setForeground(comment, old);
    }
  }

  @Test
  public void gutterHearsLineChangesOfTheDocumentItIsGiven() throws Exception {
    EditorPane pane = new EditorPane();
    pane.setDocument(new EditorDocument());
    Gutter gutter = new Gutter();
    gutter.setEditor(pane);
    final int[] changes = {0};
    gutter.addGutterListener(new GutterListener() {
      public void linesChanged(Gutter g) {
        changes[0]++;
      }
      public void lineClicked(Gutter g, int line, java.awt.event.MouseEvent e, LineMark[] marks) {
      }
    });
    pane.getDocument().insertString(0, "one\ntwo\n", null);
    // Inserting two lines fires linesChanged once for the one document change, and the gutter
    // hears the document the pane already had when setEditor was called.
    assertEquals(1, changes[0]);
  }
}
