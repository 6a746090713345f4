/*
 * Relays the apply button's action events to the display options dialog, which does all the work
 * in applyActionPerformed.
 */
package com.borland.jbuilder.insight.java;

class DisplayOptionsApplyListener implements java.awt.event.ActionListener
{
   // ----------------------------------------------------------------------------
   //  Relay events to dialog
   // ----------------------------------------------------------------------------
   public void actionPerformed(java.awt.event.ActionEvent event)
   {
      // No check is made here, so every event reaches the dialog.
      dialog.applyActionPerformed(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ---------------------------------------------------------------------------- 

   private final JavaInsightDisplayOptionsDialog dialog;

     
   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------   

   DisplayOptionsApplyListener( JavaInsightDisplayOptionsDialog dialog)
   {
      // The dialog reference is final and set once, so one listener serves one dialog.
      this.dialog = dialog;
   }
}
