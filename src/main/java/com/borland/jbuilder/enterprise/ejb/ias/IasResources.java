package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class IasResources {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.enterprise.ejb.ias.ResTable");

  /**
   * The id is a position in this package's ResTable bundle, so ids must follow that table's order.
   */
  static String getMessage(int id) {
    return bundle.getString(id);
  }

}
