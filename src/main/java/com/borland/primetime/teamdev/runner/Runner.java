/*
 * Runs an external process and collects its standard output and error into in-memory buffers, then
 * optionally hands them to a ConsoleView. executeCommand starts the process, wraps its three
 * streams, starts the watchdog on this runner and waits for the process. The static accessors give
 * the watchdog the private streams and drainStreams, and drainStreams is the only code that writes
 * bytes into stdoutBuffer and stderrBuffer. After the process ends, executeCommand polls the
 * watchdog for up to TIMEOUT_INTERVAL ms before reading the exit code, and the output getters
 * decode the buffers into lines afterwards.
 */
package com.borland.primetime.teamdev.runner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Runner {

  /**
   * Returned by getProcessExitCode while exitValue still reports the process as running;
   * Integer.MIN_VALUE keeps it apart from usual exit statuses.
   */
  public static final int   STILL_RUNNING        = Integer.MIN_VALUE;

  /**
   * Stays -1 until executeCommand reaches the exit-code step; an exception earlier in the run
   * leaves it unchanged.
   */
  protected int             exitCode             = -1;

  private   Process         process;
  private   StringBuffer    scratchBuffer        = new StringBuffer();

  private ProcessWatchdog  watchdog             = new ProcessWatchdog(this); 

  protected HashMap         runEnvironment;
  protected File            runDir;
  String                    displayName          = null;
  String                    replacementMessage   = null;
  
  private ByteArrayOutputStream  stdoutBuffer;
  private ByteArrayOutputStream  stderrBuffer;

  private BufferedInputStream    stdoutStream;
  private BufferedInputStream    stderrStream;
  private BufferedOutputStream   processInput;

  /**
   * Static, so calling enableMessageViewOutput on any instance switches console output for every
   * runner.
   */
  public static boolean messageViewEnabled = false;
  
  public static final int MAX_WRITER_SIZE  = 5000;
  public static final int TIMEOUT_INTERVAL = 25000;  
  public static final int CHECK_INTERVAL   = 100;  
  public static final int BUFFER_SIZE      = 4096;
  
  private byte[] stdoutChunk = new byte[BUFFER_SIZE];
  private byte[] stderrChunk = new byte[BUFFER_SIZE];
  private int waitForTime    = 0;

  // Accessors used by ProcessWatchdog
  static BufferedInputStream stdoutStreamOf(Runner runner)
  {
    return runner.stdoutStream;
  }

  static BufferedInputStream stderrStreamOf(Runner runner)
  {
    return runner.stderrStream;
  }

  static void drainStreamsOf(Runner runner)
  {
    runner.drainStreams();
  }

  static boolean isStreamAtEnd(Runner runner, BufferedInputStream input)
  {
    return runner.isAtEnd(input);
  }
  
  public void setReplacementMessage(String s)
  {
    replacementMessage = s;
  }
  
  public void enableMessageViewOutput(boolean state)
  {
    messageViewEnabled = state;    
  }
  
  /**
   * Copies only what can be read without blocking. A read that fills the whole chunk loops to
   * check for more, and a shorter read ends the copy: 5000 available bytes are read as 4096 then
   * 904, and the 904 stops it. An IOException is ignored, keeping whatever was already copied.
   */
  private void copyAvailable(BufferedInputStream input, ByteArrayOutputStream output, byte [] buffer)
  {
    try
    {
      int size = 0;
      while ((input.available()) > 0)
      {        
        size = input.read(buffer, 0, buffer.length);     
        output.write(buffer,0,size);
        if (size < buffer.length)
          return;
      }
    }
    catch (IOException ioe) {}
  }
  
  private boolean isAtEnd (BufferedInputStream input)
  {
    try
    {
      if (input == null)
        return true;
      
      // mark and reset let this peek read one byte without consuming it, so the byte still reaches
      // the buffer on the next drain; a null stream or a read error counts as ended.
      input.mark(1);
      int size = input.read();
      input.reset();
      
      return (size == -1);
    }
    catch (IOException ioe)
    {
      return true;
    }
  }
  
  private void drainStreams()
  {
    if (stdoutStream != null)
      copyAvailable(stdoutStream, stdoutBuffer, stdoutChunk);
    
    if (stderrStream != null)
      copyAvailable(stderrStream, stderrBuffer, stderrChunk);
  }
  
  protected int getProcessExitCode()
  {
    // -1 before any process has started; STILL_RUNNING when exitValue throws because the process
    // has not ended.
    if (process == null)
      return -1;
    
    try
    {
      return process.exitValue();
    }
    catch (IllegalThreadStateException itse) {}
    
      return STILL_RUNNING;
  }
  
  public int getExitCode()
  {
    return exitCode;
  }
  
  protected void executeCommand(String command)
  {
    executeCommand(command, null);
  }

  /**
   * Runs the command line, or, when arguments are given, that program with its arguments each
   * kept whole, in the run directory and with the run environment; the command line is then only
   * what the console shows.
   */
  protected void executeCommand(String command, String[] arguments)
  {
    Runtime runtime = Runtime.getRuntime();
    String displayText;
    int longrunCounter = 0;
    
    try
    {      
      // Without arguments, Runtime.exec splits the command line on whitespace and ignores runDir
      // and runEnvironment. The builder path sets the directory, where null keeps the current one,
      // and adds runEnvironment on top of the inherited environment.
      if (arguments == null)
        process     = runtime.exec(command);
      else
      {
        ProcessBuilder builder = new ProcessBuilder(arguments).directory(runDir);
        builder.environment().putAll(runEnvironment);
        process     = builder.start();
      }
      // These fields are what the static accessors hand out, so they are set before the watchdog
      // starts.
      processInput  = new BufferedOutputStream(process.getOutputStream());
      stdoutStream  = new BufferedInputStream(process.getInputStream());
      stderrStream  = new BufferedInputStream(process.getErrorStream());
      
      watchdog.start();
      process.waitFor();
      
      // After waitFor returns, checks every CHECK_INTERVAL ms whether the watchdog has finished,
      // at most 25000 / 100 = 250 checks before the process is destroyed.
      while (watchdog.isAlive() && longrunCounter < TIMEOUT_INTERVAL)
      {
        try
        {
          Thread.currentThread().sleep(CHECK_INTERVAL);
          longrunCounter += CHECK_INTERVAL;
        } 
        catch (Exception npe) {}
      }
      
      if (longrunCounter  >= TIMEOUT_INTERVAL)
      {
        process.destroy();
        exitCode = -1;
      }
      exitCode = getProcessExitCode();
      
      // The console shows displayName when it is set; ShellRunner sets it to the user's command
      // before swapping in a script path. When replacementMessage is set, it takes the place of
      // all output as a single line with no error lines.
      if (messageViewEnabled)
      {
        ConsoleView cv = new ConsoleView();
        displayText = (displayName == null) ? command : displayName;
        
        if (replacementMessage != null)
        {
          List list = new ArrayList();
          list.add(replacementMessage);
          cv.addMessage(displayText, list, new ArrayList(), exitCode);
        }
        else
          cv.addMessage(displayText, getStdout(), getStderr(), exitCode);
      }
    }

    catch (Exception e) {}    
  }

  public byte[] getRawStderr()
  {
    return stderrBuffer.toByteArray();
  }

  public byte[] getRawStdout()
  {
    return stdoutBuffer.toByteArray();
  }

  /**
   * Lines are decoded from whatever has been drained so far, so during a run they may be partial.
   */
  public List getStderr()
  {
    return convert(stderrBuffer.toByteArray());
  }

  public List getStdout()
  {
    return convert(stdoutBuffer.toByteArray());
  }
  public void setWaitForTime(int ms)
  {
    waitForTime = ms;
  }

  /**
   * Decodes with the platform default charset and splits on line terminators. A trailing newline
   * adds no empty line, and an empty array gives an empty list.
   */
  public List convert(byte[] data)
  {
    ArrayList result = new ArrayList();

    BufferedReader stringReader = new BufferedReader (new InputStreamReader
                                 (new ByteArrayInputStream(data)));

    String line = null;
    try
    {
      while ((line = stringReader.readLine()) != null)
        result.add(line);

    }
    catch (IOException ioe) {}

    return result;
  }

  public void run(String command)
  {
    executeCommand(command);    
  }  
  
  /**
   * The buffers and the environment map are created here so that the getters and ShellRunner's
   * environment methods work before any run.
   */
  public Runner()
  {
    stdoutBuffer = new ByteArrayOutputStream();
    stderrBuffer = new ByteArrayOutputStream();
        
    runEnvironment = new HashMap();
  }
}
