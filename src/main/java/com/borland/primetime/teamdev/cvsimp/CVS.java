/*
 * Plugs CVS into the IDE's version control framework: initOpenTool registers one instance with
 * VCSFactory, and the framework then asks it for menu action groups, the delete dialog, its icon
 * and per-file facts. Project status comes from running "cvs -qn update" in the project directory
 * through a ShellRunner and turning each one-letter output code into a CVSFileStatus wrapped in a
 * VCSFileInfo. Revision lists and file sources are delegated to a fresh CVSOperation on every
 * call. Several queries first echo a catalog message to a console view, but only when console
 * messages are switched on.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.teamdev.cvsimp.wizard.DeleteFileWizard;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;

/**
 * <p>Overview: This class supplies the CVS specific controls and file status
 * information for VCS support.
 */
public class CVS implements com.borland.primetime.teamdev.vcs.VCS {
  private String cachedName;

  /**
   * Loaded once, in the static block below, from "fish.gif" beside this class; all three menu
   * groups and getVCSIcon share this icon.
   */
  public static final javax.swing.Icon fishIcon;

  private CVSRoot cvsRoot;

  private int statusIndex = -1;
  private int lastStatus = -1;

  private String logText;

  private String outputPath;

  private boolean consoleEnabled;

  private boolean busy;

  static {
    fishIcon = com.borland.primetime.util.Icons.getIcon(
          com.borland.primetime.teamdev.cvsimp.CVS.class, "fish.gif");
  }

  public com.borland.primetime.teamdev.vcs.DeleteDialogInterface getDeleteDialog() {
    return new DeleteFileWizard();
  }

  public javax.swing.Icon getVCSIcon() {
    return fishIcon;
  }

  /**
   * Builds a new group on each call, holding the five per-file actions for update, check-in,
   * status, add and remove, under the catalog's CVS label, mnemonic and icon.
   */
  public com.borland.primetime.actions.ActionGroup getVCSContextMenuGroup() {
    com.borland.primetime.actions.ActionGroup actionGroup =
        new com.borland.primetime.actions.ActionGroup(
        MessageCatalog.getString(9),
        MessageCatalog.getString(33).charAt(0),
        MessageCatalog.getString(145), fishIcon, true);

    com.borland.primetime.actions.UpdateAction[] actions = new com.borland.primetime.actions.UpdateAction[] {
        CVSActions.ACTION_CvsUpdate,
        CVSActions.ACTION_CvsCheckin,
        CVSActions.ACTION_CvsStatus,
        CVSActions.ACTION_CvsAdd,
        CVSActions.ACTION_CvsRemove};
    for (int i = 0; i < actions.length; i++) {
      actionGroup.add(actions[i]);
    }
    return actionGroup;
  }

  /**
   * Same label, mnemonic, icon and flag as the context menu group, but it holds the CVSActions
   * "File" variants of the five actions.
   */
  public com.borland.primetime.actions.ActionGroup getVCSFileMenuGroup() {
    com.borland.primetime.actions.ActionGroup actionGroup =
        new com.borland.primetime.actions.ActionGroup(
        MessageCatalog.getString(9),
        MessageCatalog.getString(33).charAt(0),
        MessageCatalog.getString(145), fishIcon, true);

    com.borland.primetime.actions.UpdateAction[] actions = new com.borland.primetime.actions.UpdateAction[] {
        CVSActions.ACTION_CvsFileUpdate,
        CVSActions.ACTION_CvsFileCheckin,
        CVSActions.ACTION_CvsFileStatus,
        CVSActions.ACTION_CvsFileAdd,
        CVSActions.ACTION_CvsFileRemove};
    for (int i = 0; i < actions.length; i++) {
      actionGroup.add(actions[i]);
    }
    return actionGroup;
  }

