/*
 * Ignores every action event it receives.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements java.awt.event.ActionListener {
  public void actionPerformed(ActionEvent ev) {return;}
  }
