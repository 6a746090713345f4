/*
 * Looks up VFS message strings by numeric id in the ResTable resource bundle, which is loaded once
 * when the class initializes.
 */
package com.borland.primetime.vfs;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class VfsMessages {
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
    ResourceBundle.getBundle("com.borland.primetime.vfs.ResTable");

  static String getMessage(int id) {
    return bundle.getString(id);
  }
}
