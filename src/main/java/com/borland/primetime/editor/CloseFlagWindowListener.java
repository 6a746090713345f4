/*
 * Raises the shared font-scan cancellation flag when the user closes the window this listener is
 * attached to.
 */
package com.borland.primetime.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseFlagWindowListener
extends WindowAdapter {

   @Override
   public void windowClosing(WindowEvent e) {
      DisplayPropertyGroup.fontScanCancelled = true;
   }
}
