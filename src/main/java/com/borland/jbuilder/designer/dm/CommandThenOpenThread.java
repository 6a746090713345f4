package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;
import java.io.IOException;
import java.io.InputStream;

class CommandThenOpenThread
  extends Thread
{
  private final DmDataSetView view;
  StorageDataSet dataSet;
  String command;
  
  // Runs the command and waits for it, then opens the data set.
  public void run()
  {
    // The command text is echoed to standard error before it runs.
    System.err.println(this.command);
    try
    {
      // A command that fails to start or wait is ignored; the data set is opened regardless.
      Process localProcess = Runtime.getRuntime().exec(this.command);
      localProcess.getOutputStream().close();
      drain(localProcess.getErrorStream());
      drain(localProcess.getInputStream());
      localProcess.waitFor();
    }
    catch (Exception localException1) {}
    // Cleared before the open, even when the command failed.
    this.view.commandRunning = false;
    try
    {
      this.dataSet.open();
    }
    catch (Exception localException2)
    {
      this.view.showError(localException2.toString(), localException2);
    }
  }
  
  private static void drain(final InputStream paramInputStream)
  {
    Thread localThread = new Thread()
    {
      public void run()
      {
        byte[] arrayOfByte = new byte[4096];
        try
        {
          while (paramInputStream.read(arrayOfByte) != -1) {}
        }
        catch (IOException localIOException1) {}
        finally
        {
          try { paramInputStream.close(); } catch (IOException localIOException2) {}
        }
      }
    };
    localThread.setDaemon(true);
    localThread.start();
  }
  
  CommandThenOpenThread(DmDataSetView paramDmDataSetView, String paramString, StorageDataSet paramStorageDataSet)
  {
    this.view = paramDmDataSetView;
    this.command = paramString;
    this.dataSet = paramStorageDataSet;
    // Set in the constructor, so the flag is already true before the thread starts.
    paramDmDataSetView.commandRunning = true;
  }
}
