/*
 * Timer listener that counts ticks. The first tick requests focus for the popup window, the second
 * requests it for the search field, and the third stops the timer, so each focus request runs on
 * its own event.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class SearchPopupTimerListener implements ActionListener {
  private final SearchPopup popup;
  private int step;

  SearchPopupTimerListener(SearchPopup popup) {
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
        SearchPopup.getSearchField(popup).requestFocus();
        break;
      case 3:
        ((Timer) e.getSource()).stop();
        break;
    }
  }
}
