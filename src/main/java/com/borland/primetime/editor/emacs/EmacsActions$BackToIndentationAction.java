package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Moves the caret to the first character on the current line that is not a space or tab.
 */
public class EmacsActions$BackToIndentationAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        int newPos;
        int pos = target.getCaretPosition();
        Document doc = target.getDocument();

        Element map = doc.getDefaultRootElement();
        Element elem = map.getElement(map.getElementIndex(pos));
        int p0 = elem.getStartOffset();
        int p1 = elem.getEndOffset();

        // Guards against an empty line element.
        if (p1 - p0 <= 0) {
          return;
        }

        // If the line holds only blanks, the caret stays at the line start.
        newPos = p0;

        Segment seg = new Segment();
        doc.getText(p0, p1 - p0, seg);
        for (int i=seg.offset; i < seg.offset + seg.count; i++) {
          char ch = seg.array[i];
          if (ch!=' ' && ch!='\t') {
            // Converts the index into the segment array back to a document offset, e.g. two
            // leading spaces with p0=10 give 12.
            newPos = i-seg.offset+p0;
            break;
          }
        }
        target.setCaretPosition(newPos);
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$BackToIndentationAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(31));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
