package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.util.ClipPath;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * The ReopenUrlAction class represents each menu item in the Reopen Project
 * and Reopen File submenus in the File menu.
 *
 */
class ReopenUrlAction
      extends BrowserAction {
   /**
    * The URL for this menu item.
    */
   Url url;

   public void actionPerformed(Browser browser) {
      // A missing URL is removed from both history lists, because the same entry could be in
      // either one.
      if (!VFS.exists(url)) {
         // URL does not exist, remove it from both reopen lists
         HistoryPropertyGroup.reopenProjects.remove(url);
         HistoryPropertyGroup.reopenFiles.remove(url);

         // display a warning in the status window
         browser.getStatusView().setText(Strings.format(ResourceStrings.getString(130), url.getFile()));
         return;
      }

      // Any exception from opening is swallowed quietly, so a failure leaves both lists unchanged
      // and shows no status message.
      try {
         // A project URL becomes the active project. Any other URL opens as a node in the active
         // project, or in the default project if none is active.
         if (Project.isProjectExtension(url.getFileExtension())) {
            Project prj = Project.getProject(url);
            // null if no Project object exists for the url
            if (prj != null) {
               browser.setActiveProject(prj);
               // The URL is pushed to the history only after it has been opened.
               HistoryPropertyGroup.pushReopenUrl(url);
            }
               // no project for the URL, remove it from the reopen list.
            else {
               HistoryPropertyGroup.reopenProjects.remove(url);

               // display a warning in the status window
               browser.getStatusView().setText(Strings.format(ResourceStrings.getString(244), url.getFile()));
            }
         }
         else {
            Project prj = browser.getActiveProject();
            if (null == prj)
               prj = Browser.getDefaultProject();

            browser.setActiveNode(prj.getNode(url), true);
            HistoryPropertyGroup.pushReopenUrl(url);
         }
      }
      catch (Exception e) {
         // ignore quietly
      }
   }

   public ReopenUrlAction(Url url, char mnem) {
      super();
      this.url = url;
      // For example, mnemonic 'A' gives "A " followed by the clipped file path.
      setShortText("" + mnem + " " + ClipPath.clipMenuItemPath(url.getFile(), 300));
      // Projects and files use different long-text resource strings.
      if (Project.isProjectExtension(url.getFileExtension()))
         setLongText(Strings.format(ResourceStrings.getString(298), url.getFile()));
      else
         setLongText(Strings.format(ResourceStrings.getString(294), url.getFile()));
      setMnemonic(mnem);
   }
}