  /**
   * Unlike the two groups above, this one passes false as the last constructor flag and holds the
   * four project-wide actions.
   */
  public com.borland.primetime.actions.ActionGroup getVCSProjectMenuGroup() {
    com.borland.primetime.actions.ActionGroup actionGroup =
        new com.borland.primetime.actions.ActionGroup(
        MessageCatalog.getString(9),
        MessageCatalog.getString(33).charAt(0),
        MessageCatalog.getString(145), fishIcon, false);

    com.borland.primetime.actions.UpdateAction[] actions = new com.borland.primetime.actions.UpdateAction[] {
        CVSActions.ACTION_CvsProjectUpdate,
        CVSActions.ACTION_CvsProjectCommit,
        CVSActions.ACTION_CvsProjectCreateModule,
        CVSActions.ACTION_CvsProjectCheckout};
    for (int i = 0; i < actions.length; i++) {
      actionGroup.add(actions[i]);
    }
    return actionGroup;
  }

  public String getDescription() {
    return MessageCatalog.getString(34);
  }

  public String getName() {
    return "CVS";
  }

  private void logMessage(String message) {
    // Rereads the console preference on every call and stores it in the shared static
    // Runner.messageViewEnabled, so other code that reads that flag sees the latest setting.
    com.borland.primetime.teamdev.runner.Runner.messageViewEnabled =
        com.borland.primetime.teamdev.cvsimp.CVSUtils.
        isShowConsoleMessagesEnabled();
    if (com.borland.primetime.teamdev.runner.Runner.messageViewEnabled) {
      com.borland.primetime.teamdev.runner.ConsoleView cView =
          new com.borland.primetime.teamdev.runner.ConsoleView();

      cView.addMessage(message);
    }
  }

  /**
   * Reports whether CVS marks the file as binary by scanning the CVS/Entries file in the file's
   * own directory; any failure to read it, such as a missing Entries file, is printed and yields
   * false.
   */
  public boolean isBinary(com.borland.primetime.vfs.Url url) {

    java.io.File cvs = new java.io.File(url.getFileObject().getParent(),
        new StringBuffer("CVS").append(java.io.File.separator).append("Entries").
        toString());
    java.io.BufferedReader reader = null;
    try {
      reader = new java.io.BufferedReader(new java.io.FileReader(cvs));
      // read through the lines of the cvs/entries file until
      // we see a string match with the current url
      String line;
      String fileName = url.getName();
      // The first Entries line that contains the file name anywhere decides the answer, and later
      // lines are never read.
      while ( (line = reader.readLine()) != null) {
        if (line.indexOf(fileName) != -1) {
          // "-kb" is the CVS keyword option for binary files, so a line like
          // "/logo.gif/1.1/.../-kb/" returns true.
          if (line.lastIndexOf("-kb") != -1) {
            return true;
          } else {
            return false;
          }
        }
      }
      reader.close();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (reader != null) {
        try {
          reader.close();
        }
        catch (java.io.IOException e) {
        }
      }
    }
    // Reached when the name appears on no line or the file could not be read.
    return false;
  }

