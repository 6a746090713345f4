/*
 * Action listener that calls JBuilderSplashPanel's static animate on its panel each time it fires.
 */
package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplashPanelActionListener implements ActionListener {
   private final JBuilderSplashPanel panel;

   SplashPanelActionListener(JBuilderSplashPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      JBuilderSplashPanel.animate(this.panel);
   }
}
