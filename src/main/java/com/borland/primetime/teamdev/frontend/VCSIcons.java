package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.util.Icons;

import javax.swing.Icon;

/**
 * The file status icons shown in the commit browser.
 */
public class VCSIcons {
  /**
   * These are loaded once, when the class is initialized. Each path is resolved through
   * VCSIcons.class.
   */
  public static final Icon FILE_UNCHANGED = Icons.getIcon(VCSIcons.class, "image/unchanged.gif");
  public static final Icon WORKSPACE_CHANGE = Icons.getIcon(VCSIcons.class, "image/wschange.gif");
  public static final Icon REPOSITORY_CHANGE = Icons.getIcon(VCSIcons.class, "image/repchange.gif");
  public static final Icon FILE_NEEDS_MERGE = Icons.getIcon(VCSIcons.class, "image/merge.gif");
  public static final Icon FILE_NEEDS_CHECKOUT = Icons.getIcon(VCSIcons.class, "image/checkout.gif");
  public static final Icon FILE_REMOVED = Icons.getIcon(VCSIcons.class, "image/removed.gif");
  public static final Icon FILE_HAS_CONFLICTS = Icons.getIcon(VCSIcons.class, "image/conflict.gif");
  public static final Icon FILE_NEW = Icons.getIcon(VCSIcons.class, "image/new.gif");
}
