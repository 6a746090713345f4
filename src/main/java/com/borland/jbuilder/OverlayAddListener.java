/*
 * Action listener that adds one fixed overlay to one fixed host each time it fires, passing true
 * to addOverlay.
 */
package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverlayAddListener implements ActionListener {
   private final OverlayHost host;
   private final Overlay overlay;

   OverlayAddListener(OverlayHost host, Overlay overlay) {
      this.host = host;
      this.overlay = overlay;
   }

   public void actionPerformed(ActionEvent event) {
      this.host.addOverlay(this.overlay, true);
   }
}
