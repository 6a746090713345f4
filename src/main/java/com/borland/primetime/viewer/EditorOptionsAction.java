package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Opens the IDE options dialog on the editor options.
 */
class EditorOptionsAction extends UpdateAction {

  EditorOptionsAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    // The dialog is parented to the browser that holds the event source, and it opens on
    // EditorManager.EDITOR_TOPIC.
    PropertyManager.showPropertyDialog(Browser.findBrowser(e.getSource()),
                                       ResourceStrings.resourceAt(21), EditorManager.EDITOR_TOPIC, null);
  }
}
