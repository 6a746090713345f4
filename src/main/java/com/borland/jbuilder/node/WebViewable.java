/*
 * Lets a node be marked web-viewable, and asks whether it is an HTTP servlet.
 */
package com.borland.jbuilder.node;

public interface WebViewable {
  void setWebViewable(boolean visible);
  boolean isWebViewable();

  public static interface MaybeServlet {
    boolean isHttpServlet();
  }
}
