package com.borland.jbuilder.wizard.migration;

import javax.swing.JCheckBox;

/**
 * Check box that switches the migration log file on; it starts off, like the log field beside it.
 */
class LogFileCheckBox extends JCheckBox {
  LogFileCheckBox(String text) {
    // Always starts unchecked, whatever the caller.
    super(text, false);
  }
}
