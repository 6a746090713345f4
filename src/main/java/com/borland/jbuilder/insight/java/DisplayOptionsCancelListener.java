/*
 * Relays the cancel button's action events to the display options dialog's cancelActionPerformed
 * and keeps only a final reference to that dialog.
 */
package com.borland.jbuilder.insight.java;

class DisplayOptionsCancelListener implements java.awt.event.ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events to dialog
   // ---------------------------------------------------------------------------- 
   public void actionPerformed(java.awt.event.ActionEvent event)
   {
      // Every event is forwarded without a check, and the dialog decides what cancel does.
      dialog.cancelActionPerformed(event);
   }


   // ----------------------------------------------------------------------------
   //  Properties
   // ---------------------------------------------------------------------------- 

   private final JavaInsightDisplayOptionsDialog dialog;
   
   // ----------------------------------------------------------------------------
   //  Construction
   // ---------------------------------------------------------------------------- 

   DisplayOptionsCancelListener( JavaInsightDisplayOptionsDialog dialog)
   {
      // Bound to one dialog for the listener's lifetime, since the field is final.
      this.dialog = dialog;
   }
}
