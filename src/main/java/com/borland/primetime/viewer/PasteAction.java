/*
 * Action that hands paste to the shared editor paste action. It is enabled only when the target
 * resolves to a text view whose editor is editable; with no view it is disabled.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PasteAction extends UpdateAction {

  PasteAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    EditorActions.ACTION_Paste.actionPerformed(e);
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
