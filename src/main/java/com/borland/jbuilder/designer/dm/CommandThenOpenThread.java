/*
 * Runs an external command on its own thread, waits for it to end, then opens the data set. Open
 * failures are reported through the view. The constructor raises the view's commandRunning flag,
 * and run lowers it once the process is done.
 */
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
    System.err.println(this.command);
    try
    {
      Process process = Runtime.getRuntime().exec(this.command);
      // Closing standard input gives the command end of input at once.
      process.getOutputStream().close();
      Streams.drain(process.getErrorStream());
      Streams.drain(process.getInputStream());
      process.waitFor();
    }
    catch (Exception e) {}
    this.view.commandRunning = false;
    try
    {
      this.dataSet.open();
    }
    catch (Exception e)
    {
      this.view.showError(e.toString(), e);
    }
  }
  
  CommandThenOpenThread(DmDataSetView view, String command, StorageDataSet dataSet)
  {
    this.view = view;
    this.command = command;
    this.dataSet = dataSet;
    view.commandRunning = true;
  }
}
