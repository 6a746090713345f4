package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third test button hides every popup.
 */
class PopupTestFrameThirdListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relays events to form
   // ----------------------------------------------------------------------------  
   public void actionPerformed(ActionEvent event)
   {
      frame.hideAllPopups(event);
   }
   
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------  

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------  

   PopupTestFrameThirdListener(PopupTestFrame frame)
   {
      // The frame is fixed for the listener's lifetime.
      this.frame = frame;
   }
}
