package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders paths in a list or combo; a path too long for the list is shortened in its middle
 * ("C:\dir\...\name"), so its start and its file name stay visible.
 */
public class ClipPathRenderer extends DefaultListCellRenderer {
  static final String ELLIPSIS = "...";

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    String text = value != null ? value.toString() : "";
    // The tooltip always holds the full path. Empty text gets no tooltip instead of an empty one.
    setToolTipText(text.length() > 0 ? text : null);
    Insets insets = getInsets();
    int width = list.getWidth() - insets.left - insets.right;
    // Before the list is laid out its width is 0, and the text is left whole.
    if (width > 0)
      setText(clip(text, getFontMetrics(list.getFont()), width));
    return this;
  }

  /**
   * The path as it fits the width: whole, or with its middle replaced by "...".
   */
  static String clip(String path, FontMetrics metrics, int width) {
    if (metrics.stringWidth(path) <= width)
      return path;
    // The split is at the last separator of either kind, so the file name keeps its separator.
    // "C:\dir\sub\a.txt" gives head "C:\dir\sub" and tail "\a.txt".
    int split = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    String tail = split >= 0 ? path.substring(split) : path;
    String head = split >= 0 ? path.substring(0, split) : "";
    // The head loses one character from its end per pass. Once it is empty the result is "..."
    // plus the tail, which may still be too wide.
    while (head.length() > 0 && metrics.stringWidth(head + ELLIPSIS + tail) > width)
      head = head.substring(0, head.length() - 1);
    return head + ELLIPSIS + tail;
  }
}
