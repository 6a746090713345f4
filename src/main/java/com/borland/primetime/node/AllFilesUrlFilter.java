/*
 * Supplies a UrlFilter that accepts every Url, taking its description from entry 1 of the node
 * resource table.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

/**
 * Accepts every Url.
 */
class AllFilesUrlFilter implements UrlFilter {

  public String getDescription() {
    return NodeResourceStrings.getResourceString(1);
  }

  public boolean accept(Url url) {
    return true;
  }
}
