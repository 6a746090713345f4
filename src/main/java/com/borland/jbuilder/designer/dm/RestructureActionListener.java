package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to Restructure.onCancel, whatever its source or command.
 */
class RestructureActionListener
    implements ActionListener {
  Restructure restructure;

  public void actionPerformed(ActionEvent e) {
    restructure.onCancel(e);
  }

  RestructureActionListener(Restructure r) {
    restructure = r;
  }
}
