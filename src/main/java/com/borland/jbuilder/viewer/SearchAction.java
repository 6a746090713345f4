/*
 * Opens a new SearchDialog for the HTML viewer component behind the browser targeted by the action
 * event. Nothing happens when no browser is targeted.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.help.viewer.HtmlBrowser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SearchAction extends AbstractAction
{
  SearchAction(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent e)
  {
    HtmlBrowser viewer = HTMLViewerActions.getViewerTarget(e);
    if (viewer != null) {
      HTMLViewerComponent viewerComp = HTMLViewerActions.getViewerComponent(viewer);
      SearchDialog searchDialog = new SearchDialog(viewerComp);
      searchDialog.setVisible(true);
    }
  }
}
