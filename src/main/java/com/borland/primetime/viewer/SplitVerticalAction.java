/*
 * Action that splits the text view behind the event source vertically, but only when the view's
 * splitter reports that it can be split.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SplitVerticalAction extends UpdateAction {

  SplitVerticalAction(String name, char mnemonic, String shortText,
                      Icon icon) {
    super(name, mnemonic, shortText, icon);
  }

  public void actionPerformed(ActionEvent e) {

    TextView view = TextView.getTextView(e.getSource());
    if (view != null) {
      if (view.splitter.canSplit(view)) {
        view.splitVertical();
      }
    }
  }

  public void update(Object node) {

    TextView view = TextView.getTextView(node);
    // Disabled when no view is found or JBuilderInfo.isProEnabled() is false; otherwise enabled
    // exactly when canSplit holds for the view.
    if ((view == null) || !JBuilderInfo.isProEnabled()) {
      setEnabled(false);
      return;
    }

    setEnabled(view.splitter.canSplit(view));
  }
}
