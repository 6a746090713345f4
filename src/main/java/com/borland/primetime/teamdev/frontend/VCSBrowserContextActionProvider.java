package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;

/**
 * A version-control back end supplies the context menu of the rows chosen in the commit browser.
 */
public interface VCSBrowserContextActionProvider {

  /**
   * @return the actions for the chosen files, or null when there are none.
   */
  public ActionGroup getContextAction(VCSCommitBrowser browser, VCSFileInfo[] infos);
}
