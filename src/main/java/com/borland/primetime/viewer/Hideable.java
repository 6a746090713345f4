package com.borland.primetime.viewer;

/**
 * A NodeViewer that may hide itself: the content view shows its tab only while canShowViewer
 * returns true.
 */
public interface Hideable {

  /**
   * Return false to keep this viewer's tab out of the content view.
   */
  public boolean canShowViewer();
}
