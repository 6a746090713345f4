/*
 * Fills a URL explorer page with every filesystem root as a drive, then adds favorites. These are
 * a desktop folder on Windows, KDE and GNOME desktop folders on Linux, the user's home folder, and
 * the active project's folder. Folder suffixes come from resource strings and are appended to the
 * user.home property. A desktop favorite is added only if its folder is a directory, while home
 * and project are added without that test. initOpenTool registers an instance with
 * UrlExplorerPage.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Platform;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;

public class DefaultUrlExplorerCustomizer implements UrlExplorerCustomizer {

  public void customizeUrlExplorer(UrlExplorerPage urlExplorer) {
    String homeDir = System.getProperty("user.home");
    File[] roots = File.listRoots();
    for (int i = 0; i < roots.length; i++) {
      Url nextRoot = new Url(roots[i]);
      urlExplorer.addRootUrl(nextRoot, UrlExplorerIcons.ICON_DRIVE);
    }

    if (Platform.WIN32) {
      // Tries resource 42 first and falls back to resource 43 when 42 is not a directory. With the
      // English table these are home + "/Desktop" and home + "/Desktop2".
      Url desktopFavorite = new Url(new File(homeDir + VfsUiResources.getString(42)));
      if (!VFS.isDirectory(desktopFavorite)) {
        desktopFavorite = new Url(new File(homeDir + VfsUiResources.getString(43)));
      }
      if (VFS.isDirectory(desktopFavorite)) {
        urlExplorer.addFavorite(new FavoriteUrlAction(VfsUiResources.getString(41), UrlExplorerIcons.ICON_DESKTOP, desktopFavorite));
      }
    }

    // KDE and GNOME desktop folders
    if (Platform.LINUX) {
      // The KDE and GNOME folders are tested separately, so both, one or neither can appear.
      Url favorite = new Url(new File(System.getProperty("user.home") + VfsUiResources.getString(25)));
      if (VFS.isDirectory(favorite)) {
        urlExplorer.addFavorite(new FavoriteUrlAction(VfsUiResources.getString(24), UrlExplorerIcons.ICON_KDE_DESKTOP, favorite));
      }
      favorite = new Url(new File(System.getProperty("user.home") + VfsUiResources.getString(21)));
      if (VFS.isDirectory(favorite)) {
        urlExplorer.addFavorite(new FavoriteUrlAction(VfsUiResources.getString(20), UrlExplorerIcons.ICON_GNOME_DESKTOP, favorite));
      }
    }

    // add the user's home folder
    urlExplorer.addFavorite(new FavoriteUrlAction(VfsUiResources.getString(23), UrlExplorerIcons.ICON_HOME, new Url(new File(System.getProperty("user.home")))));

    // add the active project's folder
    Browser browser = Browser.getActiveBrowser();
    // Without an active browser or user project, only the project favorite is skipped. The roots
    // and other favorites are already added.
    if (browser == null) {
      return;
    }
    Project project = browser.getActiveUserProject();
    if (project == null) {
      return;
    }
    urlExplorer.addFavorite(new FavoriteUrlAction(VfsUiResources.getString(31), UrlExplorerIcons.ICON_PROJECT, project.getProjectPath()));

  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Each call registers one new customizer instance.
    UrlExplorerPage.registerUrlExplorerCustomizer(new DefaultUrlExplorerCustomizer());
  }
}
