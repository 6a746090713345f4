/*
 * Hands focus to one parameter popup in stages, using the firing timer as the clock, so each focus
 * request happens on its own tick rather than all at once.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

// ============================================================================
//  Timer listener that moves the focus onto the parameter popup in steps.
// ============================================================================
class ParameterPopupFocusTimer implements ActionListener
{
   /**
    * Ticks seen so far. Only the constructor sets it to zero, so the sequence runs once per
    * listener instance.
    */
   private int count;
   
   // ----------------------------------------------------------------------------
   //  First tick focuses the popup, second tick its list, third tick stops
   //  the timer.
   // ----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event)
   {
      count++;
   
      switch(count)
      {
         case 1:
            popup.requestFocus();
         break;
         case 2:
            ParameterPopup.getList(popup).requestFocus();
         break;
         case 3:
            ((Timer)event.getSource()).stop();
         break;
      }
   }
   
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final ParameterPopup popup;
   
   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------
   
   ParameterPopupFocusTimer(ParameterPopup popup)
   {
      this.popup = popup;
      count = 0;
   }
}
