package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.Gutter;

import java.awt.event.MouseEvent;

/**
 * The gutter of the diff view. It only shows the added and removed marks: clicks are not passed
 * on, since gutter listeners (breakpoints and the like) act on the file of a line and the diff
 * view shows no file.
 */
class DiffGutter extends Gutter {

  /**
   * Drops every click, whatever the line or button.
   */
  protected void fireLineClicked(int line, MouseEvent e) {
  }
}
