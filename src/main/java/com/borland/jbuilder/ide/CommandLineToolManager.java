package com.borland.jbuilder.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;

/**
 * Static utility class used for managing the list of Tools and the Tools
 * menu group.
 */

public class CommandLineToolManager {
  private static HashMap runningProcesses;
  /**
   * Leading comment and blank lines from tools.cfg, written back unchanged by save.
   */
  private static String header = "";
  private static String unusedText;
  private static boolean loaded = false;
  private static Vector tools;
  public static BrowserAction ACTION_ToolOptions = new FormTagToken(ResourceStrings.getString(13), ResourceStrings.getString(15).charAt(0), ResourceStrings.getString(14), BrowserIcons.ICON_CUSTOMTOOLS);

  public static ActionGroup GROUP_ToolsList = new ActionGroup();
  private static Browser browser;

  static Browser setBrowser(Browser active) {
    browser = active;
    return browser;
  }

  /**
   * Loads the list of Tools into the application.
   */
  static void load() {
    loadTools();
  }

  /**
   * Returns whether the list of Tools has been loaded.
   */
  static boolean isLoaded() {
    return loaded;
  }

  /**
   * Initializes the list of Tools from stored settings retrieved from tools.cfg.
   * Tools are then automatically added to the CommandLineToolManager's
   * tools Vector and to the GROUP_ToolsList action group.
   */
  private static void loadTools() {
    InputStream is = null;
    BufferedReader reader = null;
    try {
      Url toolUrl = getSettingsUrl();
      is = new BufferedInputStream(VFS.getInputStream(toolUrl));
      reader = new BufferedReader(new InputStreamReader(is));
      String s = null;
      String title;
      String prog;
      String argName;
      boolean processHeader = true;
      while ( (s = reader.readLine()) != null) {
        title = Strings.decode(s);
        if (title.startsWith("#") || (title.trim().length() == 0)) {
          // skip comments and empty lines
          if (processHeader) {
            // capture header text
            header += title + "\r\n";
          }
          continue;
        }
        processHeader = false;
        if (title.equals("-")) {
          // add a separator
          addTool(new CommandLineTool("-", null, null, false));
          continue;
        }
        // since it's not a comment, continue on...
        prog = reader.readLine();
        if (prog != null) {
          prog = Strings.decode(prog);
        }
        argName = reader.readLine();
        if (argName != null) {
          argName = Strings.decode(argName);
        }
        boolean service = false;
        // A leading slash marks a service and is not part of the title.
        if (title.startsWith("/")) {
          service = true;
          // chop off the leading forward slash
          title = title.substring(1);
        }
        CommandLineTool tool = new CommandLineTool(title, prog, argName, service);
        addTool(tool);
      }
    }
    catch (Exception e) {
    }
    finally {
      if (is != null) {
        try {
          is.close();
        }
        catch (IOException ex) {
        }
      }
    }
    loaded = true;
  }

  private static Url getSettingsUrl() {
    return PropertyManager.getSettingsUrl("tools.cfg");
  }

  /**
   * Determines whether the process registered for the specified program
   * is still running.
   */
  static boolean isRunning(String program) {
    if (runningProcesses != null) {
      Process proc = (Process) runningProcesses.get(program);
      if (proc != null) {
        try {
          // exitValue returns only after the process has ended.
          int ret = proc.exitValue();
        }
        catch (IllegalThreadStateException e) {
          // exitValue throws an IllegalThreadStateException while the process is still running
          return true;
        }
      }
    }
    return false;
  }

  static void stopTool(String program) {
    if (runningProcesses == null) {
      return;
    }
    Process proc = (Process) runningProcesses.get(program);
    if (proc != null) {
      if (isRunning(program)) {
        proc.destroy();
      }
      // The entry is removed even if the process had already exited.
      runningProcesses.remove(program);
    }
  }

  /**
   * Registers the specified process with the specified program.
   */
  static void registerProcess(String program, Process process) {
    if (runningProcesses == null) {
      runningProcesses = new HashMap();
    }
    runningProcesses.put(program, process);
  }

