package com.borland.jbuilder.designer.menu;

import java.awt.Panel;
import java.awt.event.KeyEvent;

class KeyForwardingPanel extends Panel {
  // Hands key events to the standalone designer, or re-dispatches them to the parent otherwise.
  protected void processKeyEvent(KeyEvent event) {
    try {
      ((StandaloneMenuDesignerUI)getParent()).processKeyEvent(event);
    }
    catch (Exception e) {
      // Any failure, including a parent that is not a StandaloneMenuDesignerUI, falls back to
      // re-dispatching to the parent.
      getParent().dispatchEvent(event);
    }
  }

  KeyForwardingPanel() {
    // 8 is the AWT key-event mask, so processKeyEvent is called without a registered KeyListener.
    enableEvents(8);
  }
}
