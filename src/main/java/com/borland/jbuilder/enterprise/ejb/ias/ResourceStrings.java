/*
 * Loads the package's ResTable bundle once, when the class initializes, and returns its entries by
 * index. ResourceBundle.getBundle picks a locale variant by the default locale and falls back to
 * ResTable.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  /*package*/ final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)
                          ResourceBundle.getBundle("com.borland.jbuilder.enterprise.ejb.ias.ResTable");

  /*package*/ static String getMessage(int id) {
    return bundle.getString(id);
  }

}
