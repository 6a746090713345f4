package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.util.Platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Timer;

/**
 * <p>This class provides an interface for an instance of the Java
 * Virtual Machine.  It handles communication with the process:
 * sending input, and returning output.  This class also provides
 * facilities used by JavaProcess instances, including implementing
 * support for event notification of JavaProcesses.</p>
 */
public abstract class JavaProcess implements ActionListener {
  /**
   * Null while no listener is registered. addJavaProcessListener creates the list and
   * removeJavaProcessListener sets it back to null once it is empty.
   */
  private java.util.ArrayList    listeners;

  /**
   * Option prefixes that must lead the JVM parameter list. indexAfterVMOptions inserts new options
   * after these.
   */
  private static String[] defaultVMOptions = {
    "-classic", "-native", "-green", "-server"
  };
  /**
   * Built on the first call to getVMOptions and never reset in this class, so later changes to
   * FIRST_VM_PARAMETERS are not seen.
   */
  private static String[] cachedVMOptions  = null;

  /**
   * Returns the default options followed by the space-separated tokens of FIRST_VM_PARAMETERS. For
   * example, the value "-a -b" gives six entries, with -a and -b last.
   */
  private static String[] getVMOptions() {
    if (cachedVMOptions == null) {
      cachedVMOptions = defaultVMOptions;
      String vmOptions = FIRST_VM_PARAMETERS.getValue();
      // An empty property value leaves the cache pointing at the defaults array itself.
      if (!vmOptions.equals("")) {
        StringTokenizer st = new StringTokenizer(vmOptions, " ");
        int additionalCount = st.countTokens();
        // A value made only of spaces has no tokens, so the defaults are kept.
        if (additionalCount > 0) {
          int defaultCount = defaultVMOptions.length;
          cachedVMOptions = new String[defaultCount+additionalCount];
          int idx;
          for (idx = 0; idx < defaultCount; idx++)
            cachedVMOptions[idx] = defaultVMOptions[idx];
          while (st.hasMoreTokens())
            cachedVMOptions[idx++] = st.nextToken();
        }
      }
    }
    return cachedVMOptions;
  }

  /**
   * Computes the index after the last of the standard JVM options in the given string.
   * This is the index at which you must concatentate any JVM options that must be both
   * first in the parameter list and second to standard JVM options like
   * -classic, -native, and -green. Such options must be the first option after an
   * initial JVM option such as -classic, to make sure they are not hidden.
   * @param vmParams the VM parameters to be augmented
   * @return the index immediately after any initial jvm options, or -1 if there are none
   */
  private static int indexAfterVMOptions(String vmParams) {
    // Matching is by prefix, so a token such as "-serverX" also counts as a leading VM option.
    // Example: for "  -classic -Xmx64m", whitespace is skipped, -classic matches at index 2, and
    // the scan stops on the space at index 10. That space is the return value.
    int curIdx      = 0;
    boolean foundVM = false;
    char[] params   = vmParams.toCharArray();
    int paramLen    = params.length;
    String[] vmArgs = getVMOptions();
    int vmArgCnt    = vmArgs.length;
    int retVal      = -1;
    // The loop keeps going over consecutive leading VM options. It stops at the first token that
    // is not one of them, or at the end of the string.
    while ((curIdx < paramLen) && !foundVM) {
      if (Character.isWhitespace(params[curIdx]))
        curIdx++;
      else {
        String tmpParams = vmParams.substring(curIdx);
        foundVM = true;
        for (int idx = 0; idx < vmArgCnt; idx++)
          if (tmpParams.startsWith(vmArgs[idx])) {
            foundVM = false;
            // move past this jvm arg
            do {
              // be careful, because we may have quotes in jvm args;
              // a backslash inside a quoted region escapes the next character
              if (params[curIdx] == '"') {
                // Skips to the closing quote so that whitespace inside quotes does not end the
                // option. A backslash skips the character after it.
                do {
                  if (params[curIdx] == '\\')
                    curIdx++;
                } while ((++curIdx < paramLen) && (params[curIdx] != '"'));
              }
            } while ((++curIdx < paramLen) && !Character.isWhitespace(params[curIdx]));
            // Either the whitespace right after the matched option, or the string length if the
            // option runs to the end.
            retVal = curIdx;
            break;
          }
      }
    }
    return retVal;
  }

  /**
   * Additional space-separated JVM options that, like -classic, must come
   * first in the JVM parameter list.
   */
  public static final GlobalProperty FIRST_VM_PARAMETERS = new GlobalProperty("runtime", "firstVMParameters", "");

