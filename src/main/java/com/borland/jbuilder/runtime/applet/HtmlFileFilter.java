/*
 * Accepts only URLs whose extension is html or htm in any letter case, e.g. INDEX.HTM; a null URL
 * or one without an extension is rejected.
 */
package com.borland.jbuilder.runtime.applet;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

class HtmlFileFilter
    implements UrlFilter {
  public String getDescription() {
    return ResourceStrings.getString(14);
  }

  public boolean accept(Url file) {
    if (file != null) {
      String extension = file.getFileExtension();
      if (extension != null) {
        String lcExtension = extension.toLowerCase();
        return (lcExtension.equals("html") || lcExtension.equals("htm")); //$NON-NLS-2$
      }
    }
    return false;
  }
}
