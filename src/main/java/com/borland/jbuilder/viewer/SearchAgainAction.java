/*
 * Action for repeating the last search in an HTML viewer. update enables it according to the
 * focused browser's component, while actionPerformed repeats the search in the browser targeted by
 * the event.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.help.viewer.HtmlBrowser;

import java.awt.event.ActionEvent;

class SearchAgainAction extends UpdateAction
{
  SearchAgainAction(String name, char mnemonic, String hint)
  {
    super(name, mnemonic, hint);
  }

  public void update(Object arg)
  {
    HtmlBrowser viewer = HTMLViewerActions.getFocusedViewer();
    // The enabled state is left as it was when no browser has focus or the focused browser has no
    // component.
    if (viewer != null) {
      HTMLViewerComponent viewerComp = HTMLViewerActions.getViewerComponent(viewer);
      if (viewerComp != null)
        setEnabled(viewerComp.canSearchAgain());
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    // The target comes from the event, which need not be the focused browser that update checked.
    HtmlBrowser viewer = HTMLViewerActions.getViewerTarget(e);
    if (viewer != null) {
      HTMLViewerComponent viewerComp = HTMLViewerActions.getViewerComponent(viewer);
      viewerComp.searchAgain();
    }
  }

}
