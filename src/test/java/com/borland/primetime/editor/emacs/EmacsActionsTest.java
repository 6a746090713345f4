package com.borland.primetime.editor.emacs;

import static org.junit.Assert.assertEquals;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Keymap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Emacs keymap switched on: its kill ring actions and a prefix key.
 */
public class EmacsActionsTest {

  private EditorPane pane;
  private Keymap oldKeymap;

  @Before
  public void setUp() {
    BasicStyleMap.initOpenTool((byte)0, (byte)0);
    // The keymap is set for all editors, so the old one is kept and put back after each test.
    oldKeymap = EditorManager.getKeymap();
    EmacsKeymap keymap = new EmacsKeymap("Emacs", null);
    EditorManager.setKeymap(keymap);
    pane = EditorManager.createEditor(null);
    // the kill actions work on screen rows, so the pane needs a size
    pane.setSize(400, 300);
  }

  @After
  public void tearDown() {
    EditorManager.setKeymap(oldKeymap);
  }

  private void run(Action action) {
    action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
  }

  @Test
  public void killedLinesAreYankedBackTogether() throws Exception {
    pane.getDocument().insertString(0, "one\ntwo\n", null);
    pane.setCaretPosition(0);
    // The first kill takes "one" and the second the newline left. Kills in a row add to one entry,
    // so one yank brings back "one\n" whole.
    run(EmacsActions.ACTION_KillLine);
    run(EmacsActions.ACTION_KillLine);
    assertEquals("two\n", pane.getText());
    // Offset 4 is the end of "two\n".
    pane.setCaretPosition(4);
    run(EmacsActions.ACTION_Yank);
    assertEquals("two\none\n", pane.getText());
  }

  @Test
  public void indentRegionWithCaretAtMarkLeavesLaterEditsUndoable() throws Exception {
    pane.getDocument().insertString(0, "one\ntwo\n", null);
    // the mark starts at 0, so the region is empty
    pane.setCaretPosition(0);
    run(EmacsActions.ACTION_IndentRegion);
    assertEquals("one\ntwo\n", pane.getText());
    // Undo must take back only this insert, so the indent of the empty region must leave no undo
    // group open.
    pane.getDocument().insertString(0, "x", null);
    pane.undo(false);
    assertEquals("one\ntwo\n", pane.getText());
  }
}
