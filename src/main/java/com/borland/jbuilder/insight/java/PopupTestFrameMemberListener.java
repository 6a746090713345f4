/*
 * Action listener that hands each event from the member test button to the popup test frame's
 * toggleMemberPopup and keeps the frame in a final field.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The member popup test button shows or hides the member popup.
 */
class PopupTestFrameMemberListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relays events to form
   // ----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event)
   {
      // Every event is forwarded; whether the popup shows or hides is up to the frame.
      frame.toggleMemberPopup(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   PopupTestFrameMemberListener(PopupTestFrame frame)
   {
      // Bound to one frame through a final field.
      this.frame = frame;
   }
}
