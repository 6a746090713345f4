package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ConfigureAction {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.designer.ui.ResTable");
  static String getString(int index) {
    return bundle.getString(index);
  }
}
