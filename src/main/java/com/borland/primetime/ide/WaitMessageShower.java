/*
 * Timer action that shows a browser wait message once. It displays the stored message and title,
 * stops its own timer, and removes that timer from the browser's list of wait timers when such a
 * list exists.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class WaitMessageShower
    implements ActionListener {

  private final Browser browser;
  private final String message;
  private final String title;
  private final Timer timer;

  WaitMessageShower(Browser browser, String message, String title, Timer timer) {
    this.browser = browser;
    this.message = message;
    this.title = title;
    this.timer = timer;
  }


  public void actionPerformed(ActionEvent e) {
    browser.waitMessage(message,title);
    timer.stop();
    if (Browser.getWaitTimers(browser) != null) Browser.getWaitTimers(browser).remove(timer);
  }

}
