/*
 * Records the output of external commands in one scratch file and lists each command as an
 * expandable entry in the message view. addMessage appends the stdout lines and then the stderr
 * lines, keeping each block's start and length on this instance. StdoutMessage and StderrMessage
 * read those ranges back when their nodes are expanded. The category, message view and file path
 * are static and shared by every instance.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.jbuilder.JBuilder;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.util.Icons;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class ConsoleView {
   
  private String title;
  private int exitCode;
  
  private static String scratchFileName;
  private static final Icon icon = Icons.getIcon(ConsoleView.class, "image/info.gif");
  
  /**
   * Byte offset and length of this command's stdout block in the scratch file; the stderr pair
   * mirrors them.
   */
  int stdoutLength;
  long stdoutOffset;
  
  int stderrLength;
  long stderrOffset;
  
  public static MessageCategory messageCategory = new MessageCategory(Messages.getMessage(0), BrowserIcons.ICON_CONSOLE);
  public static MessageView messageView = Browser.getActiveBrowser().getMessageView(); 

  /**
   * Runs once at class load, deleting any existing scratch file so that recorded offsets begin at
   * an empty file.
   */
  static
  {   
    scratchFileName = JBuilder.getRootDir() + File.separator + "vcsConsole.txt";
    File f = new File(scratchFileName);
    
    if (f.exists())
    {
      f.delete();
      f.deleteOnExit();
    }
  }

  static int getExitCode(ConsoleView view)
  {
    return view.exitCode;
  }
    
  public static void setConsoleTitle(String fileName)
  {
    messageCategory.setTitle(fileName);
  }
  
  public void addMessage(String message)
  {
    messageView.addMessage(messageCategory, message, icon);  
  }
  
  public void addMessage(String title, List stdout, List stderr, int exitCode)
  {    
    Iterator lineIter = null;
    RandomAccessFile raf = null;
    this.title = title;
    this.exitCode = exitCode;
        
    try
    {
      raf = new RandomAccessFile(scratchFileName, "rw");
      
      lineIter = stdout.iterator();
      // Writing begins at the end of the file, so blocks from earlier commands stay intact; with
      // 100 bytes present and lines "ab" and "c", stdoutOffset is 100 and stdoutLength is 5.
      raf.seek(raf.length());
      stdoutOffset = raf.getFilePointer();
      
      while (lineIter.hasNext())
      {
        String line = (String) lineIter.next();
        raf.writeBytes(line + "\n");  
      }
      
      stdoutLength = (int)(raf.getFilePointer() - stdoutOffset);
      lineIter = stderr.iterator();
      raf.seek(raf.length());
      stderrOffset =  raf.getFilePointer();
      
      while (lineIter.hasNext())
      {
        String line = (String) lineIter.next();
        raf.writeBytes(line + "\n");  
      }
      
      stderrLength = (int)(raf.getFilePointer() - stderrOffset);
            
      raf.close();      
    }
    catch (IOException ioe)
    {
      // On failure the trace is printed and the entry is still added, using whatever offsets were
      // set.
      ioe.printStackTrace();
    }
    
    //Create a message that, when expanded, lists the stdout and stderr lines stored in the scratch file and the exit code.
    ConsoleMessage cm = new ConsoleMessage(this,title);
    messageView.addMessage(messageCategory, cm);   
  }
  
  public static String getConsoleScratchFileName()
  {
    return scratchFileName;
  }
}
