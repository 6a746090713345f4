/*
 * Stops the editor manager's status timer and blanks the browser's status view when its action
 * fires.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopSearchActionListener implements ActionListener {
   Browser browser;

   public void actionPerformed(ActionEvent e) {
      EditorManager.getStatusTimer().stop();

      // clear status view
      browser.getStatusView().setText(" ");
   }

   public StopSearchActionListener(Browser browser) {
      this.browser = browser;
   }
}
