package com.borland.primetime.viewer;

import com.borland.primetime.ui.SearchTree;

import javax.swing.KeyStroke;

class StructureSearchTree
  extends SearchTree
{
  StructureSearchTree(TextStructureView paramTextStructureView)
  {
  }

  public void updateUI()
  {
    super.updateUI();

    // Drops the Ctrl+A binding (key code 65, CTRL mask 2) that the base tree registers; it has to
    // run after super.updateUI() each time.
    unregisterKeyboardAction(KeyStroke.getKeyStroke(65, 2));
  }
}
