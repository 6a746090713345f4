/*
 * Buffer listener that prints each buffer event to standard output. State masks are shown as
 * readable lists of flag names.
 */
package com.borland.primetime.vfs;

class BufferStateLogger implements BufferListener {
  private String describeState(int mask){
    // Names are always listed in the order Loading, Modified, ReadOnly. Mask 5 (4|1) gives
    // "[Loading, Modified]", mask 0 gives "[]".
    String desc = "";
    // loading flag
    if((mask & 4) != 0) desc = desc == "" ? "Loading" : desc + ", Loading";
    // modified flag
    if((mask & 1) != 0) desc = desc == "" ? "Modified" : desc + ", Modified";
    // read-only flag
    if((mask & 2) != 0) desc = desc == "" ? "ReadOnly" : desc + ", ReadOnly";
    return "[" + desc + "]";
  }
  public void bufferStateChanged(Buffer buff, int old, int newState) {
    System.out.println("STATE  : " + describeState(old) + " to " + describeState(newState));
  }
  public void bufferLoaded(Buffer buff) {
    System.out.println("LOADED : " + buff);
  }
  public void bufferSaving(Buffer buff) {
    System.out.println("SAVING : " + buff);
  }
  public void bufferChanged(Buffer buff, BufferUpdater updater) {
    System.out.println("CHANGED");
  }
}
