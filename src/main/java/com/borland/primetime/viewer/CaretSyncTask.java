/*
 * Runnable that lines up the carets of a freshly split node's two views.
 */
package com.borland.primetime.viewer;

class CaretSyncTask implements Runnable {
  private final ViewSplitNode node;

  CaretSyncTask(ViewSplitNode node) {
    this.node = node;
  }

  public void run() {
    ViewSplitNode.syncCarets(node, node);
  }
}
