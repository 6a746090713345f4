package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds back the team overlay that owns source, looked up on each action.
 */
class DerivedOverlayAddListener implements ActionListener {
   private final Overlay source;
   private final OverlayHost host;

   DerivedOverlayAddListener(Overlay source, OverlayHost host) {
      this.source = source;
      this.host = host;
   }

   public void actionPerformed(ActionEvent event) {
      this.host.addOverlay(Overlay.getOwner(this.source), true);
   }
}
