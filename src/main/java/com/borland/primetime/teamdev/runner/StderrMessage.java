/*
 * The stderr node under a console entry. On expansion it reads this command's stderr block from
 * the scratch file and adds one child message per line.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;

import java.io.RandomAccessFile;
import java.util.StringTokenizer;

class StderrMessage extends Message  {
  
  private final ConsoleView consoleView;
  
  StderrMessage(ConsoleView cv)
  {
    super("stderr", BrowserIcons.ICON_CONSOLEERR);
    consoleView = cv;
    setLazyFetchChildren(true);
  }
  
  public void fetchChildren(Browser browser)
  {
    try
    {
      RandomAccessFile raf = new RandomAccessFile(ConsoleView.getConsoleScratchFileName(), "rw");
      raf.seek(consoleView.stderrOffset);
      // The buffer is exactly the recorded length, so the read ends at the block's end and never
      // reaches another command's output.
      byte[] data = new byte[consoleView.stderrLength];
      raf.readFully(data);
      raf.close();      
      // StringTokenizer skips empty tokens, so a blank line adds no child.
      StringTokenizer st = new StringTokenizer(new String(data),"\n",false);
      
      while(st.hasMoreTokens()) 
      {
        Message msg = new Message(st.nextToken());
        ConsoleView.messageView.addMessage(ConsoleView.messageCategory, this, msg, false);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
