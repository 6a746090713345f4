package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import com.borland.primetime.vfs.Url;

import org.junit.Before;
import org.junit.Test;

/**
 * The editing actions the keymaps bind, run on an editor pane made by EditorManager.
 */
public class EditorActionsTest {

  private EditorPane pane;

  @Before
  public void setUp() throws Exception {
    BasicStyleMap.initOpenTool((byte)0, (byte)0);
    pane = EditorManager.createEditor(null);
  }

  private void setText(String text) throws Exception {
    EditorDocument doc = (EditorDocument)pane.getDocument();
    doc.remove(0, doc.getLength());
    doc.insertString(0, text, null);
    doc.getUndoManager().discardAllEdits();
  }

  private void run(Action action) {
    action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
  }

  private void type(String s) {
    EditorActions.ACTION_DefaultKeyTyped.actionPerformed(
        new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, s));
  }

  /** A key typed on the keyboard, delivered to the pane as the focus manager delivers it. */
  private void typeKey(char c) {
    java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(pane,
        new java.awt.event.KeyEvent(pane, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
  }

  @Test
  public void lineMovesAndDeleteLine() throws Exception {
    setText("one\ntwo\nthree\n");
    pane.setCaretPosition(5);
    run(EditorActions.ACTION_EndLine);
    assertEquals(7, pane.getCaretPosition());
    run(EditorActions.ACTION_DeleteLine);
    assertEquals("one\nthree\n", pane.getText());
    assertEquals(4, pane.getCaretPosition());
  }

  @Test
  public void wordMovesAndDeletes() throws Exception {
    setText("foo bar(baz)");
    pane.setCaretPosition(0);
    run(EditorActions.ACTION_NextWord);
    assertEquals(4, pane.getCaretPosition());
    run(EditorActions.ACTION_DeleteWord);
    assertEquals("foo (baz)", pane.getText());
    pane.setCaretPosition(8);
    run(EditorActions.ACTION_PreviousWord);
    assertEquals(5, pane.getCaretPosition());
    run(EditorActions.ACTION_SelectWord);
    assertEquals("baz", pane.getSelectedText());
  }

  @Test
  public void indentAndOutdentSelectedLines() throws Exception {
    setText("a\nb\nc\n");
    pane.setCaretPosition(0);
    pane.moveCaretPosition(4);
    run(EditorActions.ACTION_IndentBlock);
    String indent = "";
    for (int i = 0; i < EditorManager.getBlockIndent(); i++) {
      indent += " ";
    }
    assertEquals(indent + "a\n" + indent + "b\nc\n", pane.getText());
    pane.setCaretPosition(0);
    pane.moveCaretPosition(pane.getText().indexOf('c'));
    run(EditorActions.ACTION_OutdentBlock);
    assertEquals("a\nb\nc\n", pane.getText());
  }

  @Test
  public void typingIsUndoneAndRedone() throws Exception {
    setText("ab");
    pane.setCaretPosition(1);
    type("x");
    assertEquals("axb", pane.getText());
    assertTrue(pane.canUndo());
    run(EditorActions.ACTION_Undo);
    assertEquals("ab", pane.getText());
    run(EditorActions.ACTION_Redo);
    assertEquals("axb", pane.getText());
  }

  @Test
  public void bookmarksAreSetGoneToAndCleared() throws Exception {
    setText("l1\nl2\nl3\nl4\n");
    pane.setCaretPosition(6);
    run(EditorActions.ACTION_SetBookmark3);
    pane.setCaretPosition(0);
    // the bookmark follows its line when a line is inserted above it
    ((EditorDocument)pane.getDocument()).insertString(0, "new\n", null);
    run(EditorActions.ACTION_GotoBookmark3);
    assertEquals(10, pane.getCaretPosition());

    pane.setCaretPosition(0);
    run(EditorActions.ACTION_ToggleBookmark);
    pane.setCaretPosition(pane.getText().indexOf("l4"));
    run(EditorActions.ACTION_NextBookmark);
    assertEquals(0, pane.getCaretPosition());
    run(EditorActions.ACTION_NextBookmark);
    assertEquals(10, pane.getCaretPosition());

    run(EditorActions.ACTION_ClearBookmarks);
    EditorDocument doc = (EditorDocument)pane.getDocument();
    for (int line = 0; line < doc.getDefaultRootElement().getElementCount(); line++) {
      assertFalse(BookmarkManager.hasBookmark(doc, line));
    }
  }

  @Test
  public void replaceAllReplacesEveryMatchAsOneUndo() throws Exception {
    setText("cat dog cat bird cat");
    SearchOptions options = new SearchOptions();
    options.setSearchText("cat");
    options.setReplaceText("ox");
    options.setPromptReplace(false);
    options.setGlobalSearch(true);
    options.setForwardSearch(true);
    SearchManager.replaceAllText(pane, options);
    assertEquals("ox dog ox bird ox", pane.getText());
    pane.undo(false);
    assertEquals("cat dog cat bird cat", pane.getText());
  }

  @Test
  public void backwardReplaceAllLeavesEarlierMatchesWhereTheyAre() throws Exception {
    setText("cat dog cat bird cat");
    SearchOptions options = new SearchOptions();
    options.setSearchText("cat");
    options.setReplaceText("ox");
    options.setPromptReplace(false);
    options.setGlobalSearch(true);
    options.setFromCursor(false);
    options.setForwardSearch(false);
    SearchManager.replaceAllText(pane, options);
    assertEquals("ox dog ox bird ox", pane.getText());
  }

  @Test
  public void searchFindsWholeWordsOnly() throws Exception {
    setText("concat cat");
    SearchOptions options = new SearchOptions();
    options.setSearchText("cat");
    options.setForwardSearch(true);
    options.setGlobalSearch(true);
    options.setWholeWordsOnly(true);
    assertEquals(7, SearchManager.search(pane.getDocument(), options, 0, 10).getStartIndex());
  }

  @Test
  public void findAllMatchThatBeginsWithANewlineShowsTheLineItEnds() throws Exception {
    SearchOptions options = new SearchOptions();
    options.setSearchText("?b");
    options.setRegExp(true);
    final StringBuilder found = new StringBuilder();
    SearchManager.findMatches(pane, new java.io.ByteArrayInputStream("a\nb".getBytes()), options,
        new SearchResultsListener() {
          public void matchFound(EditorPane editorPane, int line, int column, int length,
                                 String searchText, String lineText) {
            found.append(line).append(':').append(column).append(' ').append(lineText);
          }
        });
    assertEquals("1:2 a", found.toString());
  }

  @Test
  public void pathSearchClosesTheFilesItReads() throws Exception {
    final int[] closed = new int[1];
    com.borland.primetime.vfs.Filesystem fs = new com.borland.primetime.vfs.FileFilesystem() {
      public Url[] getChildren(Url url) {
        return new Url[] {new Url(this, null, "/nowhere/a.txt", null)};
      }
      public java.io.InputStream getInputStream(Url url) {
        return new java.io.ByteArrayInputStream(new byte[0]) {
          public void close() { closed[0]++; }
        };
      }
    };
    SearchOptions options = new SearchOptions();
    options.setSearchText("cat");
    SearchManager.searchUrls(null, null, new Url[] {new Url(fs, null, "/nowhere", null)}, options, null);
    assertEquals(1, closed[0]);
  }

  @Test
  public void modalKeymapUsesTheKeymapOfItsMode() throws Exception {
    javax.swing.text.Keymap old = EditorManager.getKeymap();
    try {
      ModalKeymap keymap = new ModalKeymap("modal", null);
      keymap.setDefaultAction(EditorActions.ACTION_DefaultKeyTyped);
      DefaultKeymap lineMode = new DefaultKeymap("line", null);
      lineMode.addActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke('d'), EditorActions.ACTION_DeleteLine);
      keymap.registerKeymapForMode(lineMode, ModalKeymap.ModeStateInfo.LINE_SELECTION);
      EditorManager.setKeymap(keymap);
      setText("one\ntwo\n");
      pane.setCaretPosition(0);
      typeKey('d');
      assertEquals("done\ntwo\n", pane.getText());
      pane.getKeymapStateInfo().setMode(ModalKeymap.ModeStateInfo.LINE_SELECTION);
      typeKey('d');
      assertEquals("two\n", pane.getText());
      assertEquals(ModalKeymap.ModeStateInfo.DEFAULT, pane.getKeymapStateInfo().getMode());
    }
    finally {
      EditorManager.setKeymap(old);
    }
  }

  @Test
  public void keyTypedAfterASubKeymapKeyIsSwallowed() throws Exception {
    javax.swing.text.Keymap old = EditorManager.getKeymap();
    try {
      ModalKeymap keymap = new ModalKeymap("modal", null);
      keymap.setDefaultAction(EditorActions.ACTION_DefaultKeyTyped);
      EditorManager.setKeymap(keymap);
      setText("");
      // a SubKeymapAction run by the press of a plain key marks the press as processed
      pane.processedKeyPressed = true;
      typeKey('b');
      assertEquals("", pane.getText());
      typeKey('b');
      assertEquals("b", pane.getText());
    }
    finally {
      EditorManager.setKeymap(old);
    }
  }

  @Test
  public void previousTabStopCountsTabsAsColumns() throws Exception {
    setText("\t\tx");
    pane.setCaretPosition(2);
    run(EditorActions.ACTION_PreviousTabStop);
    assertEquals(1, pane.getCaretPosition());
  }

  @Test
  public void lineAndColumnPastTheEndStayInTheText() throws Exception {
    setText("ab\ncd");
    pane.setCaretPosition(1, 10);
    assertEquals(2, pane.getCaretPosition());
    pane.setCaretPosition(2, 10);
    assertEquals(5, pane.getCaretPosition());
    pane.setCaretPosition(9, 1);
    assertEquals(3, pane.getCaretPosition());
  }
}
