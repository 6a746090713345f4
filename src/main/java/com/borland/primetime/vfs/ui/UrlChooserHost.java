package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

/**
 * @see UrlChooserPage
 */
public interface UrlChooserHost {

  /**
   * Closes the <code>UrlChooser</code>, returning the selected <code>Url</code>s.
   */
  void closeChooser(Url[] selectedUrls);

}
