/*
 * Shutdown thread that saves every browser's open work and prints progress messages to standard
 * output.
 */
package com.borland.primetime.ide;

class ShutdownHook extends Thread {

  public void run() {
    // It acts only while currentId is 0 and calls nextId before saving. One browser failing stops
    // the saves of the rest and prints a stack trace followed by a failure message.
    if ( Browser.currentId() == 0 ) {
      Browser.nextId();
      System.out.println( ResourceStrings.getString( 368 ) );
      System.out.println( ResourceStrings.getString( 407 ) );
      try {
        Browser[] browser = Browser.getBrowsers();
        for ( int browserCount = 0; browserCount < browser.length; browserCount++ ) {
          browser[browserCount].doSaveAll( false );
        }

        System.out.println( ResourceStrings.getString( 335 ) );
      } catch ( Exception exception ) {
        exception.printStackTrace();
        System.out.println( ResourceStrings.getString( 336 ) );
      }
    }
  }
}
