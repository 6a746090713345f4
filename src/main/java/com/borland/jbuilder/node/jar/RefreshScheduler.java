/*
 * Batches selection changes into one dirSelectionChanged call on the Swing event thread: schedule
 * posts itself only while nothing is pending, and run clears the flag afterwards.
 */
package com.borland.jbuilder.node.jar;

import javax.swing.SwingUtilities;

class RefreshScheduler implements Runnable {
  private final JarStructure owner;
  private boolean pending;

  public void schedule() {
    if(!this.pending) {
      this.pending = true;
      SwingUtilities.invokeLater(this);
    }
  }

  public void run() {
    this.owner.dirSelectionChanged();
    this.pending = false;
  }

  private RefreshScheduler(JarStructure structure) {
    this.owner = structure;
  }

  RefreshScheduler(JarStructure structure, ScheduleToken token) {
    this(structure);
  }
}
