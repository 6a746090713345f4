package com.borland.jbuilder.node;

/**
 * Lets a node report whether it represents an HTTP servlet.
 */
public interface WebViewable$MaybeServlet {
  boolean isHttpServlet();
}
