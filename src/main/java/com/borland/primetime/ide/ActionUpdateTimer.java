/*
 * Calls update with the active browser on each queued UpdateableAction whenever the timer fires,
 * but only when no other event is waiting in the AWT queue. It reads the shared pending-action
 * list from KeymapManager.UpdateTimer and holds that list's lock while doing so.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

class ActionUpdateTimer implements ActionListener {

  public void actionPerformed( ActionEvent e ) {
    // Only update while the event queue is idle.
    if ( Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null ) {
      return;
    }
    // Holding the list's monitor for the whole loop excludes any other code that also locks it.
    // Entries that are not UpdateableAction are skipped, and with no active browser nothing is
    // updated.
    synchronized ( KeymapManager.UpdateTimer.getPendingActions() ) {
      Browser browser = Browser.getActiveBrowser();
      if ( browser != null && KeymapManager.UpdateTimer.getPendingActions() != null ) {
        for ( int i = 0; i < KeymapManager.UpdateTimer.getPendingActions().size(); i++ ) {
          Action action = ( Action ) KeymapManager.UpdateTimer.getPendingActions().get( i );
          if ( action instanceof UpdateableAction ) {
            ( ( UpdateableAction ) action ).update( browser );
          }
        }

      }
    }
  }
}
