/*
 * Wraps a CVS status code, one of the STATUS constants, and gives the browser a description, an
 * icon and a context action group for it. Every instance reads the same static descriptor table
 * indexed by its code, and all share one context action provider and one SEE_LOG action.
 * getProjectStatus in CVS creates these from cvs update output.
 */
package com.borland.primetime.teamdev.cvsimp;

/**
 * <p>Overview: This subclass of VCSFileStatus provides
 * 1) Status description and icon for CVS files
 * 2) Internal mapping of statuses to corresponding actions
 */
public class CVSFileStatus extends com.borland.primetime.teamdev.vcs.VCSFileStatus {
  // possible statuses
  public static final int STATUS_UNKNOWN = 0;
  /**
   * These values double as indexes into statusDisplays, so each constant must equal the position
   * of its descriptor there; adding a status means adding its descriptor at that position.
   */
  public static final int STATUS_UNMODIFIED = 1;
  public static final int STATUS_LOCAL_CHANGE = 2;
  public static final int STATUS_REMOTE_CHANGE = 3;
  public static final int STATUS_NEEDS_MERGE = 4;
  public static final int STATUS_NEEDS_CHECKOUT = 5;
  public static final int STATUS_NEEDS_REMOVE = 6;
  public static final int STATUS_HAS_CONFLICTS = 7;
  public static final int STATUS_NEW = 8;
  public static final int STATUS_NEW_ADDED = 9;

  // Global Context Provider
  public static final com.borland.primetime.teamdev.frontend.VCSBrowserContextActionProvider
      CVSBrowserContextActionProvider = new CvsContextActionProvider();

  // Action Controllers
  public static final com.borland.primetime.actions.UpdateAction SEE_LOG =
      new NoOpUpdateAction(MessageCatalog.getString(186),
                           MessageCatalog.getString(188).
                           charAt(0),
                           MessageCatalog.getString(187));

  // Status Descriptions
  private static final StatusDescriptor statusDisplays[] = {
      new StatusDescriptor(STATUS_UNKNOWN,
                           MessageCatalog.getString(168),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_UNCHANGED),
      new StatusDescriptor(STATUS_UNMODIFIED,
                           MessageCatalog.getString(174),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_UNCHANGED),
      new StatusDescriptor(STATUS_LOCAL_CHANGE,
                           MessageCatalog.getString(52),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           WORKSPACE_CHANGE),
      new StatusDescriptor(STATUS_REMOTE_CHANGE,
                           MessageCatalog.getString(155),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           REPOSITORY_CHANGE),
      new StatusDescriptor(STATUS_NEEDS_MERGE,
                           MessageCatalog.getString(133),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_NEEDS_MERGE),
      new StatusDescriptor(STATUS_NEEDS_CHECKOUT,
                           MessageCatalog.getString(132),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_NEEDS_CHECKOUT),
      new StatusDescriptor(STATUS_NEEDS_REMOVE,
                           MessageCatalog.getString(134),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_REMOVED),
      new StatusDescriptor(STATUS_HAS_CONFLICTS,
                           MessageCatalog.getString(119),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_HAS_CONFLICTS),
      new StatusDescriptor(STATUS_NEW,
                           MessageCatalog.getString(138),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_NEW),
      new StatusDescriptor(STATUS_NEW_ADDED,
                           MessageCatalog.getString(4),
                           com.borland.primetime.teamdev.frontend.VCSIcons.
                           FILE_NEW)
  };

  /**
   * A new group on each call: local changes and needed removals offer the SEE_LOG action, and
   * every other status gives an empty group.
   */
  public com.borland.primetime.actions.ActionGroup getActions() {
    com.borland.primetime.actions.ActionGroup group = new
        com.borland.primetime.actions.ActionGroup("CVS Actions");

    switch (status) {
      case STATUS_LOCAL_CHANGE:
        group.add(SEE_LOG);
        break;
      case STATUS_NEEDS_REMOVE:
        group.add(SEE_LOG);
        break;
      default:
        break;
    }
    return group;
  }

  /**
   * True when the repository holds changes not yet in the local copy: needed merges, conflicts and
   * remote changes.
   */
  public boolean isModifiedInVCS() {
    return status == STATUS_NEEDS_MERGE || status == STATUS_HAS_CONFLICTS ||
        status == STATUS_REMOTE_CHANGE;
  }

  /**
   * Merges and conflicts count as both local and repository changes, so those two statuses make
   * both this and isModifiedInVCS true.
   */
  public boolean isModifiedLocally() {
    return status == STATUS_LOCAL_CHANGE || status == STATUS_NEEDS_MERGE ||
        status == STATUS_HAS_CONFLICTS;
  }

  /**
   * status indexes statusDisplays directly, so it must lie between 0 and 9 or the lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getDescription() {
    return statusDisplays[status].desc;
  }

  public javax.swing.Icon getStatusIcon() {
    return statusDisplays[status].icon;
  }

  /**
   * Takes the status code as given without checking it; the range rule for getDescription and
   * getStatusIcon falls to the caller.
   */
  public CVSFileStatus(int status) {
    this.status = status;
  }
}
