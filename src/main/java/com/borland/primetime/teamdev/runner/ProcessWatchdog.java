/*
 * Background thread that wakes every 10 ms and drains the runner's streams until the process has
 * exited and both streams are at end.
 */
package com.borland.primetime.teamdev.runner;

class ProcessWatchdog extends Thread {
  
  private final Runner runner;
  public static final int CHECK_INTERVAL   = 10;  
  
  public ProcessWatchdog(Runner runner)
  {
    this.runner = runner;    
  }
  
  public void run()
  {
    while(true)
    {
      try
      {
        // An interrupt is ignored, so only the exit test below ends the loop.
        Thread.sleep(CHECK_INTERVAL);
      }
      catch (InterruptedException ie) {}
      
       if (runner.getProcessExitCode() != Runner.STILL_RUNNING &&
           Runner.isStreamAtEnd(runner, Runner.stdoutStreamOf(runner)) &&
           Runner.isStreamAtEnd(runner, Runner.stderrStreamOf(runner)))
         break;
       
       Runner.drainStreamsOf(runner);
    }    
  }
}
