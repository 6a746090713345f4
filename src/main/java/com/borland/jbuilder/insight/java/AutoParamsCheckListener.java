/*
 * Forwards each action event straight to its panel's updateParamDelayState and keeps no state of
 * its own.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoParamsCheckListener implements ActionListener{
  private final JavaInsightPropertyPanel panel;
  AutoParamsCheckListener(JavaInsightPropertyPanel panel){
    super();
    this.panel = panel;
  }
  public void actionPerformed(ActionEvent e){
    panel.updateParamDelayState(e);
  }
}
