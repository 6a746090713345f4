/*
 * Change listener that hands every member delay slider change event to the property panel's
 * updateMemberDelayLabel and keeps only a final reference to that panel.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.event.ChangeEvent;

// ============================================================================
//  Relays member delay slider changes to the property panel.
// ============================================================================
class MemberDelaySliderListener implements javax.swing.event.ChangeListener
{

   // ----------------------------------------------------------------------------
   //  Relay state changes to the panel
   // ----------------------------------------------------------------------------
   public void stateChanged(ChangeEvent event)
   {
      // A Swing change listener fires for each value change, including changes during a drag, so
      // the label update runs as often as the slider moves.
      panel.updateMemberDelayLabel(event);
   }

   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final JavaInsightPropertyPanel panel;
  
   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   MemberDelaySliderListener(JavaInsightPropertyPanel panel)
   {
      // One listener per panel; the reference never changes after construction.
      this.panel = panel;
   }
}
