/*
 * Accepts only URLs whose extension, compared case-insensitively, is jsp, html, htm or shtml; null
 * URLs and URLs without an extension are rejected.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

class UrlFileFilter implements UrlFilter {

  public String getDescription() {
    // Message index 15 is the HTML file filter description.
    return JspMessages.getString(15);
  }

  public boolean accept(Url url_) {
    if (url_ != null) {
      String extension = url_.getFileExtension();

      if (extension != null) {
        extension = extension.toLowerCase();
        return extension.equals("jsp") || extension.equals("html")
                || extension.equals("htm") || extension.equals("shtml");
      }
    }
    return false;
  }
}
