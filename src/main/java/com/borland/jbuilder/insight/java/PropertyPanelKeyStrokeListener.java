/*
 * Shows the key stroke dialog for the property panel. The dialog is created on first use with the
 * frame that contains the panel and is kept on the panel for reuse.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.JOptionPane;

class PropertyPanelKeyStrokeListener implements java.awt.event.ActionListener
{
   // ----------------------------------------------------------------------------
   //  Show key stroke dialog
   // ----------------------------------------------------------------------------    
   public void actionPerformed(java.awt.event.ActionEvent event)
   {
      if( panel.keyStrokeDialog == null )
         panel.keyStrokeDialog = new JavaInsightKeyStrokeDialog( JOptionPane.getFrameForComponent( panel ), true);
      // Properties are reloaded and editing is started before setVisible, on every open and not
      // only the first, so the dialog is ready when it appears.
      panel.keyStrokeDialog.readProperties(false);
      panel.keyStrokeDialog.setLocationRelativeTo( panel);
      panel.keyStrokeDialog.startEditing();
      panel.keyStrokeDialog.setVisible(true);
   }


   // ----------------------------------------------------------------------------
   //   Properties
   // ----------------------------------------------------------------------------    

   private final JavaInsightPropertyPanel panel;


   // ----------------------------------------------------------------------------
   //   Construction
   // ----------------------------------------------------------------------------    

   PropertyPanelKeyStrokeListener( JavaInsightPropertyPanel panel)
   {
      this.panel = panel;
   }

}
