/*
 * Action that forwards select-all to the shared editor action. It is enabled exactly when the
 * target resolves to a text view, even a read-only one.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

class SelectAllAction extends UpdateAction {
  SelectAllAction(String text, char mnemonic, String shortDesc) {
    super(text, mnemonic, shortDesc);
  }

  public void actionPerformed(ActionEvent e) {
    EditorActions.ACTION_SelectAll.actionPerformed(e);
  }

  public void update(Object target) {
    TextView view = TextView.getTextView(target);
    if (view != null) {
      setEnabled(true);
    } else {
      setEnabled(false);
    }
  }
}
