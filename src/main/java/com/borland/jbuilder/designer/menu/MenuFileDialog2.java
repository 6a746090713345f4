/*
 * AWT file dialog fixed in save mode, using the caller's frame and title.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.FileDialog;
import java.awt.Frame;

class MenuFileDialog2 extends FileDialog {
  MenuFileDialog2(Frame frame, String title) {
    super(frame, title, FileDialog.SAVE);
  }
}
