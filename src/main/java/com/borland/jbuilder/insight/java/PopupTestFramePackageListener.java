package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ============================================================================
//  Listeners for popup test form. Relay events to form.
// ============================================================================
class PopupTestFramePackageListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //   Relay event to form
   // ----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event)
   {
      // The package popup test button shows or hides the package popup.
      frame.togglePackagePopup(event);
   }

   // ----------------------------------------------------------------------------
   //   Properties
   // ----------------------------------------------------------------------------

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   PopupTestFramePackageListener(PopupTestFrame frame)
   {
      // The frame is fixed for the listener's lifetime and owns all four test listeners.
      this.frame = frame;
   }
}
