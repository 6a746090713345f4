/*
 * Change listener that passes each parameter delay slider change event to the property panel's
 * updateParamDelayLabel; its only state is the final panel reference.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.event.ChangeEvent;

// ============================================================================
//  Relays parameter delay slider changes to the property panel.
// ============================================================================
class ParamDelaySliderListener implements javax.swing.event.ChangeListener
{

   // ----------------------------------------------------------------------------
   //  Relay state changes to the panel
   // ----------------------------------------------------------------------------
   public void stateChanged(ChangeEvent event)
   {
      // Runs on every slider value change, so the panel also sees intermediate values while the
      // knob is dragged, not only the final one.
      panel.updateParamDelayLabel(event);
   }
   
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final JavaInsightPropertyPanel panel;
   
   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   ParamDelaySliderListener(JavaInsightPropertyPanel panel)
   {
      // Set once here, and the panel must be non-null before the slider fires.
      this.panel = panel;
   }
}
