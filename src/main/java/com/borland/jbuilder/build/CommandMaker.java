/*
 * Runs an external process, either started here by invoke or handed in through report, and turns
 * what it writes to stdout and stderr into BuildMessages in a BuildReport. While the process runs,
 * an OutputPollTimer built with this object as its listener polls it, and actionPerformed drains
 * both streams into one shared buffer. After the process ends, execute drains once more and splits
 * the buffer into lines. A ParseError parser classifies each line when one was given, otherwise
 * the exit code does.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * invokes a command line tool.
 * records stdout & stderr for post processing
 */
public class CommandMaker implements ExternalMaker, ActionListener {

  /**
   * Receives stdout and stderr alike, so lines from both streams are kept in the order they were
   * read.
   */
  private StringBuffer outputBuffer = new StringBuffer();

  private ParseError parseErrorParser;

  // polls the process output while it runs
  private OutputPollTimer outputPoller = new OutputPollTimer(this);

  private String command;

  private Process process;

  private BufferedWriter inputWriter;

  private BufferedReader errorReader;

  private BufferedReader outputReader;

  private String commandLine;

  private BuildReport report;

  public static final int STILL_RUNNING = Integer.MIN_VALUE;

  /**
   * Splits only on tab, newline, carriage return and form feed, so each output line stays whole
   * with its spaces and empty lines vanish.
   */
  private String[] tokenize(String message) {
    ArrayList l = new ArrayList();
    StringTokenizer stk = new StringTokenizer(message, "\t\n\r\f", false);
    while (stk.hasMoreTokens()) {
      l.add(stk.nextToken());
    }
    return (String[])l.toArray(new String[l.size()]);
  }

  private void reportBufferedLines() {
    if (outputBuffer.length() > 0) {
      String message;
      boolean success = (exitCode() == 0);
      int messageType;
      String[] messages = tokenize(outputBuffer.toString());
      BuildMessage bm;
      for (int i = 0; i < messages.length; i++) {
        message = messages[i];
        if (parseErrorParser != null) {
          bm = parseErrorParser.parseErrorLine(message, success);
        }
        else {
          // Without a parser, every line becomes a warning when the exit code is 0 and an error
          // otherwise.
          messageType = (success) ? BuildMessage.BUILD_WARNING :
              BuildMessage.BUILD_ERROR;
          bm = new BuildMessage(message, messageType);
        }
        report.addBuildMessage(bm);
      }
    }
  }

  private void readAvailable(Reader reader, boolean error) {
    try {
      // ready guards the first read and each further one, so draining stops once no input is
      // buffered instead of waiting for more.
      if (reader.ready()) {
        char[] line = new char[4096];
        int charsLoaded;
        do {
          charsLoaded = reader.read(line);
          if (charsLoaded > 0) {
            outputBuffer.append(line, 0, charsLoaded);
          }
          else {
            break;
          }
        }
        while (reader.ready());
      }
    }
    catch (IOException x) {
    }
  }

  private void drainStreams() {
    if (outputReader != null) {
      readAvailable(outputReader, false);
    }
    if (errorReader != null) {
      readAvailable(errorReader, true);
    }
  }

  private int exitCode() {
    if (process == null) {
      return -1;
    }
    try {
      return process.exitValue();
    }
    catch (IllegalThreadStateException x) {
    }
    return STILL_RUNNING;
  }

  /**
   * Stops the poller once the process has ended; until then it empties both pipes, since a child
   * process can block when its output pipes fill.
   */
  public void actionPerformed(ActionEvent e) {
    if (exitCode() != STILL_RUNNING) {
      outputPoller.stopTimer();
    }
    else {
      drainStreams();
    }
  }

  private void execute() throws Exception {
    outputBuffer.setLength(0);
    inputWriter = new BufferedWriter(new OutputStreamWriter(process.
        getOutputStream()));
    outputReader = new BufferedReader(new InputStreamReader(process.
        getInputStream()));
    errorReader = new BufferedReader(new InputStreamReader(process.
        getErrorStream()));
    outputPoller.start();
    // A last drain after waitFor picks up output written since the final poll; a non-zero exit
    // adds the command line as a message ahead of the output lines.
    process.waitFor();
    drainStreams();
    if (exitCode() != 0) {
      report.addBuildMessage(new BuildMessage(commandLine,
                                              BuildMessage.DEFAULT_TYPE));
    }
    reportBufferedLines();
    outputPoller.stopTimer();
  }

  /**
   * this method executes the command
   * @param args String[] - a list of arguments to the command executable
   * @return possibly partially filled BuildReport.  best case has empty BuildReport upon return
   *    errors: could not exec command
   */
  public BuildReport invoke(String[] args) {
    report = new BuildReport();
    commandLine = "";
    // Joins the arguments with single spaces, e.g. javac, -d, out gives javac -d out; Runtime.exec
    // splits that string on whitespace again, so an argument containing spaces reaches the program
    // as several.
    for (int i = 0; i < args.length; i++) {
      commandLine += args[i];
      if (i + 1 != args.length) {
        commandLine += " ";
      }
    }
    Runtime runtime = Runtime.getRuntime();
    try {
      process = runtime.exec(commandLine);
      execute();
    }
    catch (Exception x) {
      report.addBuildMessage(new BuildMessage(commandLine,
                                              BuildMessage.DEFAULT_TYPE));
      report.addBuildError(new BuildMessage(command, BuildMessage.BUILD_ERROR));
    }
    return report;
  }

  /**
   * Collects output of a process started elsewhere into the caller's report, with command as the
   * line shown on failure.
   */
  public void report(BuildReport report, Process process, String command) {
    this.report = report;
    this.process = process;
    this.commandLine = command;
    try {
      execute();
    }
    catch (Exception x) {
      report.addBuildMessage(new BuildMessage(commandLine,
                                              BuildMessage.DEFAULT_TYPE));
      report.addBuildError(new BuildMessage(this.command, BuildMessage.BUILD_ERROR));
    }
  }

  public CommandMaker(String command) {
    this.command = command;
  }

  public CommandMaker(String command, ParseError parseErrorParser) {
    this.command = command;
    this.parseErrorParser = parseErrorParser;
  }
}
