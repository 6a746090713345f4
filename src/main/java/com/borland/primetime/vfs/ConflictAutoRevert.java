/*
 * On a buffer conflict, records that it was asked and reverts the buffer.
 */
package com.borland.primetime.vfs;

class ConflictAutoRevert implements VFSListener {
  public boolean asked;
  public void bufferConflict(Buffer buff) {
    asked = true;
    buff.revert();
  }
}
