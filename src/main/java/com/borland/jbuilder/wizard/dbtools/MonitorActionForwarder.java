/*
 * Sends every action event it receives to the monitor panel's showHelp, without looking at the
 * event.
 */
package com.borland.jbuilder.wizard.dbtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitorActionForwarder
    implements ActionListener {
  private final DatabaseMonitorPanel monitor;

  MonitorActionForwarder(DatabaseMonitorPanel monitor) {
    this.monitor = monitor;
  }

  public void actionPerformed(ActionEvent e) {
    monitor.showHelp();
  }
}
