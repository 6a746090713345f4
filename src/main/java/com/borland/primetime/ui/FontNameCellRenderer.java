package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders font names in a list or combo, each drawn in its own font when previewFont is on.
 */
public class FontNameCellRenderer extends DefaultListCellRenderer {
  boolean previewFont = true;
  String fontName;

  public void updateUI() {
    // Installed again on every look-and-feel change, so the preview delegate is not replaced.
    setUI(new FontNameLabelUI(this));
  }

  public boolean isPreviewFont() {
    return previewFont;
  }

  public void setPreviewFont(boolean previewFont) {
    this.previewFont = previewFont;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    // Stored before the super call so the UI paints this cell's name. A null value gives a null
    // name.
    fontName = value != null ? value.toString() : null;
    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
