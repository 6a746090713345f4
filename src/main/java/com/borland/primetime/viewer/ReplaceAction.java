/*
 * Action that runs the shared replace dialog action. It is enabled only when the target resolves
 * to a text view whose editor is editable, and disabled otherwise.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ReplaceAction extends UpdateAction {

  ReplaceAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    EditorActions.ACTION_ReplaceDialog.actionPerformed(e);
  }

  public void update(Object target) {
    TextView view = TextView.getTextView(target);
    if (view != null) {
      setEnabled(view.getEditor().isEditable());
    } else {
      setEnabled(false);
    }
  }

}
