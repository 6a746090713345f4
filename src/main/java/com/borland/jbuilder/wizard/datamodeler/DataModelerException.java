package com.borland.jbuilder.wizard.datamodeler;

/**
 * Checked exception carrying only a message string.
 */
class DataModelerException extends java.lang.Exception {

  /**
   * the constructor
   * 
   * @param s - a string message describing the Exception
   */
  public DataModelerException(String s) {
    super(s);
  }

}
