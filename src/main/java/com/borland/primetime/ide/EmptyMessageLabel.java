package com.borland.primetime.ide;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * The label the message pane shows while it has no tabs open.
 */
class EmptyMessageLabel extends JLabel {

  private final MessageView view;

  EmptyMessageLabel(MessageView view, String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    this.view = view;
  }

  /**
   * The label is never smaller than the message view allows.
   */
  public Dimension getMinimumSize() {
    return view.getMinimumSize();
  }
}
