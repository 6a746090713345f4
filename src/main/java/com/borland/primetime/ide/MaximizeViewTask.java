/*
 * Runnable that calls activateSelected(true) on one content view when run.
 */
package com.borland.primetime.ide;

class MaximizeViewTask implements Runnable {

  private final ContentView view;

  MaximizeViewTask( ContentView view ) { this.view = view; }

  public void run() { view.activateSelected( true ); }
}
