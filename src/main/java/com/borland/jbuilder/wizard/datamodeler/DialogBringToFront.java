package com.borland.jbuilder.wizard.datamodeler;

/**
 * Class: DialogBringToFront
 * 
 * Brings the DataModelerDialog to the front after a short delay.
 */
class DialogBringToFront implements Runnable {
  private final DataModelerDialog dialog;

  /**
   * the constructor
   */
  DialogBringToFront(DataModelerDialog dm) {
    this.dialog = dm;
  }

  /**
   * Waits briefly, then brings the dialog to the front
   */
  public void run() {
    try {
      // Fixed half-second pause; an interrupt or other exception is ignored and toFront still
      // runs.
      Thread.sleep(500);
    } catch (Exception e) {;}

    // Runs on whatever thread executes this Runnable, after the delay has elapsed.
    dialog.toFront();
  }

}
