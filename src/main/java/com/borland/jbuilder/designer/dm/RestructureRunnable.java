/*
 * Runnable that calls exitApplication on the Restructure it was built with.
 */
package com.borland.jbuilder.designer.dm;

class RestructureRunnable
    implements Runnable {
  private final Restructure restructure;

  RestructureRunnable(Restructure restructure) {
    this.restructure = restructure;
  }

  public void run() {
    restructure.exitApplication();
  }
}
