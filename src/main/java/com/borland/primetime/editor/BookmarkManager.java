package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.text.Element;

/**
 * Keeps the editor bookmarks. The ten numbered bookmarks (0 to 9) are shared by all editors, so
 * going to one may move to another editor; unnumbered bookmarks are toggled on lines of a
 * document. Both are line marks of the document, so they follow the text as it is edited.
 */
class BookmarkManager {

  /**
   * The line mark of a bookmark; number is -1 for an unnumbered bookmark. The gutter shows it
   * with a small marker icon.
   */
  static class BookmarkMark extends GutterMark {
    int number;
    /**
     * A weak reference, so a bookmark does not keep its editor alive; getEditor may return null
     * once the editor is gone.
     */
    WeakReference editorRef;

    BookmarkMark(int number, EditorPane editor) {
      super(new BookmarkIcon(number));
      this.number = number;
      this.editorRef = editor.getReference();
    }

    EditorPane getEditor() {
      return (EditorPane)editorRef.get();
    }
  }

  /**
   * A marker drawn in code: a small blue flag, with the digit of a numbered bookmark.
   */
  static class BookmarkIcon implements Icon {
    private int number;

    BookmarkIcon(int number) {
      this.number = number;
    }

    public int getIconWidth() {
      return 11;
    }

    public int getIconHeight() {
      return 11;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(new Color(0, 0, 160));
      // A 10 by 10 square inside the 11 by 11 icon. The single digit 0 to 9 is drawn on the
      // baseline at y + 9.
      g.fillRect(x, y, 10, 10);
      if (number >= 0) {
        g.setColor(Color.white);
        g.drawString(String.valueOf(number), x + 2, y + 9);
      }
    }
  }

  /**
   * The numbered bookmarks, by number; an entry is null while its bookmark is not set.
   */
  private static BookmarkMark[] numbered = new BookmarkMark[10];

  private static EditorDocument documentOf(EditorPane editor) {
    return (EditorDocument)editor.getDocument();
  }

  /**
   * Sets numbered bookmark index on the line holding offset, moving it if it was set elsewhere.
   */
  static void addBookmark(int offset, int index, EditorPane editor) {
    // An out-of-range number or a missing editor does nothing.
    if (editor == null || index < 0 || index >= numbered.length) {
      return;
    }
    // The old mark is removed first, so each number marks at most one line across all documents.
    removeNumbered(index);
    EditorDocument doc = documentOf(editor);
    // Lines here are 0-based element indexes. repaintLine and gotoLine are always passed line + 1.
    int line = doc.getDefaultRootElement().getElementIndex(offset);
    BookmarkMark mark = new BookmarkMark(index, editor);
    numbered[index] = mark;
    doc.setLineMark(line, mark);
    editor.repaintLine(line + 1);
  }

  private static void removeNumbered(int index) {
    BookmarkMark old = numbered[index];
    numbered[index] = null;
    if (old != null) {
      EditorDocument doc = old.getDocument();
      if (doc != null) {
        int line = doc.removeLineMark(old);
        EditorPane oldEditor = old.getEditor();
        // The repaint happens only if the mark was still in its document and the old editor still
        // shows that document.
        if (line != -1 && oldEditor != null && oldEditor.getDocument() == doc) {
          oldEditor.repaintLine(line + 1);
        }
      }
    }
  }

