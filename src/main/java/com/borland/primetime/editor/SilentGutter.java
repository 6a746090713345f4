/*
 * Gutter whose line-click and lines-changed notifications are overridden with empty bodies, so
 * neither is fired.
 */
package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

class SilentGutter extends Gutter {
   protected void fireLineClicked(int line, MouseEvent e) { }
   protected void fireLinesChanged() { }
}
