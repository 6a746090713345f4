/*
 * Button listener that opens the editor keymap customization for whichever keymap is chosen in the
 * property page's combo box when the button fires.
 */
package com.borland.primetime.ide;

import com.borland.primetime.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeymapCustomizeListener implements ActionListener
{
  private final BrowserPropertyPage page;
  public void actionPerformed(ActionEvent ev)
  {
    EditorManager.customizeKeymap(page.keymapCombo.getSelectedItem());
  }

  KeymapCustomizeListener(BrowserPropertyPage page)
  {
    this.page = page;
  }

}
