package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Streams;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * Defines a single External Tool and provides methods for invoking it.
 */

public class CommandLineTool implements Runnable {

  protected BrowserAction browserAction;
  protected boolean service;
  protected String params;
  protected String program;
  protected String title;
  private String command;

  public BrowserAction getBrowserAction() {
    return browserAction;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public String getParams() {
    return params;
  }

  public void setProgram(String program) {
    this.program = program;
  }

  public String getProgram() {
    return program;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setService(boolean service) {
    this.service = service;
  }

  public boolean isService() {
    return service;
  }

  public String toString() {
    return getTitle();
  }

  public void run() {}

  private String expandParams() {
    String ret = "";
    MacroExpander me = new MacroExpander(params);
    ret = me.toString();
    return ret;
  }

  public void invoke(BrowserAction browserAction) {
    command = program;
    if (service) {
      // determine if this is a running service
      if (CommandLineToolManager.isRunning(command)) {
        // service is running, so stop it
        CommandLineToolManager.stopTool(command);
        // Clicking a running service's action stops it and clears the checked icon instead of
        // launching a second instance.
        browserAction.setSmallIcon(null);
        return;
      }
    }

    // check the macro
    if (command.indexOf("($") == 0) {
      // a leading ($...) macro was supplied, so expand it
      int endBrace = command.indexOf(")", 0);
      // endBrace is always below the length when found, so only the -1 test matters here.
      if (endBrace != -1 && endBrace < command.length()) {
        String macroText = command.substring(0, endBrace + 1);
        MacroExpander me = new MacroExpander(macroText);
        String expMacro = me.toString();
        // The concatenation begins with the expander object itself, so its string form appears
        // before the expanded text.
        command = me + expMacro + command.substring(endBrace + 1);
      }
    }

    // make sure to quote out the executable in case there are spaces in the path
    if (command.indexOf(' ') > 0 && !command.startsWith("\"")) {
      command = "\"" + command + "\"";
    }

    // add the parameters
    command += " " + expandParams();

    // check for <params>. if this exists, perform InputDialog with <params> string as the title
    // and then replace <params> with the specified text
    int tagIndex = command.indexOf("<params>");
    // Only the first <params> tag is replaced, by two spaces and the typed text; a cancelled
    // dialog leaves the tag in the command.
    if (tagIndex >= 0) {
      String ans = JOptionPane.showInputDialog(Browser.getActiveBrowser(), title,
          ResourceStrings.getString(50),
          JOptionPane.QUESTION_MESSAGE);
      if (ans != null) {
        // The 8 skips the length of "<params>".
        command = command.substring(0, tagIndex) + "  " + ans + command.substring(tagIndex + 8);
      }
    }

    // The status view is cleared before launching so an earlier failure message does not linger.
    Browser browser = Browser.getActiveBrowser();
    browser.getStatusView().setText(null);
    try {
      // the project's output path is looked up but not used as the working directory
      String dir = null;
      Project prj = browser.getProjectView().getActiveProject();
      if (prj != null) {
        if (prj instanceof JBProject) {
          String[] workDir = new String[1];
          String tmp = ((JBProject) prj).getPaths().getOutPath().getFileObject().getPath();
        }
      }
      Process proc = Runtime.getRuntime().exec(command);
      if (proc != null) {
        // The error stream is drained by a reader thread; it receives the process so it can
        // follow its lifetime. Standard output is drained and discarded.
        Streams.drain(proc.getInputStream());
        InputStream str = proc.getErrorStream();
        if (str != null) {
          ProcessOutputReader r = new ProcessOutputReader(this, str, proc);
          r.start();
        }
        // Processes are keyed by the unexpanded program string, the same key isRunning and
        // stopTool use.
        CommandLineToolManager.registerProcess(program, proc);
        if (isService()) {
          browserAction.setSmallIcon(BrowserIcons.ICON_CHECKED);
        }
      }
    }
    catch (IOException e) {
      String msg = Strings.format(ResourceStrings.getString(39),
                                  command, e.getMessage());
      // Launch failures go to the status view in red rather than a dialog.
      browser.getStatusView().setText(msg, Color.red);
    }
  }

  public CommandLineTool(String title, String program, String params, boolean service) {
    this.title = title;
    this.program = program;
    this.params = params;
    this.service = service;
    // The action is built from the title at construction; later title changes reach the menu only
    // through updateTool.
    this.browserAction = new CommandLineToolAction(this, getTitle());
  }
}
