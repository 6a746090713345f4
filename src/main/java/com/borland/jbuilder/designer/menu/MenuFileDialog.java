package com.borland.jbuilder.designer.menu;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * File dialog fixed in LOAD mode.
 */
class MenuFileDialog extends FileDialog {
  MenuFileDialog(Frame frame, String title) {
    // LOAD mode picks a file to open, not one to save.
    super(frame, title, FileDialog.LOAD);
  }
}
