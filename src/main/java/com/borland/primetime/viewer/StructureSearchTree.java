package com.borland.primetime.viewer;

import com.borland.primetime.ui.SearchTree;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class StructureSearchTree
  extends SearchTree
{
  StructureSearchTree(TextStructureView view)
  {
  }

  public void updateUI()
  {
    super.updateUI();

    // Drops the Ctrl+A binding that the base tree registers; it has to run after super.updateUI()
    // each time.
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
  }
}
