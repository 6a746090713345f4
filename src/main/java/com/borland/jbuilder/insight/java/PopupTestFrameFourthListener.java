package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth test button shows or hides the member popup.
 */
class PopupTestFrameFourthListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relays events to form
   // ----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event)
   {
      frame.toggleMemberPopup(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   PopupTestFrameFourthListener(PopupTestFrame frame)
   {
      // The frame is fixed for the listener's lifetime.
      this.frame = frame;
   }
}
