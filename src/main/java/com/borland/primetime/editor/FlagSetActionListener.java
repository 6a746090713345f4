/*
 * Raises the shared font-scan cancellation flag when its action fires.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlagSetActionListener
implements ActionListener {

   public void actionPerformed(ActionEvent e) {
      DisplayPropertyGroup.fontScanCancelled = true;
   }
}
