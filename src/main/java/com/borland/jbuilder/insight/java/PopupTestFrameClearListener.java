/*
 * Action listener for a popup test frame button; it hands each event to the frame's hideAllPopups
 * and holds only a final reference to that frame.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The clear-all test button hides every popup.
 */
class PopupTestFrameClearListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relays events to form
   // ----------------------------------------------------------------------------  
   public void actionPerformed(ActionEvent event)
   {
      // No filtering is done here; any event that fires the listener triggers the hide.
      frame.hideAllPopups(event);
   }
   
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------  

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------  

   PopupTestFrameClearListener(PopupTestFrame frame)
   {
      // The frame reference is fixed for the listener's lifetime.
      this.frame = frame;
   }
}
