/*
 * Runs an incremental search in an EditorPane. Construction snapshots the document text and caret,
 * installs this object as key and mouse listener (and as input-method listener when the editor is
 * not editable and international input methods are on), and opens an IncrementalSearchWindow.
 * Typed keys and committed input-method characters go to that window, which calls back through the
 * static accessors to search, move the start and anchor offsets, or end the search. Any mouse
 * press, release, click or exit ends the search.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.StatusView;
import com.borland.primetime.util.RegularExpression;

import java.awt.Frame;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.CharacterIterator;

import javax.swing.JOptionPane;
import javax.swing.text.Document;

public class IncrementalSearchHandler implements InputMethodListener, MouseListener, KeyListener {
  private EditorPane editor;
  private IncrementalSearchWindow searchPopup;
  /**
   * Character snapshot taken in beginSearch; while it is null, findText returns false.
   */
  private char[] documentText;
  /**
   * Caret offset when the search began; backward searches stop here.
   */
  private int searchStart;
  /**
   * Start of the latest match, where a forward search resumes when includeAtPosition is true.
   */
  private int matchOffset;
  private String searchText;
  private StatusView statusView;
  private Browser browser;

  /**
   * Disposes the previous window first, so at most one popup is open; passing null just closes it.
   */
  private void setSearchPopup(IncrementalSearchWindow window) {
    if (searchPopup != null)
      searchPopup.dispose();
    searchPopup = window;
  }

  public void mouseExited(MouseEvent e) {
    endSearch();
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
    endSearch();
  }

  public void mouseReleased(MouseEvent e) {
    endSearch();
  }

  public void mousePressed(MouseEvent e) {
    endSearch();
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    if (searchPopup != null) {
      searchPopup.processKeyEvent(e);
      e.consume();
    }
  }

  public void keyTyped(KeyEvent e) {
    if (searchPopup != null) {
      searchPopup.processKeyEvent(e);
      e.consume();
    }
  }

  /**
   * Borrows the shared saved SearchOptions, forcing a literal, non-whole-word search in the given
   * direction, then restores the caller's flags. Empty text returns the caret to searchStart and
   * counts as found.
   */
  private boolean findText(String text, boolean includeAtPosition, boolean forward) {
    if (documentText == null) {
      return false;
    }
    if (text.length() == 0) {
      editor.gotoOffset(searchStart, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
      return true;
    }

    boolean found = false;
    SearchOptions options = SearchManager.getSavedOptions();
    options.setSearchText(text);
    boolean wasRegExp = options.isRegExp();
    boolean wasForwardSearch = options.isForwardSearch();
    boolean wasCaseSensitive = options.isCaseSensitive();
    boolean wasWholeWordsOnly = options.isWholeWordsOnly();
    options.setReplaceText("");
    options.setRegExp(false);
    options.setForwardSearch(forward);
    // search case sensitive only when the text contains upper case letters
    options.setCaseSensitive(!text.equals(text.toLowerCase()));
    options.setWholeWordsOnly(false);

    int lowerOffset = 0;
    int upperOffset = 0;
    // A forward search covers matchOffset or searchStart up to the end of the text; a backward
    // search covers 0 up to searchStart.
    if (forward) {
      lowerOffset = includeAtPosition ? matchOffset : searchStart;
      upperOffset = documentText.length;
    } else {
      upperOffset = searchStart;
    }
    RegularExpression.MatchResult m = SearchManager.search(documentText, options, lowerOffset,
        upperOffset);
    // The selection spans the match, from its start to start plus length. searchText changes only
    // on success.
    if (m != RegularExpression.NO_MATCH) {
      matchOffset = m.getStartIndex();
      editor.gotoOffset(matchOffset, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
      editor.moveCaretPosition(matchOffset + m.getLength());
      searchText = text;
      found = true;
    }
    // searchText, not text, is written back, so a failed search leaves the last successful text in
    // the saved options.
    options.setSearchText(searchText);
    options.setRegExp(wasRegExp);
    options.setForwardSearch(wasForwardSearch);
    options.setCaseSensitive(wasCaseSensitive);
    options.setWholeWordsOnly(wasWholeWordsOnly);
    return found;

  }

  /**
   * The direction comes from the saved options rather than from a parameter.
   */
  private boolean findTextForward(String text, boolean includeAtPosition) {
    return findText(text, includeAtPosition,
        SearchManager.getSavedOptions().isForwardSearch());
  }

  public void caretPositionChanged(InputMethodEvent e) {
  }

  public void inputMethodTextChanged(java.awt.event.InputMethodEvent e) {
    if (searchPopup != null) {
      int committed = e.getCommittedCharacterCount();
      CharacterIterator iter = e.getText();
      if (iter != null) {
        iter.first();
        // Each committed character becomes a synthetic KEY_TYPED event, so the window handles
        // input-method text like typed keys; uncommitted composed text is skipped, but the event
        // is consumed either way.
        if (committed > 0) {
          char ch = iter.current();
          while (committed > 0) {
            KeyEvent ke = new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                                       0, ch);
            searchPopup.processKeyEvent(ke);
            ch = iter.next();
            committed--;
          }
        }
      }
      e.consume();
    }
  }

  private void endSearch() {
    editor.removeKeyListener(this);
    editor.removeMouseListener(this);
    // Uses the same test as beginSearch so the input-method listener is removed when it was added.
    if (!editor.isEditable() && EditorManager.isInternationalInputMethods()) {
      editor.removeInputMethodListener(this);
    }
    editor.setPopupEnabled(true);
    // Collapses the selection to its start, leaving the caret at the beginning of the last match.
    editor.setCaretPosition(editor.getSelectionStart());
    setSearchPopup( (IncrementalSearchWindow) null);
    documentText = null;
  }

  private void beginSearch() {
    editor.addKeyListener(this);
    editor.addMouseListener(this);
    if (!editor.isEditable() && EditorManager.isInternationalInputMethods()) {
      editor.addInputMethodListener(this);
    }
    searchText = "";
    searchStart = editor.getCaretPosition();
    matchOffset = searchStart;
    Frame topFrame = JOptionPane.getFrameForComponent(editor);
    editor.setPopupEnabled(false);
    setSearchPopup(new IncrementalSearchWindow(this, topFrame, ""));
    try {
      Document doc = editor.getDocument();
      // If reading the text fails, the exception is swallowed and documentText stays null, so
      // every search returns false.
      documentText = doc.getText(0, doc.getLength()).toCharArray();
    } catch (Exception e) {
    }
  }

  /**
   * These static accessors give the search window and its field access to private state. The
   * setters return the value just assigned.
   */
  static void endSearch(IncrementalSearchHandler handler) {
    handler.endSearch();
  }

  static boolean incrementalSearch(IncrementalSearchHandler handler, String text, boolean includeAtPosition) {
    return handler.findTextForward(text, includeAtPosition);
  }

  static boolean search(IncrementalSearchHandler handler, String text, boolean includeAtPosition, boolean forward) {
    return handler.findText(text, includeAtPosition, forward);
  }

  static EditorPane getEditor(IncrementalSearchHandler handler) {
    return handler.editor;
  }

  static int getStartOffset(IncrementalSearchHandler handler) {
    return handler.searchStart;
  }

  static int setStartOffset(IncrementalSearchHandler handler, int offset) {
    return handler.searchStart = offset;
  }

  static int getAnchorOffset(IncrementalSearchHandler handler) {
    return handler.matchOffset;
  }

  static int setAnchorOffset(IncrementalSearchHandler handler, int offset) {
    return handler.matchOffset = offset;
  }

  public IncrementalSearchHandler(EditorPane editor) {
    this.editor = editor;
    beginSearch();
  }
}
