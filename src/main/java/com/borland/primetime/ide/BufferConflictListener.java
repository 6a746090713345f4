/*
 * Reacts to a buffer conflict reported by the file system by queuing a RevertBufferTask on the
 * Swing event thread.
 */
package com.borland.primetime.ide;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.VFSListener;

import javax.swing.SwingUtilities;

class BufferConflictListener implements VFSListener
{
  public void bufferConflict(Buffer buffer)
  {
    SwingUtilities.invokeLater(new RevertBufferTask(buffer));
  }

}
