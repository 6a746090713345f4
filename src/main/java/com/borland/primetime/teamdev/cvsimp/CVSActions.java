/*
 * Defines CVS actions as static UpdateAction instances, each built from message catalog strings
 * and a browser icon, and runs the commit and update steps behind them. commitChanges first calls
 * updateFiles, which filters the caller's list in place: unselected entries are dropped, new files
 * are handed to the add wizards, and files changed in the repository get one "cvs update -l" per
 * directory. Whatever is left in the list is then committed with one "cvs commit -l" per parent
 * directory, each with a freshly written comment file. refreshConsoleSetting copies the
 * console-message preference into the runner's static flag.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.teamdev.cvsimp.wizard.AddFileWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.AddMultiFilesWizard;

/**
 * <p>Overview: This class implements a number of the CVS specific UpdateActions.
 */
public class CVSActions {

  /**
   * Every action field follows this pattern: catalog text, the first character of another catalog
   * entry, more catalog text, then an icon. These run during class initialization, so an empty
   * catalog entry makes charAt(0) throw and the class fails to load.
   */
  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsCheckin = new SelectedNodesCommitAction(
      MessageCatalog.getString(54),
      MessageCatalog.getString(56).charAt(0),
      MessageCatalog.getString(55),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_CHECKIN);

