package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Resolves the merge conflict around the caret, keeping either the workspace text (between
 * "<<<<<<<" and "=======") or the repository text (between "=======" and ">>>>>>>"). The marker
 * lines go away.
 */
class MergeConflictAction extends UpdateAction {

  private final boolean keepWorkspace;

  MergeConflictAction(String text, char mnemonic, String shortDesc, boolean keepWorkspace) {
    super(text, mnemonic, shortDesc);
    this.keepWorkspace = keepWorkspace;
  }

  public void actionPerformed(ActionEvent e) {
    TextView view = TextView.getTextView(e.getSource());
    if (view != null) {
      resolve(view.getEditor(), keepWorkspace);
    }
  }

  /**
   * Returns false when the caret is in no complete conflict block.
   */
  static boolean resolve(EditorPane editor, boolean keepWorkspace) {
    Document doc = editor.getDocument();
    Element root = doc.getDefaultRootElement();
    int caretLine = root.getElementIndex(editor.getCaretPosition());
    try {
      int start = caretLine;
      while (start >= 0 && !lineText(doc, root, start).startsWith("<<<<<<<")) {
        // a block closed above the caret means the caret is outside any conflict
        if (start < caretLine && lineText(doc, root, start).startsWith(">>>>>>>")) {
          return false;
        }
        start--;
      }
      if (start < 0) {
        return false;
      }
      int middle = -1;
      int end = start + 1;
      // Only the first "=======" splits the block. The scan stops at the first ">>>>>>>", so a
      // closing marker before any "=======" leaves middle at -1.
      for (; end < root.getElementCount(); end++) {
        String text = lineText(doc, root, end);
        if (middle < 0 && text.startsWith("=======")) {
          middle = end;
        }
        else if (text.startsWith(">>>>>>>")) {
          break;
        }
      }
      // Fails when there is no "=======", when no closing marker is found before the end, or when
      // the block ends above the caret.
      if (middle < 0 || end >= root.getElementCount() || end < caretLine) {
        return false;
      }
      int keepFrom = keepWorkspace ? start + 1 : middle + 1;
      int keepTo = keepWorkspace ? middle : end;
      String kept = keepFrom < keepTo
          ? doc.getText(root.getElement(keepFrom).getStartOffset(),
                        root.getElement(keepTo).getStartOffset() - root.getElement(keepFrom).getStartOffset())
          : "";
      int blockStart = root.getElement(start).getStartOffset();
      // The last line's end offset can lie one past the document length, so it is clamped before
      // remove.
      int blockEnd = Math.min(root.getElement(end).getEndOffset(), doc.getLength());
      doc.remove(blockStart, blockEnd - blockStart);
      doc.insertString(blockStart, kept, null);
      editor.setCaretPosition(blockStart);
      return true;
    }
    catch (BadLocationException ex) {
      return false;
    }
  }

  private static String lineText(Document doc, Element root, int line) throws BadLocationException {
    Element e = root.getElement(line);
    return doc.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
  }
}