  /**
   * returns a list of VCSFileInfo objects representing the status of local
   * files in the current project that are out of sync with their repository
   * counterparts.
   */
  public java.util.List getProjectStatus(com.borland.primetime.node.Project project) {
    java.util.List list = new java.util.ArrayList();

    // Declared outside the try so that the wait window can be disposed after the try and its catch
    // blocks have finished.
    com.borland.primetime.ide.WaitMessageWindow waiter = null;
    try {
      // construct url pointing to root of the current project
      java.io.File projectDir = project.getProjectPath().getFileObject();

      // get outpath
      com.borland.primetime.vfs.Url outpath = ((com.borland.jbuilder.node.
          JBProject)
          project).getPaths().getOutPath();
      // get backup path
      com.borland.primetime.vfs.Url bakpath = ((com.borland.jbuilder.node.
          JBProject)
          project).getPaths().getBakPath();

      // get excluded paths
      com.borland.primetime.vfs.Url[] excludedPaths =
          com.borland.primetime.teamdev.vcs.VCSUtils.getExcludedPaths(project);

      // The message shows the project's canonical directory and goes both to the wait window and
      // to the console.
      String message =
          com.borland.primetime.util.Strings.format(
          MessageCatalog.getString(161),
          projectDir.getCanonicalPath());

      waiter =
          new com.borland.primetime.ide.
          WaitMessageWindow(null, MessageCatalog.getString(39),
                            message);

      waiter.show();

      logMessage(message);

      com.borland.primetime.teamdev.runner.ShellRunner runner =
          new com.borland.primetime.teamdev.runner.ShellRunner();
      // Sets up the runner to work in the project directory against the configured CVS root, so
      // the paths printed by cvs are relative to projectDir.
      com.borland.primetime.teamdev.cvsimp.CVSUtils.setRunOptions(runner,
          projectDir, com.borland.primetime.teamdev.cvsimp.CVSUtils.
          getCvsRoot());

      /*-------------------------------
        cvs -qn update output interpreter
       ---------------------------------*/
      runner.run("cvs -qn update ");
      java.util.Iterator it = runner.getStdout().iterator();
      // cvs prints this line before the report for a file it would merge; it marks the file's next
      // line as a merge case, not a plain local change.
      gnu.regexp.RE re = new gnu.regexp.RE(
          "^Merging differences between ([\\d\\.]+) and ([\\d\\.]+) into (.+)");
      int status = 1;
      gnu.regexp.REMatch match;
      java.util.Map conflict_map = new java.util.HashMap();
      boolean statusOnly;
      char flag;
      while (it.hasNext()) {
        statusOnly = false;
        status = 0;
        String line = (String) it.next();
        // When the merge notice matches, the loop takes the following stdout line as the report to
        // decode and sets statusOnly, so an "M" there becomes STATUS_NEEDS_MERGE.
        if ( (match = re.getMatch(line)) != null) {
          line = (String) it.next();
          statusOnly = true;
        }

        // Each report is "X path": for "M src/Foo.java" the flag is 'M', the second character is a
        // space, and the path is "src/Foo.java", resolved against projectDir.
        flag = line.charAt(0);

        boolean update = (line.charAt(1) == ' ');
        String path = line.substring(2);

        com.borland.primetime.vfs.Url url = new com.borland.primetime.vfs.Url(
            new java.io.File(projectDir, path));

        // Lines whose second character is not a space do not fit the "X path" form and are
        // skipped.
        if (!update) {
          continue;
        }

        switch (flag) {
          case 'M': // means the local copy is modified.
            status = (statusOnly ? CVSFileStatus.STATUS_NEEDS_MERGE :
                      CVSFileStatus.STATUS_LOCAL_CHANGE);
            break;
          case 'U': // means file needs local update
            // conflict map contains any unresolved conflicts.
            if (conflict_map.get(url) != null) {
              continue;
            }
            // A file that is missing locally but listed by the repository needs a checkout; one
            // that exists locally has only remote changes.
            status = (url.getFileObject().exists() ?
                      CVSFileStatus.STATUS_REMOTE_CHANGE :
                      CVSFileStatus.STATUS_NEEDS_CHECKOUT);
            break;
          case 'A': // file has been added locally.
            status = CVSFileStatus.STATUS_NEW_ADDED;
            break;
          case 'P': // file needs to be patched from the repository.
            status = CVSFileStatus.STATUS_REMOTE_CHANGE;
            break;
          case 'C':
            // file has conflicts
            status = CVSFileStatus.STATUS_HAS_CONFLICTS;
            // add entry to the conflict map
            conflict_map.put(url, Boolean.TRUE);
            break;
          // Untracked files are listed as STATUS_NEW unless they match an excluded path, lie in or
          // under the output or backup path, or are local project settings files ending in
          // ".jpx.local" or ".jpr.local".
          case '?': // file is not known to CVS.
            // do not show anything in the outpath or backup path
            // or the local project settings files.
            boolean showFile = true;
            for (int i = 0; i < excludedPaths.length; i++) {
              if (excludedPaths[i].equals(url)) {
                showFile = false;
                break;
              }
            }
            showFile = showFile && !url.equals(outpath) && !outpath.isChild(url) &&
                  !url.equals(bakpath) && !bakpath.isChild(url) &&
                  !url.getName().endsWith(".jpx.local") &&
                  !url.getName().endsWith(".jpr.local");
            if (!showFile) {
              continue;
            }
            status = CVSFileStatus.STATUS_NEW;
            break;
        }
        // add the result to the list.
        CVSFileStatus fileStatus = new CVSFileStatus(status);
        // A flag that no case matches, for example 'R', leaves status at 0, so the file is still
        // listed as STATUS_UNKNOWN.
        VCSFileInfo info = new VCSFileInfo(url, fileStatus);
        list.add(info);
      }
    }
    catch (gnu.regexp.REException e) {
      e.printStackTrace();
    }
    catch (java.io.IOException e) {
      e.printStackTrace();
    }
    // The window shown above is closed whether the parse finished or stopped in one of the catch
    // blocks, and the list is returned with whatever entries were collected.
    waiter.dispose();

    return list;
  }

