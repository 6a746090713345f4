/*
 * Opens the display options dialog for the property panel. The dialog is created on first use and
 * cached on the panel; on every open it is refreshed from the editor font settings and stored
 * properties, then shown next to the panel.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.DisplayPropertyGroup;

import java.awt.Font;

class PropertyPanelDisplayOptionsListener implements java.awt.event.ActionListener
{

   // ----------------------------------------------------------------------------
   //  Show display options
   // ----------------------------------------------------------------------------
   public void actionPerformed(java.awt.event.ActionEvent event)
   {
      // Created once and reused, so later clicks show the same dialog object.
      if( panel.displayOptionsDialog == null )
         panel.displayOptionsDialog = new JavaInsightDisplayOptionsDialog( panel, ResourceStrings.getString( 33), true);

      // The host font is rebuilt on every open from the editor font family and size in plain
      // style, so font changes made since the last open are picked up.
      panel.displayOptionsDialog.setHostFont( new Font( DisplayPropertyGroup.FONT_FAMILY.getValue(), Font.PLAIN, DisplayPropertyGroup.FONT_SIZE.getInteger()));
      panel.displayOptionsDialog.readProperties(false);
      panel.displayOptionsDialog.setLocationRelativeTo( panel);
      panel.displayOptionsDialog.setVisible(true);
   }
   
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------

   private final JavaInsightPropertyPanel panel;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------

   PropertyPanelDisplayOptionsListener( JavaInsightPropertyPanel panel)
   {
      this.panel = panel;
   }

}