  /**
   * Moves to the line of numbered bookmark index; when it was set in another editor that still
   * shows its document, that editor gets the focus. Beeps when the bookmark is not set.
   */
  static void gotoBookmark(int index, EditorPane editor) {
    BookmarkMark mark = (index >= 0 && index < numbered.length) ? numbered[index] : null;
    EditorDocument doc = (mark != null) ? mark.getDocument() : null;
    // The line is -1 when the number is out of range, the bookmark is not set, or its mark is no
    // longer in a document.
    int line = (doc != null) ? doc.getMarkIndex(mark) : -1;
    if (line == -1) {
      if (editor != null) {
        editor.getToolkit().beep();
      }
      return;
    }
    EditorPane target = editor;
    // The given editor is used when it shows the bookmark's document. Otherwise the editor that
    // set the bookmark is used, but only if it still exists and still shows that document.
    if (target == null || target.getDocument() != doc) {
      target = mark.getEditor();
      if (target == null || target.getDocument() != doc) {
        if (editor != null) {
          editor.getToolkit().beep();
        }
        return;
      }
      // The focus moves only when the bookmark is shown in another editor.
      target.requestFocus();
    }
    target.gotoLine(line + 1, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
  }

  /**
   * Sets an unnumbered bookmark on the line holding offset, or removes the bookmarks of that
   * line when it has some.
   */
  static void toggleBookmark(int offset, EditorPane editor) {
    if (editor == null) {
      return;
    }
    EditorDocument doc = documentOf(editor);
    int line = doc.getDefaultRootElement().getElementIndex(offset);
    LineMark[] marks = doc.getLineMarks(line);
    boolean removed = false;
    for (int i = 0; i < marks.length; i++) {
      if (marks[i] instanceof BookmarkMark) {
        BookmarkMark mark = (BookmarkMark)marks[i];
        // Toggling off a numbered bookmark also frees its number.
        if (mark.number >= 0) {
          numbered[mark.number] = null;
        }
        doc.removeLineMark(mark);
        removed = true;
      }
    }
    // A line that had any bookmark loses all of them; only a line without a bookmark gets a new
    // one, so toggling never stacks two.
    if (!removed) {
      doc.setLineMark(line, new BookmarkMark(-1, editor));
    }
    editor.repaintLine(line + 1);
  }

  /**
   * Moves to the nearest bookmarked line below the caret line, wrapping around to the top.
   */
  static void nextBookmark(EditorPane editor) {
    stepBookmark(editor, true);
  }

  /**
   * Moves to the nearest bookmarked line above the caret line, wrapping around to the bottom.
   */
  static void previousBookmark(EditorPane editor) {
    stepBookmark(editor, false);
  }

  private static void stepBookmark(EditorPane editor, boolean forward) {
    if (editor == null) {
      return;
    }
    EditorDocument doc = documentOf(editor);
    Element root = doc.getDefaultRootElement();
    int lineCount = root.getElementCount();
    int current = root.getElementIndex(editor.getCaretPosition());
    for (int step = 1; step <= lineCount; step++) {
      int line = forward ? (current + step) % lineCount
                         : (current - step + lineCount) % lineCount;
      if (hasBookmark(doc, line)) {
        editor.gotoLine(line + 1, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
        return;
      }
    }
    // Beeps only when no line of the document has a bookmark.
    editor.getToolkit().beep();
  }

  /**
   * Whether a line of the document holds a bookmark.
   */
  static boolean hasBookmark(EditorDocument doc, int line) {
    LineMark[] marks = doc.getLineMarks(line);
    for (int i = 0; i < marks.length; i++) {
      if (marks[i] instanceof BookmarkMark) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes every bookmark, numbered or not, of the editor's document.
   */
  static void clearBookmarks(Browser browser, EditorPane editor) {
    if (editor == null) {
      return;
    }
    EditorDocument doc = documentOf(editor);
    int lineCount = doc.getDefaultRootElement().getElementCount();
    for (int line = 0; line < lineCount; line++) {
      LineMark[] marks = doc.getLineMarks(line);
      for (int i = 0; i < marks.length; i++) {
        if (marks[i] instanceof BookmarkMark) {
          BookmarkMark mark = (BookmarkMark)marks[i];
          // A numbered slot is cleared only if it still holds this mark.
          if (mark.number >= 0 && numbered[mark.number] == mark) {
            numbered[mark.number] = null;
          }
          doc.removeLineMark(mark);
        }
      }
    }
    editor.repaint();
  }
}
