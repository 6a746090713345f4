package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

/**
 * Decides which files a chooser lists; the chooser shows the filters by description in its file
 * type combo. Directories are never filtered.
 */
public interface UrlFilter {
  /**
   * The text shown for this filter, such as "HTML files".
   */
  public String getDescription();

  /**
   * Whether url is listed.
   */
  public boolean accept(Url url);
}
