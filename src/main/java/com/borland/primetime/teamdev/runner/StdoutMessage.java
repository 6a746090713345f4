/*
 * The stdout node under a console entry. When expanded, it reads the byte range that ConsoleView
 * recorded for stdout and turns each line into a child message.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;

import java.io.RandomAccessFile;
import java.util.StringTokenizer;

class StdoutMessage extends Message  {
  
  private final ConsoleView consoleView;
  
  StdoutMessage(ConsoleView cv)
  {
    super("stdout", BrowserIcons.ICON_CONSOLEOUT);
    consoleView = cv;
    setLazyFetchChildren(true);  
  }
  
  public void fetchChildren(Browser browser)
  {
    try
    {
      RandomAccessFile raf = new RandomAccessFile(ConsoleView.getConsoleScratchFileName(), "rw");
      raf.seek(consoleView.stdoutOffset);
      // Sizing the buffer to stdoutLength makes readFully take exactly this command's block; a
      // length of zero reads nothing and adds no children.
      byte[] data = new byte[consoleView.stdoutLength];
      raf.readFully(data);
      raf.close();
      // Lines are split on "\n", matching how addMessage wrote them, and blank lines produce no
      // child.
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
