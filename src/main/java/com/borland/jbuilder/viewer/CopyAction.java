/*
 * Copies the selected text of the HTML browser targeted by an action event to the system
 * clipboard, using the clipboard owner supplied by HTMLViewerActions.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.help.viewer.HtmlBrowser;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyAction extends AbstractAction
{
  CopyAction(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent e)
  {
    HtmlBrowser viewer = HTMLViewerActions.getViewerTarget(e);
    if (viewer != null) {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

      String selection = viewer.getSelectedText();
      // Without a target browser, or with a null or empty selection, nothing is copied and the
      // clipboard keeps its previous contents.
      if (selection != null && selection.length() > 0) {
        clipboard.setContents(new StringSelection(selection), HTMLViewerActions.getClipboardOwner());
      }
    }
  }
}
