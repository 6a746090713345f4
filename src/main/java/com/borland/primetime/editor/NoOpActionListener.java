/*
 * Action listener with an empty handler, so every event it receives is ignored.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
   public void actionPerformed(ActionEvent e) {
   }
}