  /**
   * Saves the current Tools list to file: the header text, then for each Tool
   * either "-" for a separator or its title (prefixed with "/" for a service),
   * program and params followed by an empty line.
   */
  public static boolean save() {
    try {
      PrintStream ps = new PrintStream(VFS.getOutputStream(getSettingsUrl()));
      CommandLineTool[] l = getTools();
      // println adds a line break after a header that already ends in one, so each save plus
      // reload adds a blank header line.
      ps.println(header);
      if (l != null) {
        CommandLineTool t;
        for (int i = 0; i < l.length; i++) {
          t = l[i];
          // A separator is written as a bare "-" with no program, params or blank line, matching
          // what loadTools reads.
          if (t.getTitle().equals("-")) {
            // separator
            ps.println("-");
          }
          else {
            if (t.isService()) {
              // The slash precedes the encoded title, matching the check in loadTools on the
              // decoded title.
              ps.print("/");
            }
            ps.println(Strings.encode(t.getTitle()));
            ps.println(Strings.encode(t.getProgram()));
            ps.println(Strings.encode(t.getParams()));
            // The blank line after each entry is read back as a skipped empty line.
            ps.println();
          }
        }
      }
      ps.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Returns an array of all the Tools in the active Tools list.
   */
  public static CommandLineTool[] getTools() {
    CommandLineTool[] ret = null;
    // Returns null rather than an empty array when there are no tools; callers must check.
    if (tools != null && tools.size() > 0) {
      ret = new CommandLineTool[tools.size()];
      for (int i = 0; i < ret.length; i++) {
        ret[i] = (CommandLineTool) tools.get(i);
      }
    }
    return ret;
  }

  public static boolean isToolInstalled(String toolName) {
    boolean ret = false;
    CommandLineTool[] t = getTools();
    if (t != null) {
      for (int loop = 0; loop < t.length; loop++) {
        // separators have no program
        if (t[loop].getProgram() != null && t[loop].getProgram().indexOf(toolName) != -1) {
          return true;
        }
      }
    }
    return ret;
  }

  /**
   * Removes the specified Tool from the active Tool list and removes
   * the corresponding BrowserAction from the GROUP_ToolsList group.
   */
  public static void deleteTool(CommandLineTool tool) {
    BrowserAction action = tool.getBrowserAction();
    // Assumes tools is non-null, which holds once the tool was added.
    tools.removeElement(tool);
    save();
    Action[] a = GROUP_ToolsList.getActions();
    for (int i = 0; i < a.length; i++) {
      // Matched by identity, since each tool owns a single action instance.
      if (a[i] == action) {
        GROUP_ToolsList.remove(a[i]);
      }
    }
  }

  /**
   * Adds the specified Tool to the active tools list and adds its action
   * to the GROUP_ToolsList group, saving the list if requested.
   */
  public static void addTool(CommandLineTool tool, boolean save) {
    if (tools == null) {
      tools = new Vector();
    }
    tools.addElement(tool);
    // Menu order follows insertion order, the same order the file is saved in.
    GROUP_ToolsList.add(tool.getBrowserAction());
    if (save) {
      save();
    }
  }

  public static void addTool(CommandLineTool tool) {
    addTool(tool, false);
  }

  /**
   * Performs a programmatic update of the tool in its BrowserAction.
   * Updates the title of the Tool listed in the menu with the current definition
   */
  public static void updateTool(CommandLineTool tool) {
    tool.getBrowserAction().setShortText(tool.getTitle());
  }

  /**
   * Displays a single-entry panel for adding/editing a Tool definition.
   */
  public static void showSingleToolDialog(CommandLineTool tool, String title) {
    if (browser != null) {
      CommandLineToolDialog sed = new CommandLineToolDialog(browser, tool, title);
      sed.validate();
      // The dialog is modal, so dispose runs only after it closes.
      sed.setVisible(true);
      sed.dispose();
    }
  }

  /**
   * Displays the list of Tools, and provides for adding, deleting and editing Tools.
   */
  public static void showToolsDialog(Component browser) {
    CommandLineToolManagerDialog tsd = new CommandLineToolManagerDialog(browser);
    tsd.validate();
    tsd.setVisible(true);
    tsd.dispose();
  }

}// end CommandLineToolManager class
