package com.borland.jbuilder.cmt.jb;

/**
 * Asked by the create-bundle dialog whether a bundle name may be used.
 */
public interface ResourceCallback {
  /**
   * Returns true when the name may be used for a new bundle.
   */
  boolean isValidBundleName(String bundleName);
}
