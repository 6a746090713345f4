/*
 * Forwards parameter option action events to the display property panel's static
 * dispatchParamAction, and skips them while the panel's updating flag is raised.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisplayPanelParamListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events
   // ----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event)
   {
      // Checked on every event: while updating is true the event is ignored and no parameter
      // action is dispatched for it.
      if( !panel.updating )
      {
         JavaInsightDisplayPropertyPanel.dispatchParamAction( panel, event);
      }
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final JavaInsightDisplayPropertyPanel panel;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   DisplayPanelParamListener(JavaInsightDisplayPropertyPanel panel)
   {
      // Holds the one panel whose flag is tested and which is passed to the dispatcher.
      this.panel = panel;
   }
}