  public com.borland.primetime.teamdev.frontend.VCSBrowserContextActionProvider
      getVCSBrowserContextActionProvider() {
    // Returns the one shared provider instance held by CVSFileStatus, not a new object.
    return CVSFileStatus.CVSBrowserContextActionProvider;
  }

  public byte[] getSource(com.borland.primetime.vfs.Url url,
                          com.borland.primetime.teamdev.vcs.RevisionInfo info) {
    logMessage(com.borland.primetime.util.Strings.format(
        MessageCatalog.getString(40),
        info.getRevisionNumber().getRevisionString()));
    // The revision string in the log message comes from info, and the source bytes come from a new
    // CVSOperation for the same url and revision.
    return new CVSOperation().getSource(url, info);
  }

  public java.util.Vector getRevisions(com.borland.primetime.vfs.Url url) {
    logMessage(com.borland.primetime.util.Strings.format(
        MessageCatalog.getString(162),
        url.getFileObject().getName()));
    return new CVSOperation().getRevisions(url);
  }

  /**
   * Checks to see if the specified url points to a file that is
   * under VCS control.
   */
  public boolean isUnderVCS(com.borland.primetime.vfs.Url url) {
    // The console message follows the same preference check as logMessage and also updates the
    // shared Runner.messageViewEnabled flag.
    com.borland.primetime.teamdev.runner.Runner.messageViewEnabled =
        com.borland.primetime.teamdev.cvsimp.CVSUtils.
        isShowConsoleMessagesEnabled();
    if (com.borland.primetime.teamdev.runner.Runner.messageViewEnabled) {
      com.borland.primetime.teamdev.runner.ConsoleView console =
          new com.borland.primetime.teamdev.runner.ConsoleView();
      console.addMessage(
          com.borland.primetime.util.Strings.format(
          MessageCatalog.getString(57),
          url.getName()));
    }
    // The answer comes only from CVSUtils; the console message above does not affect it.
    return CVSUtils.isFileUnderCVS(url);
  }

  private static com.borland.primetime.vfs.Url getActiveProjectPath() {
    return Browser.getActiveBrowser().getActiveProject().getProjectPath();
  }

  public
  com.borland.primetime.properties.PropertyPage getProjectConfigPage(com.borland.jbuilder.node.
      JBProject project) {
    return new CVSPropertyPage(project);
  }

  // module entry point for OpenTools.
  static public void initOpenTool(byte major, byte minor) {
    // Runs when the OpenTools loader starts this module; the framework sees CVS only after this
    // call.
    VCSFactory.addVCS(new CVS());
  }
} // CVS
