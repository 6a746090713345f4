/*
 * Cut action for the mock viewer's text area, enabled only while text is selected.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Action for cut. Used when cutting in viewer component
 */

class ViewerCutAction extends UpdateAction {
  private final TestViewerComponent viewer;

  ViewerCutAction(TestViewerComponent viewer) {
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent event) {
    viewer.textArea.cut();
  }

  public void update(Object source) {
    // No selection yields null, and an empty selection is treated the same; selecting Hello gives
    // the short text Cut "Hello".
    String text = viewer.textArea.getSelectedText();
    if (text == null || "".equals(text)) {
      setEnabled(false);
      setShortText(null);
    }
    else {
      setEnabled(true);
      setShortText("Cut \"" + text + "\"");
    }
  }
}
