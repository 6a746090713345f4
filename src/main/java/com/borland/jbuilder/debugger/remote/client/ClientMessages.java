package com.borland.jbuilder.debugger.remote.client;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads the remote debug client's messages (ResTable of this package) by their code.
 */
class ClientMessages {

  /**
   * Loaded once at class initialization; the cast fails unless ResTable is a
   * StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
      ResourceBundle.getBundle("com.borland.jbuilder.debugger.remote.client.ResTable");

  static String getMessage(int code) {
    return bundle.getString(code);
  }

}
