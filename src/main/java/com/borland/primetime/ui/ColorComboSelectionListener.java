package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for selection events in the color panel in a color combo
 * <p/>
 */
class ColorComboSelectionListener implements ActionListener {
  private final ColorComboPopup popup;

  ColorComboSelectionListener(final ColorComboPopup popup) {
    this.popup = popup;
  }

  /*
   * Called when a color is chosen in the color panel. The chosen color
   * becomes the combo's selected item and the popup is hidden
   */
  public void actionPerformed(final ActionEvent e) {
    // The chosen color becomes the combo's selected item before the popup is hidden.
    ColorComboPopup.getCombo(popup).setSelectedItem(popup.colorPanel.getSelectedColor());
    ColorComboPopup.getCombo(popup).hidePopup();
  }
}
