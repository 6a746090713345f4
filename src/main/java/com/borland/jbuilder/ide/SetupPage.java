package com.borland.jbuilder.ide;

import javax.swing.JPanel;

/**
 * A property page of the setup dialog: a description of the setup shown above its panel of
 * controls.
 */
public interface SetupPage {
  /**
   * Creates the panel with the controls of this setup's properties.
   */
  public JPanel createSetupPanel();

  /**
   * The description shown above the setup panel.
   */
  public String getDescription();
}
