package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * For testing the Splitter class. This Listener toggles the visible-state of
 * the structureViewButton.
 */

class ToggleStructureButtonListener implements ActionListener {
  private final SplitterTestFrame frame;

  ToggleStructureButtonListener(SplitterTestFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event) {
    // toggle the visible state of the structureViewButton
    frame.structureViewButton.setVisible(!frame.structureViewButton.isVisible());

    // lay out the splitter containing it again
    frame.contentSplitter.validate();
  }
}
