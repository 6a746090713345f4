/*
 * Driven by a repeating Timer, it moves focus to the search window on the first tick and to its
 * search field on the second, then stops the timer on the third.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FocusTimerListener implements ActionListener {

   private final IncrementalSearchWindow window;
   private int tickCount;

   FocusTimerListener(IncrementalSearchWindow window) {
      this.window = window;
      tickCount = 0;
   }

   public void actionPerformed(ActionEvent e) {
      // The count only grows, so any tick after the third falls through the switch and does
      // nothing.
      tickCount++;
      switch (tickCount) {
      case 1:
         window.requestFocus();
         break;
      case 2:
         IncrementalSearchWindow.getSearchField(window).requestFocus();
         break;
      case 3:
          ((Timer)e.getSource()).stop();
         break;
      }
   }
}
