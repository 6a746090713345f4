package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Timer callback that updates pending actions against the active browser.
 */
class ActionUpdateTimer implements ActionListener {

  public void actionPerformed( ActionEvent actionevent ) {
    // Only update while the event queue is idle.
    if ( Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null ) {
      return;
    }
    synchronized ( KeymapManager.UpdateTimer.getPendingActions() ) {
      Browser browser = Browser.getActiveBrowser();
      // With no active browser, no action is updated.
      if ( browser != null && KeymapManager.UpdateTimer.getPendingActions() != null ) {
        for ( int itemCount = 0; itemCount < KeymapManager.UpdateTimer.getPendingActions().size(); itemCount++ ) {
          Action action = ( Action ) KeymapManager.UpdateTimer.getPendingActions().get( itemCount );
          // Actions that are not UpdateableAction are skipped.
          if ( action instanceof UpdateableAction ) {
            ( ( UpdateableAction ) action ).update( browser );
          }
        }

      }
    }
  }
}