  /**
   * Index 82, with 86 as the character source, is also used by ACTION_CvsFileAdd and
   * ACTION_CvsFileAddDisabled; only the third string tells the selection and browser-node variants
   * apart.
   */
  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsAdd = new AddSelectedFilesAction(
      MessageCatalog.getString(82),
      MessageCatalog.getString(86).charAt(0),
      MessageCatalog.getString(85),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_ADD);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsRemove = new SelectedFilesUnderCvsAction(
      MessageCatalog.getString(88),
      MessageCatalog.getString(92).charAt(0),
      MessageCatalog.getString(91),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_REMOVE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileCheckin = new BrowserNodeCheckoutAction(
      MessageCatalog.getString(61),
      MessageCatalog.getString(64).charAt(0),
      MessageCatalog.getString(60),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_CHECKIN);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileAdd = new AddBrowserNodeAction(
      MessageCatalog.getString(82),
      MessageCatalog.getString(86).charAt(0),
      MessageCatalog.getString(81),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_ADD);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileRemove = new BrowserNodeUnderCvsAction(
      MessageCatalog.getString(88),
      MessageCatalog.getString(92).charAt(0),
      MessageCatalog.getString(87),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_REMOVE);

  /**
   * Catalog 176/179 is shared with ACTION_CvsFileUpdate and its disabled twin, so editing those
   * entries changes all three.
   */
  public static final com.borland.primetime.actions.UpdateAction ACTION_CvsUpdate = new SelectedFilesReleaseAction(
      MessageCatalog.getString(176),
      MessageCatalog.getString(179).charAt(0),
      MessageCatalog.getString(180),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_UPDATE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileUpdate = new BrowserNodeReleaseAction(
      MessageCatalog.getString(176),
      MessageCatalog.getString(179).charAt(0),
      MessageCatalog.getString(175),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_UPDATE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsStatus = new SelectedFilesUpdateAction(
      MessageCatalog.getString(165),
      MessageCatalog.getString(167).charAt(0),
      MessageCatalog.getString(170),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_STATUS);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileStatus = new BrowserNodeCommitAction(
      MessageCatalog.getString(165),
      MessageCatalog.getString(167).charAt(0),
      MessageCatalog.getString(169),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_STATUS);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCommit = new ProjectStatusAction(
      MessageCatalog.getString(17),
      MessageCatalog.getString(19).charAt(0),
      MessageCatalog.getString(16),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_CHECKIN);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCheckout = new CVSUpdateAction(
      MessageCatalog.getString(13),
      MessageCatalog.getString(14).charAt(0),
      MessageCatalog.getString(12),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_CHECKOUT);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCreateModule = new CVSAddAction(
      MessageCatalog.getString(23),
      MessageCatalog.getString(22).
      charAt(0),
      MessageCatalog.getString(21),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_MODULE_CREATE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectUpdate = new CVSCheckinAction(
      MessageCatalog.getString(45),
      MessageCatalog.getString(46).charAt(0),
      MessageCatalog.getString(44),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_UPDATE);

  /**
   * Disabled Action Commands
   */
  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectUpdateDisabled = new DisabledProjectUpdateAction(
      MessageCatalog.getString(45),
      MessageCatalog.getString(46).charAt(0),
      MessageCatalog.getString(44),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_UPDATE);

  /**
   * Each disabled field takes exactly the same strings and icon as its enabled counterpart, so the
   * two differ only in their action class.
   */
  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCreateModuleDisabled = new DisabledProjectCreateModuleAction(
      MessageCatalog.getString(23),
      MessageCatalog.getString(22).
      charAt(0),
      MessageCatalog.getString(21),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_MODULE_CREATE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCheckoutDisabled = new DisabledProjectCheckoutAction(
      MessageCatalog.getString(13),
      MessageCatalog.getString(14).charAt(0),
      MessageCatalog.getString(12),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_CHECKOUT);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsProjectCheckinDisabled = new DisabledProjectCheckinAction(
      MessageCatalog.getString(17),
      MessageCatalog.getString(19).charAt(0),
      MessageCatalog.getString(16),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_PROJ_CHECKIN);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileUpdateDisabled = new DisabledFileUpdateAction(
      MessageCatalog.getString(176),
      MessageCatalog.getString(179).charAt(0),
      MessageCatalog.getString(175),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_UPDATE);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileStatusDisabled = new DisabledFileStatusAction(
      MessageCatalog.getString(165),
      MessageCatalog.getString(167).charAt(0),
      MessageCatalog.getString(169),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_STATUS);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileCheckinDisabled = new DisabledFileCheckinAction(
      MessageCatalog.getString(61),
      MessageCatalog.getString(64).charAt(0),
      MessageCatalog.getString(60),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_CHECKIN);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileAddDisabled = new DisabledFileAddAction(
      MessageCatalog.getString(82),
      MessageCatalog.getString(86).charAt(0),
      MessageCatalog.getString(81),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_ADD);

  public static final com.borland.primetime.actions.UpdateAction
      ACTION_CvsFileRemoveDisabled = new DisabledFileRemoveAction(
      MessageCatalog.getString(88),
      MessageCatalog.getString(92).charAt(0),
      MessageCatalog.getString(87),
      com.borland.primetime.ide.BrowserIcons.ICON_CVS_FILE_REMOVE);

  /**
   * Refreshes the console view enable/disable status
   */
  static void refreshConsoleSetting() {
    // This is the only caller of applyConsoleSetting, so the preference reaches the runner only
    // when this method is called.
    applyConsoleSetting();
  }

  private static void applyConsoleSetting() {
    // The flag gets a copy of the current preference, not a link to it. A later change to the
    // setting has no effect until refreshConsoleSetting runs again.
    com.borland.primetime.teamdev.runner.Runner.messageViewEnabled =
        com.borland.primetime.teamdev.cvsimp.CVSUtils.
        isShowConsoleMessagesEnabled();
  }

  /**
   * Updates the changed files, using the given cvs root.
   */
  static void updateChanges(java.util.List list, String comment,
                            CVSRoot root) {
    // Gives the caller a root to choose, unlike commitChanges, which always uses
    // CVSUtils.getCvsRoot(). The list is still filtered in place, and nothing is committed.
    updateFiles(list, comment, root);
  }

  /**
   * Updates the files changed in the repository, then commits the remaining
   * selected files with the given comment, one cvs commit per directory.
   */
  public static void commitChanges(java.util.List list, String comment) {

    // After this call, list holds only entries that are selected for commit and are neither new
    // nor in need of an update from the repository, sorted by FileInfoPathComparator.
    updateFiles(list, comment, CVSUtils.getCvsRoot());
    // The early return is needed because the next step reads list.get(0), which would throw on an
    // empty list.
    if (list.size() == 0) {
      return;
    }

    // iterate through list and break up the vcsFileInfos into collections
    // this converts it into a map of map<file_parent, List_Of_vcsInfo>
    java.util.Map listMap = new java.util.HashMap();
    // A null mapList forces the first loop pass into the branch below, so the seed basedir only
    // avoids a null compare.
    java.util.List mapList = null;
    java.io.File basedir = ( (com.borland.primetime.teamdev.vcs.VCSFileInfo) list.
                            get(0)).getFile().
        getParentFile();
    // Files are grouped by parent directory. The sort keeps one directory's files together, and
    // containsKey still merges a directory that shows up again later. For example, /p/a/X, /p/a/Y
    // and /p/b/Z give /p/a with [X, Y] and /p/b with [Z].
    java.util.ListIterator listit = list.listIterator();
    while (listit.hasNext()) {
      com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
          primetime.teamdev.vcs.VCSFileInfo) listit.next();
      // mapList is swapped only when the parent directory changes, so a run of files in one
      // directory reuses one lookup.
      if (basedir.compareTo(fileInfo.getFile().getParentFile()) != 0 ||
          mapList == null) {
        basedir = fileInfo.getFile().getParentFile();
        if (!listMap.containsKey(basedir))
          listMap.put(basedir, new java.util.ArrayList());
        mapList = (java.util.List) listMap.get(basedir);
      }
      mapList.add(fileInfo);
    }

    // run the command on the keys in this list
    java.util.Iterator it = listMap.entrySet().iterator();
    // The map is a HashMap, so directories are committed in no fixed order.
    while (it.hasNext()) {
      java.util.Map.Entry entry = (java.util.Map.Entry) it.next();

      // match list of vcsFileInfo to the arguments of one cvs commit.
      java.io.File commentfile = CVSUtils.writeCommentFile(comment);
      // A new comment file is written for each directory before its command is built. -l keeps cvs
      // from recursing into subdirectories, and -F reads the log message from that file.
      java.util.List args = new java.util.ArrayList(java.util.Arrays.asList(
          new String[] {"cvs", "commit", "-l", "-F", commentfile.getAbsolutePath()}));
      java.util.List fileList = (java.util.List) entry.getValue();
      java.util.Iterator fileit = fileList.iterator();
      while (fileit.hasNext()) {
        com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
            primetime.teamdev.vcs.VCSFileInfo) fileit.next();
        // The files are named by getName() rather than by full path. This relies on the runner's
        // working directory being set to the group's directory below.
        args.add(fileInfo.getName());
      }

      com.borland.primetime.teamdev.runner.ShellRunner runner =
          new com.borland.primetime.teamdev.runner.ShellRunner();
      // The two-argument setRunOptions is used here with the directory key. The update pass
      // instead passes an explicit CVSRoot.
      com.borland.primetime.teamdev.cvsimp.CVSUtils.setRunOptions(runner,
          (java.io.File) entry.getKey());
      runner.runCommand((String[]) args.toArray(new String[0]));
    }
  }

  /*-------------------------------------------------------------------
   * Drops the files not selected for commit, hands the new files to
   * the add wizards and runs "cvs update" on the files changed in the
   * repository, one command per directory.  The remaining files stay
   * in the list.
   *-------------------------------------------------------------------*/
  private static void updateFiles(java.util.List list, String comment,
                                  CVSRoot root) {

    // first, move the new files into fpile and the files that need an
    // update from the repository into rpile.
    java.util.ListIterator it = list.listIterator();
    // Entries moved into fpile or rpile are removed from list through the iterator, which avoids a
    // ConcurrentModificationException. They are therefore never part of the later commit.
    java.util.List fpile = new java.util.ArrayList();
    java.util.List rpile = new java.util.ArrayList();

    while (it.hasNext()) {
      com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
          primetime.teamdev.vcs.VCSFileInfo) it.next();

      // Unselected entries leave the list for good, so the caller's list shrinks even if nothing
      // else happens.
      if (fileInfo.isCommitChanges() != true) {
        it.remove();
        continue;
      }

      // The status is cast to CVSFileStatus, so every entry must carry a CVS status or a
      // ClassCastException ends the pass partway, leaving list partly filtered.
      int status = ( (CVSFileStatus) fileInfo.getStatus()).getStatus();
      // needs add must be added through the addition wizards
      if (status == CVSFileStatus.STATUS_NEW) {
        // New files go through the wizards instead of a command here. Any status not tested for,
        // such as a local change, keeps the entry in list for committing.
        fpile.add(fileInfo);
        it.remove();
        continue;
      }
      else if (status == CVSFileStatus.STATUS_NEEDS_CHECKOUT ||
               status == CVSFileStatus.STATUS_NEEDS_MERGE ||
               status == CVSFileStatus.STATUS_REMOTE_CHANGE) {
        // Files needing checkout or merge, or changed remotely, are updated from the repository
        // instead of being committed in this pass.
        rpile.add(fileInfo);
        it.remove();
        continue;
      }
    }

    // sort all of the lists
    java.util.Collections.sort(list,
                               new FileInfoPathComparator());
    // Sorting fpile sets the order of URLs handed to the multi-file wizard. Sorting rpile keeps
    // each directory's files next to each other for the grouping below.
    java.util.Collections.sort(fpile,
                               new FileInfoPathComparator());
    java.util.Collections.sort(rpile,
                               new FileInfoPathComparator());

    java.util.Map listMap = new java.util.HashMap();
    java.util.List mapList = null;

    // One new file opens AddFileWizard with its URL, several open AddMultiFilesWizard with all
    // URLs in path order, and none opens no wizard.
    if (fpile.size() == 1) {
      AddFileWizard wizard = new AddFileWizard(
          ( (com.borland.primetime.teamdev.vcs.VCSFileInfo) fpile.get(0)).
          getUrl());
      wizard.show();
    }
    else if (fpile.size() > 1) {
      // The URL array follows fpile's sorted order, and fpile is cleared afterwards because the
      // wizard now holds what it needs.
      com.borland.primetime.vfs.Url[] urls = new com.borland.primetime.vfs.Url[
          fpile.size()];
      for (int i = 0, count = fpile.size(); i < count; i++) {
        com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
            primetime.teamdev.vcs.VCSFileInfo)
            fpile.get(i);
        urls[i] = fileInfo.getUrl();
      }
      fpile.clear();
      AddMultiFilesWizard wizard = new AddMultiFilesWizard(urls);
      wizard.show();
    }

    // once we have completed the first step, we update the rpile
    if (rpile.size() > 0) {
      // listMap is still empty at this point, because the wizard step does not use it. The update
      // grouping therefore starts fresh.
      mapList = null;
      java.io.File basedir = ( (com.borland.primetime.teamdev.vcs.VCSFileInfo)
                              rpile.get(0)).
          getFile().
          getParentFile();
      it = rpile.listIterator();
      while (it.hasNext()) {
        com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
            primetime.teamdev.vcs.VCSFileInfo)it.next();
        // This is the same directory grouping as in commitChanges. A null mapList forces the first
        // entry to create its directory group.
        if (basedir.compareTo(fileInfo.getFile().getParentFile()) != 0 ||
            mapList == null) {
          basedir = fileInfo.getFile().getParentFile();
          if (!listMap.containsKey(basedir))
            listMap.put(basedir, new java.util.ArrayList());
          mapList = (java.util.List) listMap.get(basedir);
        }
        mapList.add(fileInfo);
      }

      // After grouping, rpile is not needed; the files live on only in listMap's lists.
      rpile.clear();

      // run one cvs update for each directory
      java.util.Iterator mapIter = listMap.entrySet().iterator();
      while (mapIter.hasNext()) {
        java.util.Map.Entry entry = (java.util.Map.Entry) mapIter.next();

        // Make file containing comment.
        CVSUtils.writeCommentFile(comment);

        // create command line for all files
        java.util.List args = new java.util.ArrayList(java.util.Arrays.asList(
            new String[] {"cvs", "update", "-l"}));
        // Each command lists only the names of files in one directory, run with -l so sibling
        // subdirectories are not updated.
        java.util.List fileList = (java.util.List) entry.getValue();
        java.util.Iterator fileit = fileList.iterator();
        while (fileit.hasNext()) {
          com.borland.primetime.teamdev.vcs.VCSFileInfo fileInfo = (com.borland.
              primetime.teamdev.vcs.VCSFileInfo)
              fileit.next();
          args.add(fileInfo.getName());
        }
        // setup runs
        com.borland.primetime.teamdev.runner.ShellRunner runner =
            new com.borland.primetime.teamdev.runner.ShellRunner();
        // Runs in the group's directory against the given root. For commitChanges this is
        // CVSUtils.getCvsRoot(); for updateChanges it is whatever root the caller passed.
        com.borland.primetime.teamdev.cvsimp.CVSUtils.setRunOptions(runner,
            (java.io.File) entry.getKey(), root);
        runner.runCommand((String[]) args.toArray(new String[0]));
      }
    }
  }
} // CVSActions
