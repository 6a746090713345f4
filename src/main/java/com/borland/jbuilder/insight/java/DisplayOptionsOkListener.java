/*
 * Relays the OK button's action events to the display options dialog's okActionPerformed. It works
 * like the apply and cancel relays, each of which is bound to one dialog through a final field set
 * by its constructor.
 */
package com.borland.jbuilder.insight.java;

// ============================================================================
//  Listener for the ok button.
// ============================================================================
class DisplayOptionsOkListener implements java.awt.event.ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events to dialog
   // ----------------------------------------------------------------------------
   public void actionPerformed(java.awt.event.ActionEvent event)
   {
      // Forwarded without filtering; the dialog owns the OK handling.
      dialog.okActionPerformed(event);
   }
  
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------
 
   private final JavaInsightDisplayOptionsDialog dialog;

   // ----------------------------------------------------------------------------
   //  Construction
   // ---------------------------------------------------------------------------- 

   DisplayOptionsOkListener( JavaInsightDisplayOptionsDialog dialog)
   {
      // The constructor is package-private, so only code in this package can create this listener.
      this.dialog = dialog;
   }
}
