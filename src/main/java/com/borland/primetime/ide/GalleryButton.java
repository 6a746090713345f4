package com.borland.primetime.ide;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This class adds features to JButton to make it more
 * specific to the gallery functionality.
 */
public class GalleryButton extends JButton {
  /** The action that is associated with the button */
  private Action action;
  
  /**
   * Gets the action associated with the button.
   * @return the action
   */
  public Action getAction() {
    return action;
  }
  
  /**
   * Sets the action associated with the button.
   * @param action the action
   */
  public void setAction(Action action) {
    this.action = action;
  }
  
  /**
   * Adds any non-standard configuration properties we need to set.
   */
  private void configure() throws Exception{
    // The custom UI is installed before the other settings so they apply to it.
    this.setUI(new GalleryButtonUI(this));
    
    this.setVerticalAlignment(SwingConstants.TOP);
    this.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Uses the panel background so buttons blend into the gallery panel instead of looking like
    // standard buttons.
    this.setBackground(UIManager.getColor("Panel.background"));
    this.setBorder(null);
    this.setFocusPainted(false);
    this.setHorizontalAlignment(SwingConstants.CENTER);
    this.setHorizontalTextPosition(SwingConstants.CENTER);
  }
  
  /**
   * Configuration errors are printed and the button is still usable with default settings.
   */
  public GalleryButton() {
    try {
      configure();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
