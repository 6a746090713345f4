package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.FontChooserPanel;

import java.awt.Font;

/**
 * The font editor's custom editor: a font chooser whose choice becomes the editor's value.
 */
class FontEditorPanel extends FontChooserPanel {
  private final FontEditor editor;

  FontEditorPanel(FontEditor editor) {
    this.editor = editor;
    // Here font equals editor.font, so loading it fires no change.
    if (editor.font != null)
      setFontValue(editor.font);
  }

  public void setFontValue(Font font) {
    super.setFontValue(font);
    // editor is null only until the constructor assigns it; a null font or the same font fires
    // nothing.
    if (editor != null && font != null && font != editor.font) {
      editor.font = font;
      editor.fireChange();
    }
  }
}
