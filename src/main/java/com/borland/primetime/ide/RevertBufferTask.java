/*
 * Asks, in a yes/no dialog naming the buffer's file, whether to revert the buffer. Only a Yes
 * answer calls revert; No or closing the dialog leaves the buffer as it is.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;

import javax.swing.JOptionPane;

class RevertBufferTask implements Runnable
{
  private final Buffer buffer;
  public void run()
  {
    if (JOptionPane.showConfirmDialog(null,
        Strings.format(ResourceStrings.getString(56),
                       buffer.getUrl().getName()),
        ResourceStrings.getString(57), JOptionPane.YES_NO_OPTION) ==
        JOptionPane.YES_OPTION)
    {
      buffer.revert();
    }
  }

  RevertBufferTask(Buffer buffer)
  {
    this.buffer = buffer;
  }
}