  /**
   * Asserts that the given options are immediately appended to any first
   * JVM parameter (i.e., such as -classic, -native, etc). If none are found,
   * then it prepends the parameters to the given option string. If the vmParam
   * arg is null or empty, no action is performed.
   * @param optionString the VM parameters to be augmented
   * @param vmParam the VM parameters to be added
   * @return the concatenation of the added options and optionString
   */
  public static String insertAfterMustBeFirstVMParameters(String optionString, String vmParam) {
    if ((vmParam == null ) || (vmParam.length() == 0))
      return optionString;
    if ((optionString == null ) || (optionString.length() == 0))
      return vmParam;
    // Example: "-classic -Xmx64m" with "-Xdebug" gives index 8 and returns "-classic -Xdebug
    // -Xmx64m".
    int firstIdx = indexAfterVMOptions(optionString);
    if (firstIdx == -1)
      return vmParam + ' ' + optionString;
    int max = optionString.length();
    if (firstIdx < max)
      return optionString.substring(0, firstIdx) + ' ' + vmParam + optionString.substring(firstIdx);
    // Reached when optionString is made only of leading VM options, so vmParam goes at the end.
    return optionString + ' ' + vmParam;
  }

  /**
   * Tells tokenizeCommand whether a backslash in front of an escaped quote
   * is kept (true) or removed (false).
   */
  public final static GlobalBooleanProperty ESCAPE_QUOTE = new GlobalBooleanProperty("runtime",
                                                                                     "escapeQuote",
                                                                                     false);

  /**
   * Breaks a command-line string that contains quotes into individual entries.
   * Outside quotes, entries are separated by white space; text within matching
   * quotes stays one entry, with the quotes removed. A quote preceded by a
   * backslash neither starts nor ends a quoted region; the backslash is kept
   * if ESCAPE_QUOTE is set and removed otherwise.
   *
   * Example:
   * <pre>
   *   java "Java Example" "C:\test" "Test Value"
   * </pre>
   * gives the entries java, Java Example, C:\test and Test Value.
   *
   * @param cmdStr the command line
   * @return the entries, or null on Win32 or when the command contains no quote
   */
  public String[] tokenizeCommand(String cmdStr) {
    // Returns null on Win32, or when the command has no quote. Callers must treat null as "not
    // tokenized".
    if (!Platform.WIN32 && (cmdStr.indexOf("\"") != -1)) {
      return JavaProcessHelper.tokenizeCommand(cmdStr, '"',
                                               ESCAPE_QUOTE.getBoolean());
    }
    return null;
  }

  /**
   * <p> This method formats the classpath argument by placing
   * quote marks around the actual classpath.  This is required when the
   * classpath may potentially contain white space.  For example:
   * <pre>
   *
   *    javaexe -classpath "C:\MyProjects;C:\Projects\My Other Project;D:\BJBProject" MyTestClass
   *
   * </pre>
   * An empty string is returned for a null classpath.</p>
   */
  public String formatClasspath(String classPath) {
    // A non-null classpath always ends with a space so the next argument can be appended directly.
    // An empty classpath still gives -classpath "" followed by a space.
    StringBuffer buff = new StringBuffer();
    if (classPath != null) {
      // Ensure double quotes present so that ClassPath containing
      // white space can be correctly quoted
      buff.append("-classpath \"");
      buff.append(classPath);
      buff.append("\" ");
    }
    return buff.toString();
  }

  private File workingDirectory;
  private File javaHome;
  private String parameters, vmParameters, classPath, mainClassName;
  private String commandLine;
  private BufferedReader errorReader;
  private BufferedReader outputReader;
  private BufferedWriter inputWriter;
  private int outputUpdateInterval;
  private Thread monitorThread = null;

  /**
   * Creates a thread to read and send output.  Returns a reference to the
   * spawned thread.
   * @return A reference to the newly created thread
   */
  public Thread monitorOutput() {
    // Each call starts a new thread.
    Thread t = new ProcessOutputPoller(this, "monitor output");
    t.start();
    return t;
  }

  /**
   * Saves the command line to display.
   * @param commandLine the entire command line for java, converted as needed based
   * on platform and configuration
   */
  public void setCommandLine(String commandLine) {
    this.commandLine = commandLine;
  }

  /**
   * Returns the saved command line for java.
   * @return A String containing the saved command line
   */
  public String getCommandLine() {
    return commandLine;
  }

  /**
   * Returns the name of the java launcher. On Windows, it will be "javaw", and on non-Windows, it will be "java".
   * @return the name of the java launcher, "javaw" on Windows and "java" otherwise
   */
  public static String getJavaLauncher() {
    return Platform.WIN32 ? "javaw" : "java";
  }

  /** The number of milliseconds between polls against the process to determine if it is still running. */
  public static final int UPDATE_INTERVAL = 250;
  private Timer updateTimer;

