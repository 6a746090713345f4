package com.borland.jbuilder.designer.menu;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Hands the keys of an item's in-place text field to the item.
 */
class MenuItemKeyListener implements KeyListener {
  EditMenuItem item;

  /**
   * Every key event of the field goes unchanged to this one item, in all three phases.
   */
  MenuItemKeyListener(EditMenuItem item) {
    this.item = item;
  }

  public void keyPressed(KeyEvent e) {
    item.textFieldKeyPressed(e);
  }

  public void keyReleased(KeyEvent e) {
    item.textFieldKeyReleased(e);
  }

  public void keyTyped(KeyEvent e) {
    item.textFieldKeyTyped(e);
  }
}
