package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;
import com.borland.primetime.util.Streams;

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
      Streams.drain(localProcess.getErrorStream());
      Streams.drain(localProcess.getInputStream());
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
  
  CommandThenOpenThread(DmDataSetView paramDmDataSetView, String paramString, StorageDataSet paramStorageDataSet)
  {
    this.view = paramDmDataSetView;
    this.command = paramString;
    this.dataSet = paramStorageDataSet;
    // Set in the constructor, so the flag is already true before the thread starts.
    paramDmDataSetView.commandRunning = true;
  }
}
