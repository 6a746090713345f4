/*
 * Filters Urls by the Url's own file extension, with a description built like the File-based
 * filter. When the extension list is null, every Url is accepted.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Filters Urls by file extension; a null extension list accepts everything.
 */
class ExtensionUrlFilter implements UrlFilter {
  private ArrayList extensions;
  private String description;

  public ExtensionUrlFilter(String description, ArrayList config) {
    String extString = null;
    // At most five extensions are shown in the description. For example, "Images" with ["gif",
    // "png"] becomes "Images (*.gif; *.png)". Longer or null lists leave the description
    // unchanged.
    if ((config != null) && (config.size() < 6)) {
      Iterator iterator = config.iterator();
      while (iterator.hasNext()) {
        String extension = (String) iterator.next();
        if (extString == null) {
          extString = "*." + extension;
        } else {
          extString = extString + "; *." + extension;
        }
      }
    }
    if (extString != null) {
      description = description + " (" + extString + ')';
    }
    extensions = config;
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public boolean accept(Url url) {
    if (extensions == null) {
      return true;
    } else {
      // The Url's extension is lower-cased before lookup, so list entries must be lower case to
      // match.
      String extension = url.getFileExtension().toLowerCase();
      return extensions.contains(extension);
    }
  }
}
