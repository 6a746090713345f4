package com.borland.jbuilder.designer.menu;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * File dialog fixed in LOAD mode.
 */
class MenuFileDialog extends FileDialog {
  MenuFileDialog(Frame frame, String s) {
    super(frame, s, FileDialog.LOAD);
  }
}
