/*
 * Routes the about dialog's key events. An Escape press hides the dialog. Every other press, and
 * every release or typed event (Escape included), is passed to the splash panel, but only while
 * tab 0 is selected.
 */
package com.borland.jbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AboutKeyListener extends KeyAdapter {
  private final JBuilderAboutDialog dialog;

  AboutKeyListener(JBuilderAboutDialog dialog) {
    this.dialog = dialog;
  }

  private void forwardKeyEvent(KeyEvent e) {
    // The cast needs tab 0 to hold a JBuilderSplashPanel; on any other tab the event is dropped.
    if (JBuilderAboutDialog.getTabbedPane(dialog).getSelectedIndex() == 0) {
      ((JBuilderSplashPanel) JBuilderAboutDialog.getTabbedPane(dialog).getSelectedComponent()).processKeyEvent(e);
    }
  }


  public void keyReleased(KeyEvent e) {
    forwardKeyEvent(e);
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      dialog.setVisible(false);
    }
    else {
      forwardKeyEvent(e);
    }
  }

  public void keyTyped(KeyEvent e) {
    forwardKeyEvent(e);
  }
}
