/*
 * Wraps a name and a panel so that calling run passes the name to the panel's setMessageRoot.
 */
package com.borland.jbuilder.designer.tree;

class DelayedStringCall implements Runnable {
  String name;
  private final ComponentViewPanel panel;
  public void run() {
    panel.setMessageRoot(name);
  }
  public DelayedStringCall(ComponentViewPanel panel, String name) {
    super();
    this.panel = panel;
    this.name = name;
  }
}
