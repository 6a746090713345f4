/*
 * Forwards member option action events to the display property panel's static
 * dispatchMemberAction, but drops them while the panel's updating flag is set.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisplayPanelMemberListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events
   // ----------------------------------------------------------------------------  
   public void actionPerformed(ActionEvent event)
   {
      // Events that arrive while panel.updating is true are dropped, so changes made during an
      // update are not dispatched back to the panel.
      if( !panel.updating )
         JavaInsightDisplayPropertyPanel.dispatchMemberAction( panel, event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------  

   private final JavaInsightDisplayPropertyPanel panel;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------  

   DisplayPanelMemberListener(JavaInsightDisplayPropertyPanel panel)
   {
      this.panel = panel;
   }
}
