/*
 * Gutter mark, at display priority 800, for the current execution point in an editor; setExecPoint
 * moves it to a line and scrolls there.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;

import javax.swing.Icon;
import javax.swing.text.Document;
import javax.swing.text.Style;

class ExecutionPointGutterMark extends GutterMark {
  public Document getMarkedDocument() {
    return getDocument();
  }

  public int getDisplayPriority() {
    return 800;
  }

  public void setExecPoint(EditorPane pane, int line) {
    // Clearing first removes the mark from its previous document, so it sits on only one line.
    clearExecPoint();
    // Lines are one-based here; any value below 1 is pinned to the first line.
    if (line < 1)
      line = 1;
    ((EditorDocument) pane.getDocument()).setLineMark(line - 1, this, pane);
    pane.gotoLine(line, false, EditorPane.ONETHIRD_IF_OFFSCREEN);
  }

  public void clearExecPoint() {
    if (getDocument() != null)
      getDocument().removeLineMark(this);
  }

  public ExecutionPointGutterMark(Icon icon, Style style) {
    super(icon, style);
  }
}