  /**
   * Invoked by a Timer used to poll the process's state.  Once the process
   * has exited, polling stops and the listeners are notified.
   * @param e the event that caused this to be invoked
   */
  public void actionPerformed(ActionEvent e) {
    // Runs on the Swing timer. The timer is stopped before listeners are told, so
    // javaProcessStopped fires only once per exit.
    int exitCode = getProcessExitCode();
    if (exitCode != JavaProcess.STILL_RUNNING) {
      updateTimer.stop();
      fireJavaProcessStopped(exitCode);
    }
  }

  /**
   * Accessor for the interval for polling process state.
   * @return The number of milliseconds between polls
   */
  public int getProcessUpdateInterval() {
    return UPDATE_INTERVAL;
  }

  /**
   * Sets the interval between process polls to the time specified by
   * getProcessUpdateInterval().
   */
  public void refreshProcessUpdateInterval() {
    int newUpdateDelay;

    // if the value of the timer's delay has changed, update it

    if ((newUpdateDelay = getProcessUpdateInterval()) !=
        updateTimer.getDelay()) {
      updateTimer.setDelay(newUpdateDelay);
    }
  }

  /**
   * Response used to indicate that the process is not done running.
   * May be passed in as the return value of getProcessExitCode().
   */
  public static final int STILL_RUNNING = 0x80000000;

  /**
   * Accessor for the exit value of a Java process.
   * @return The exit value of a Java process was terminated, or
   * STILL_RUNNING if the process has not terminated
   */
  public abstract int getProcessExitCode();

  /**
   * Instructs the Java process to terminate. Implemented by subclasses.
   */
  public abstract void stopJavaProcess();

  /**
   * Starts a Java process with the specified parameters. Must be overriden by subclasses.
   * @param javaHome the location in the file system of the appropriate jdk
   * @param mainClassName the name of the main method's class
   * @param classPath the classpath to be used
   * @param vmParameters the parameters for the jvm
   * @param parameters the parameters for the Java program
   * @param workingDirectory the optional parameter to set the working directory of the process
   * @return the process started, as an instance of java.lang.Process.
   */
  public abstract Process startJavaProcess(File javaHome,
                                           String mainClassName,
                                           String classPath,
                                           String vmParameters,
                                           String parameters,
                                           File workingDirectory);

  /**
   * Accessor for the time interval between reads of the input and error streams of a Process.
   * The default implementation is to use the constant, UPDATE_INTERVAL.
   * @return The interval, in milliseconds, between reads of the input and error streams of a Process.
   */
  public int getOutputUpdateInterval() {
    return UPDATE_INTERVAL;
  }

  /**
   * Updates the fixed interval between reads of the process output and error streams
   * to the current value as determined by getOutputUpdateInterval().
   * @see JavaProcess#getOutputUpdateInterval()
   */
  public void refreshOutputUpdateInterval() {
    outputUpdateInterval = getOutputUpdateInterval();
  }

  private void forwardOutput(Reader reader, boolean err) {
    try {
      // Reading starts only when data is ready, so a poll does not block. Data is read in
      // 4096-char chunks while more is ready and sent as one event. After an IOException nothing
      // is sent for that poll.
      if (reader.ready()) {
        StringBuffer sb = new StringBuffer();
        char buf[] = new char[4096];
        int chars;

        do {
          // A read that returns -1 at end of stream, or 0, ends the loop.
          if ((chars = reader.read(buf)) <= 0) {
            break;
          }
          sb.append(buf, 0, chars);
        } while (reader.ready());

        if (sb.length() > 0)
          fireJavaProcessSent(sb.toString(), err);
      }
    }
    catch (IOException e) {
    }
  }

  /**
   * Reads any available data from the output and error streams of the Process and
   * notifies JavaProcessListeners.
   */
  public void readOutput() {
    // Standard output is forwarded before standard error on each poll. Their relative order is
    // therefore per poll, not the order in which the process wrote them.
    if (outputReader != null) {
      forwardOutput(outputReader, false);
    }
    if (errorReader != null) {
      forwardOutput(errorReader, true);
    }
  }

  /**
   * Sends the given String to the input stream of the Java Process.
   * @param output The String to send to the input stream of the Java Process
   */
  public void sendInput(String output) {
    // Flushing after every write makes the process see the input at once instead of when the
    // buffer fills.
    if (inputWriter != null) {
      try {
        inputWriter.write(output);
        inputWriter.flush();
      }
      catch (IOException e) {
      }
    }
  }

  /**
   * Terminates the Java process.
   */
  public void stop() {
    stopJavaProcess();
  }

