package com.borland.primetime.insight.template;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * Keeps a current index apart from the selection, because the popup can scroll to an entry while
 * leaving nothing selected.
 */
public class TemplatePopup$TemplateList extends JList {
  private int currentIndex = -1;

  /**
   * Focusable only when TemplatePopup's shared Linux flag is set.
   */
  public boolean isFocusTraversable() {
      return TemplatePopup.isLinux();
  }
  public int getCurrentIndex(){
    return currentIndex;
  }
  public void setCurrentIndex( int i ){
    currentIndex = i;
  }

  /**
   * Cells always stretch to the viewport width, so the list never scrolls sideways.
   */
  public boolean getScrollableTracksViewportWidth() {
      return true;
  }

  protected void fixSolarisKeyboardActions() {
      // Keypad up and down reuse whatever actions the plain arrow keys have when the list is
      // focused.
      KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
      KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
      KeyStroke keypadUp = KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0);
      KeyStroke keypadDown = KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0);
      ActionListener upAction = getActionForKeyStroke(up);
      registerKeyboardAction(upAction, keypadUp, JComponent.WHEN_FOCUSED);
      ActionListener downAction = getActionForKeyStroke(down);
      registerKeyboardAction(downAction, keypadDown, JComponent.WHEN_FOCUSED);
  }

  public TemplatePopup$TemplateList(){
    fixSolarisKeyboardActions();
  }
}
