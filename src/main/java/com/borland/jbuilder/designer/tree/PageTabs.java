package com.borland.jbuilder.designer.tree;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class PageTabs {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.designer.tree.ResTable");
  static String lookup(int index) {
    return bundle.getString(index);
  }
}
