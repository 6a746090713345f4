package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * Where a viewer lives: the Browser and the Node it shows.
 */
public class Context {

  /**
   * Both values are stored as given and never change; neither is checked for null.
   */
  private final Browser browser;
  private final Node node;

  public Context(Browser browser, Node node) {
    this.browser = browser;
    this.node = node;
  }

  public Browser getBrowser() {
    return browser;
  }

  public Node getNode() {
    return node;
  }
}
