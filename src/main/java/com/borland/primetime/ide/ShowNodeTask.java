/*
 * Deferred task queued by EnterKeyListener that, when run, makes that listener's project tree show
 * one node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class ShowNodeTask implements Runnable {

  private final EnterKeyListener listener;
  private final Node node;

  ShowNodeTask( EnterKeyListener listener, Node node ) {

    this.listener = listener;
    this.node = node;
  }

  public void run() { EnterKeyListener.getTree( listener ).showNode( node ); }
}
