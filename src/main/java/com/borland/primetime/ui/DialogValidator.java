package com.borland.primetime.ui;

/**
 * Implemented by a dialog's panel to check its contents when OK is pressed; the dialog only
 * closes when validateDialog returns true.
 */
public interface DialogValidator
{
  /**
   * Returning false keeps the dialog open. Cancel never calls this.
   */
  public boolean validateDialog();
}
