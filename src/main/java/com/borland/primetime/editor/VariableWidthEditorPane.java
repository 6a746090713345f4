package com.borland.primetime.editor;

import java.awt.Font;

/**
 * The editor pane used when the editor font has variable width characters: its column width,
 * which sets the right margin and the preferred width, is that of a wide character.
 */
public class VariableWidthEditorPane extends EditorPane {

  public void setFont(Font font) {
    super.setFont(font);
    if (font != null) {
      // A null font leaves the column width as it was; otherwise the width of 'm' is used as a
      // wide character.
      fontWidth = fontMetrics.charWidth('m');
    }
  }
}
