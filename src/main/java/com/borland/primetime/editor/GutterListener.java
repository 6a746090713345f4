package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/**
 * Told by a Gutter when its lines change and when one of its lines is clicked.
 */
public interface GutterListener {

  /**
   * The lines of the gutter's editor were added, removed or changed.
   */
  public void linesChanged(Gutter gutter);

  /**
   * Line lineNumber (1-based) of the gutter was clicked; marks are the line marks of that line.
   */
  public void lineClicked(Gutter gutter, int lineNumber, MouseEvent e, LineMark[] marks);
}
