/*
 * On any property change, restyles the settings panel's description area with the current look and
 * feel's Label foreground, background and font, so that it keeps looking like a label.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

class LabelLookAndFeelListener implements PropertyChangeListener
{

   private final SimpleKeymapSettingsPanel panel;

   LabelLookAndFeelListener( SimpleKeymapSettingsPanel panel ){
      this.panel = panel;
   }

   public void propertyChange(
      java.beans.PropertyChangeEvent propertyChangeEvent
   )
   {
      panel.descriptionArea.setForeground(UIManager.getColor("Label.foreground"));
      panel.descriptionArea.setBackground(UIManager.getColor("Label.background"));
      panel.descriptionArea.setFont(UIManager.getFont("Label.font"));
   }
}
