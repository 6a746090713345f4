/*
 * Re-sorts the given structure's tree whenever the action fires, by calling
 * JavaStructure.sortStructure.
 */
package com.borland.jbuilder.node.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    JavaStructure.sortStructure(structure);
  }

  private final JavaStructure structure;

  RefreshActionListener(JavaStructure structure) {
    this.structure = structure;
  }
}
