/*
 * Forwards every tree selection change to the owner's RefreshScheduler, so a burst of events
 * yields one deferred viewer update.
 */
package com.borland.jbuilder.node.jar;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class SelectionListener implements TreeSelectionListener {
  private final JarStructure owner;

  SelectionListener(JarStructure structure) {
    this.owner = structure;
  }

  public void valueChanged(TreeSelectionEvent event) {
    JarStructure.getScheduler(this.owner).schedule();
  }
}
