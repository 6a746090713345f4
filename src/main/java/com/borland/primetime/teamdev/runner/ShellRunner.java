/*
 * Runs commands through the platform shell, writing a script file in the user's home directory
 * whenever a working directory, environment variables or a Unix shell are involved. The
 * constructors detect the platform from the file and path separators, then either pick a shell
 * from os.name or take the one given. run builds a command line from that shell and the command or
 * script path and passes it to the inherited executeCommand. createShellScript writes environment
 * settings, a change of directory and the commands; for a command.com shell it also appends an
 * ERRORLEVEL check that creates error.txt, which getExitCode reads in place of the process status.
 * runCommand bypasses the shell altogether.
 */
package com.borland.primetime.teamdev.runner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ShellRunner extends Runner {
  
  private boolean unixShell;
  private boolean windowsShell;
  private String  shell;
  private String  osName;
  
  /**
   * Prints each argument's raw output, decoded with the default charset, together with its exit
   * code.
   */
  public static void main(String [] args)
  {    
    for (int i = 0; i < args.length; i++)
    {
      // a runner runs one command: its watchdog thread and output buffers are not reused
      ShellRunner shr = new ShellRunner();
      System.out.println("Executing " + args[i]);
      shr.run(args[i]); 
      String stdout = new String(shr.getRawStdout()); 
      System.out.println("StdOut: "); 
      System.out.println(stdout);
      String stderr = new String(shr.getRawStderr()); 
      System.out.println("StdErr: ");
      System.out.println(stderr);
      System.out.println("ExitCode: " + shr.getExitCode());      
    }   
 
  }
  
  public int getExitCode()
  {
    // For any shell whose text contains "command", the process status is ignored: the result is -1
    // if the script created error.txt in the home directory, else 0.
    if (shell.indexOf("command") == -1)
      return exitCode;
    
    String path = System.getProperties().getProperty("user.home") + File.separator + "error.txt";    
    File f = new File(path); 
    
    if (f.exists())
      return -1;
    else
      return 0;
  }

  public File getDirectory()
  {
    return runDir;
  }

  /**
   * A null directory means the script gets no cd line, and run then writes a script only if the
   * shell is Unix or variables are set.
   */
  public void setDirectory(File directory)
  {
    this.runDir = directory;
  }
  
  protected String createShellScript(String[] commands)
  {
    if (!unixShell && !windowsShell)
      return null;
    
    // The script always goes to the same home-directory file, cvscmd or cvscmd.bat, so each run
    // overwrites the previous one.
    String shellScript = "cvscmd" + ((windowsShell) ?  ".bat" : "");
    
    try
    {
      File file = new File(System.getProperties().getProperty("user.home") + File.separator + shellScript);
      OutputStreamWriter osw=null;
      
      if (windowsShell)
      {
        // Batch files are written in an OEM code page: Cp437 for English locales whose country is
        // not "UK", Cp850 otherwise. Other platforms use the default charset.
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equalsIgnoreCase("en") &&
            !locale.getCountry().equalsIgnoreCase("UK"))
        {
          osw = new OutputStreamWriter (new FileOutputStream(file), "Cp437");  
        }
        else
        {     
          osw = new OutputStreamWriter (new FileOutputStream(file), "Cp850");
        }
      }
      else
        osw = new OutputStreamWriter (new FileOutputStream(file));
      
      // This local writer hides the shell field, which is why later code must say this.shell.
      PrintWriter shell = new PrintWriter(osw);
            
      if (unixShell)
        shell.println("#!/bin/sh");
      else if (windowsShell)
        shell.println("@echo off");
      
       Set set = runEnvironment.keySet();
       Iterator envVars = set.iterator();

        while (envVars.hasNext())
        {
          String var = (String) envVars.next();
          String varSetting = var + "=" + (String) runEnvironment.get(var);

          // Windows lines are set name=value with the value unquoted, while Unix lines assign a
          // single-quoted value and then export it. A null value is written as the text null.
          if (windowsShell)
            shell.println("set " + varSetting);
          else
          {
            shell.println(var + "=" + shellQuote((String) runEnvironment.get(var)));
            shell.println("export " + var);
          }
        }

        if (runDir != null)
        {
          // substring(0,2) takes the drive, e.g. "C:" from C:\work, so the batch switches drives
          // before cd, which alone does not change the current drive.
          if (windowsShell)
            shell.println(runDir.getAbsolutePath().substring(0,2));

          shell.println("cd \"" + runDir.getAbsolutePath() + "\"");
        }

        for (int i = 0; i < commands.length; i++)
          shell.println(commands[i]);
        
        if (this.shell.indexOf("command") != -1)
        {
          // A stale error.txt from an earlier run is deleted first; otherwise getExitCode would
          // report failure for this run.
          File f = new File(System.getProperties().getProperty("user.home") + File.separator + "error.txt");
          
          if (f.exists())
            f.delete();
          // IF ERRORLEVEL 1 holds for any exit level of 1 or more, which sends the script to write
          // error.txt at its canonical path.
          shell.println("if ERRORLEVEL 1 GOTO failure");
          shell.println("goto end");
          shell.println(":failure");
          String outfile = f.getCanonicalPath();
          shell.println("echo \"Error Occurred\" > \"" + outfile + "\"");
          shell.println(":end");
        }
  
        shell.close();      
        return file.toString();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      return null;
    }    
  }

  /**
   * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
   * quote, reopen), so it's becomes 'it'\''s' and the shell reads it literally.
   */
  private static String shellQuote(String value)
  {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer("'");
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\'')
        sb.append("'\\''");
      else
        sb.append(c);
    }
    return sb.append('\'').toString();
  }

  public String getEnvironmentVariable(String name)
  {    
    return (String) runEnvironment.get(name);
  }

  public boolean hasEnvironmentVariable(String name)
  {
    return runEnvironment.containsKey(name);
  }

  /**
   * Removing before putting gives the same result as a plain put; the newest value wins.
   */
  public void setEnvironmentVariable(String name, String value)
  {
    if (runEnvironment.containsKey(name))
      runEnvironment.remove(name);

    runEnvironment.put(name,value);
  }
  
  public void run(String command)
  {
    // A script is needed for a directory or variables, and is always used on Unix. displayName
    // keeps the console showing the user's command instead of the script path. If the script
    // cannot be written, nothing runs and exitCode stays -1.
    if (unixShell || runDir != null || !(runEnvironment.isEmpty()))
    {
      displayName = command;
      command = createShellScript(new String[] { command });

      if (command == null)
        return;
    }
    
    // On Windows the command or script path is wrapped in double quotes before the shell prefix,
    // giving e.g. cmd /c "C:\home\cvscmd.bat".
    if (windowsShell)
      command = "\"" + command + "\""; 
    
    command = shell + " " + command;
    executeCommand(command);
  }

  public void run(String [] script)
  {
    if (script == null)
      return;

    // Unlike run(String), this writes a script file on every call, whatever the directory and
    // environment settings.
    String command = createShellScript(script);
    
    if (windowsShell)
      command = "\"" + command + "\""; 

    command = shell + " " + command;    
    executeCommand(command);
  }

  /**
   * Runs a program with its arguments as they are, without the shell, so no argument is split or
   * read as shell code.
   */
  public void runCommand(String[] command)
  {
    // The joined text serves only as the console label. An empty array makes ProcessBuilder.start
    // throw, and executeCommand discards that exception.
    executeCommand(String.join(" ", command), command);
  }

  private void selectShell()
  {    
    if (unixShell)
      shell = "/bin/sh";
    else if (windowsShell)
    {
      // Matches on the lowercased os.name: names containing "nt" or "2000" get cmd /c, and all
      // other Windows names get command.com with a 4096-byte environment.
      if (osName.indexOf("nt") != -1)
        shell = "cmd /c";
      else if (osName.indexOf("2000") != -1)
        shell = "cmd /c";
      else 
        shell = "command.com /E:4096 /C"; 
    }
  }

  public String getShell()
  {
    return shell;
  }

  public void setShell(String shell)
  {
    this.shell = shell;
  }
  
  private void detectPlatform()
  {
    // Both separators must match. On a platform that matches neither pair, both flags stay false,
    // no shell is selected and createShellScript returns null.
    unixShell     = (File.separatorChar == '/') && (File.pathSeparatorChar == ':');
    windowsShell  = (File.separatorChar == '\\') && (File.pathSeparatorChar == ';');
    osName        = System.getProperties().getProperty("os.name").toLowerCase();    
  }
  
  /**
   * Takes the shell as given and skips selectShell. getExitCode calls indexOf on this string, so a
   * null shell fails there.
   */
  public ShellRunner(String shell)
  {    
    detectPlatform();
    this.shell = shell;    
  }  

  public ShellRunner()
  {    
    detectPlatform();
    selectShell();
   }  
}
