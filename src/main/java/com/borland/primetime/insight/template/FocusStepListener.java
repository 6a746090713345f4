package com.borland.primetime.insight.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Run by a repeating timer: tick 1 focuses the popup, tick 2 its focus component, tick 3 stops the
 * timer.
 */
class FocusStepListener implements ActionListener {

 /**
  *  Moves the focus one step per timer tick and stops the timer
  *  after the last step.
  */
  private final TemplatePopup popup;
  private int step;

  FocusStepListener(TemplatePopup popup) {
    this.popup = popup;
    step = 0;
  }

  public void actionPerformed(ActionEvent e) {

    step++;

    switch (step) {
      case 1:
        popup.requestFocus();
        break;
      case 2:
        TemplatePopup.getTemplateList(popup).requestFocus();
        break;
      case 3:
        Timer timer = (Timer) e.getSource();
        timer.stop();
        break;

    } // end switch

  } // end actionPerformed.

}
