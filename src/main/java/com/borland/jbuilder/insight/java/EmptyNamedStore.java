package com.borland.jbuilder.insight.java;

import com.borland.compiler.storage.NullStore;

/**
 * A NullStore with an empty name and path.
 */
class EmptyNamedStore extends NullStore {
  /**
   * A fresh empty string is returned on each call.
   */
  public String getName() {
    return new String("");
  }

  public String getPath() {
    return new String("");
  }
}