  /**
   * Restarts the Java process using the same values.
   */
  public void restart() {
    // Uses the values stored by start. Before start they are all null.
    Process process = startJavaProcess(javaHome, mainClassName, classPath,
                                       vmParameters, parameters,
                                       workingDirectory);

    // When no process was created, listeners get a stop with exit code -1. The timer and the
    // monitor thread are not started.
    if (process == null) {
      fireJavaProcessStopped(-1);
    }
    else {
      // Listeners learn of the start before the stream readers exist.
      fireJavaProcessStarted();

      if (process.getOutputStream() != null) {
        inputWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
      }
      if (process.getInputStream() != null) {
        outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      }
      if (process.getErrorStream() != null) {
        errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      }


      // The saved command line is sent to listeners as the first standard output text.
      fireJavaProcessSent(this.getCommandLine(), false);

      // Polling starts only after the streams are set, so the process cannot be reported stopped
      // before its readers exist.
      updateTimer.start();

      monitorThread = monitorOutput();
    }
  }

  /**
   * Sets vmParameters, javaHome, mainClassName, classPath, parameters, and working directory
   * to the appropriate values and starts the process.
   * @param javaHome the location in the file system of the appropriate jdk
   * @param mainClassName the name of the main method's class
   * @param classPath the classpath to be used
   * @param vmParameters the parameters for the jvm
   * @param parameters the parameters for the Java program
   * @param workingDirectory the optional parameter to set the working directory of the process
   */
  public void start(File javaHome,
                    String mainClassName,
                    String classPath,
                    String vmParameters,
                    String parameters,
                    File workingDirectory) {
    this.javaHome = javaHome;
    this.mainClassName = mainClassName;
    this.classPath = classPath;
    this.vmParameters = vmParameters;
    this.parameters = parameters;
    this.workingDirectory = workingDirectory;

    restart();
  }

  /**
   * Constructs a new JavaProcess and sets the input writer and output readers to be null. The initial
   * command line is an empty string.
   */
  public JavaProcess() {
    // getProcessUpdateInterval and getOutputUpdateInterval are called during construction. A
    // subclass override runs before that subclass's own fields are set.
    updateTimer = new Timer(getProcessUpdateInterval(), this);
    outputUpdateInterval = getOutputUpdateInterval();

    inputWriter = null;

    outputReader = errorReader = null;

    commandLine = "";
  }

  /**
   * These methods notify the process's listeners that it was resumed,
   * sent output, paused, stopped or started.
   */
  public synchronized void fireJavaProcessResumed() {
    if (listeners != null) {
      // Listeners are notified from a copy, so one may add or remove itself while being notified.
      // Every listener runs while this object's lock is held.
      final Iterator iterator = ((ArrayList)listeners.clone()).iterator();
      while (iterator.hasNext()) {
        ((JavaProcessListener)iterator.next()).javaProcessResumed(this);
      }
    }
  }

  public synchronized void fireJavaProcessSent(final String data,
                                               final boolean stdErr) {
    if (listeners != null) {
      final Iterator iterator = ((ArrayList)listeners.clone()).iterator();
      while (iterator.hasNext()) {
        ((JavaProcessListener)iterator.next()).javaProcessSent(this, data,
          stdErr);
      }
    }
  }

  public synchronized void fireJavaProcessPaused() {
    if (listeners != null) {
      final Iterator iterator = ((ArrayList)listeners.clone()).iterator();
      while (iterator.hasNext()) {
        ((JavaProcessListener)iterator.next()).javaProcessPaused(this);
      }
    }
  }

  public synchronized void fireJavaProcessStopped(final int exitCode) {
    if (listeners != null) {
      final Iterator iterator = ((ArrayList)listeners.clone()).iterator();
      while (iterator.hasNext()) {
        ((JavaProcessListener)iterator.next()).javaProcessStopped(this,
          exitCode);
      }
    }
  }

  public synchronized void fireJavaProcessStarted() {
    if (listeners != null) {
      final Iterator iterator = ((ArrayList)listeners.clone()).iterator();
      while (iterator.hasNext()) {
        ((JavaProcessListener)iterator.next()).javaProcessStarted(this);
      }
    }
  }

  /**
   * Removes the specified JavaProcessListener from the list.
   * When there are no more items in the list, the field is
   * set to null.
   * @param listener the JavaProcessListener to be removed from the list
   */
  public synchronized void removeJavaProcessListener(JavaProcessListener
    listener) {
    // Removing from an absent list does nothing.
    if (listeners == null) {
      return ;
    }
    listeners.remove(listener);
    // Goes back to null so the fire methods skip notification entirely.
    if (listeners.isEmpty() ) {
      listeners = null;
    }
  }

  /**
   * Adds a JavaProcessListener to the list of listeners.
   * If the list of listeners is null, it instantiates it,
   * with an initial capacity of 2.
   * @param listener the JavaProcessListener to be added to the list
   */
  public synchronized void addJavaProcessListener(JavaProcessListener
    listener) {
    if (listeners == null) {
      listeners = new ArrayList(2);
    }
    listeners.add(listener);
  }
}
