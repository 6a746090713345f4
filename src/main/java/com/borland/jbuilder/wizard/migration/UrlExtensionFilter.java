package com.borland.jbuilder.wizard.migration;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

/**
 * Accepts urls ending in a single fixed file extension. Unlike
 * <code>PageUrlFilter</code>, it has no associated page.
 *
 * @see PageUrlFilter
 */
class UrlExtensionFilter implements UrlFilter {
  /**
   * Description and suffix both come from the string table.
   */
  public String getDescription() {
    return StringTable.get(87);
  }

  /**
   * Null urls are rejected; the match is case-sensitive.
   */
  public boolean accept(Url url) {
    if (url == null)
      return false;

    String name = url.getName();
    return name.endsWith(StringTable.get(86));
  }
}
