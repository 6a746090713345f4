/*
 * Bindable editor action that opens a keymap editor for the active browser, titled with the
 * current keymap's name plus a resource suffix. It shows the editor and disposes it once
 * setVisible returns.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

class EditKeymapAction extends EditorAction {

  public void actionPerformed(ActionEvent evt) {
    Browser browser = Browser.getActiveBrowser();
    String keymapName = EditorManager.getKeymapName();

    KeymapEditor kme = new KeymapEditor(browser, keymapName +
                                                 ResourceStrings.getString(32), true);
    kme.setVisible(true);
    kme.dispose();
    kme = null;
  }

  EditKeymapAction(String name) {
    super(name);
    putValue("LongDescription",
             ResourceStrings.getString(33));
    putValue("ActionGroup", ResourceStrings.getString(36));
    // Each instance registers itself in its constructor, so it can be bound to keys as soon as it
    // is created.
    EditorActions.addBindableEditorAction(this, null);
  }
}
