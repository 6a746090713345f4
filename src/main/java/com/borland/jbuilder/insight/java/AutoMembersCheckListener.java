/*
 * Forwards action events to the Java Insight property panel, which updates its member delay state
 * from them; the listener keeps no state beyond the panel it was built with.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoMembersCheckListener implements ActionListener
{

   // ----------------------------------------------------------------------------
   //  Relay events to panel
   // ----------------------------------------------------------------------------  
   public void actionPerformed(ActionEvent event)
   {
      // The event is handed over unchanged, and all of the handling lives in the panel.
      panel.updateMemberDelayState(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ---------------------------------------------------------------------------- 

   private final JavaInsightPropertyPanel panel;

   // ----------------------------------------------------------------------------
   //  Construction
   // ---------------------------------------------------------------------------- 

   AutoMembersCheckListener(JavaInsightPropertyPanel panel)
   {
      this.panel = panel;
   }
}
