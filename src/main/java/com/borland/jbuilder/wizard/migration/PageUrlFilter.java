/*
 * File chooser filter that accepts urls whose name ends with the page's fileExtension, read on
 * each call so later changes to it take effect.
 */
package com.borland.jbuilder.wizard.migration;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

class PageUrlFilter implements UrlFilter {
  private final MigrationWizardPage1 page;

  PageUrlFilter(MigrationWizardPage1 page) {
    this.page = page;
  }

  public String getDescription() {
    return StringTable.get(73);
  }

  public boolean accept(Url url) {
    // A null url is rejected, and the name match is case-sensitive.
    if (url == null)
      return false;

    String name = url.getName();
    String ext = page.fileExtension;
    return name.endsWith(ext);
  }
}
