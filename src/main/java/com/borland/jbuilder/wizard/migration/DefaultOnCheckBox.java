package com.borland.jbuilder.wizard.migration;

import javax.swing.JCheckBox;

/**
 * Check box for an option that starts switched on, such as the backup of changed files.
 */
class DefaultOnCheckBox extends JCheckBox {
  /**
   * The starting state comes from the caller.
   */
  DefaultOnCheckBox(String text, boolean selected) {
    super(text, selected);
  }
}
