/*
 * Action listener that passes each event from the parameter test button to the popup test frame's
 * toggleParameterPopup and keeps the frame in a final field.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The parameter popup test button shows or hides the parameter popup.
 */
class PopupTestFrameParameterListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events to form
   // ----------------------------------------------------------------------------  
   public void actionPerformed(ActionEvent event)
   {
      // Nothing is checked before forwarding; the frame makes the show-or-hide choice.
      frame.toggleParameterPopup(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------  

   private final PopupTestFrame frame;

   // ----------------------------------------------------------------------------
   //  Construction
   // ---------------------------------------------------------------------------  

   PopupTestFrameParameterListener(PopupTestFrame frame)
   {
      // Stores the frame once; the listener has no other state.
      this.frame = frame;
   }
}
