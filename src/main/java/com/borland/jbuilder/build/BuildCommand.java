/*
 * Implements the command-line build command: each argument is taken as the path of a project file,
 * checked, and built with a listener that reports through this command's println. A path that
 * fails a check prints a message and ends the JVM with its own exit code, so later arguments are
 * not processed. After every path is built the process exits with ERR_NONE.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.ListIterator;

public class BuildCommand implements Command {

  public static final String MSG_SKU = ResourceStrings.getString(13);
  public static final String MSG_BUILDING = ResourceStrings.getString(12);
  public static final String MSG_DONE = ResourceStrings.getString(6);
  public static final String MSG_NO_OP = ResourceStrings.getString(130);
  public static final String MSG_NOT_FOUND = ResourceStrings.getString(153);
  public static final String MSG_INVALID = ResourceStrings.getString(151);
  public static final String MSG_DIR = ResourceStrings.getString(152);

  /**
   * Process exit codes; ERR_NO_ARGS is also used when the edition check in invokeCommand fails.
   */
  public static final int ERR_DIR = 4;
  public static final int ERR_JPR_NOT_FOUND = 3;
  public static final int ERR_INVALID_JPR = 2;
  public static final int ERR_NO_ARGS = 1;
  public static final int ERR_NONE = 0;

  /**
   * Static entry so other classes in the package can print through the private println of a given
   * command.
   */
  static void printTo(BuildCommand bc, String line) {
    bc.println(line);
  }

  private void println(String line) {
    System.out.println(line);
  }

  private void exit(int errCode) {
    System.exit(errCode);
  }

  /**
   * A name that cannot be turned into a Url is dropped without a message, so a list of only such
   * names counts as no arguments.
   */
  private ArrayList toUrls(String[] fileNames) {
    ArrayList result = new ArrayList();
    for (int i = 0; i < fileNames.length; i++) {
      try {
        File f = new File(fileNames[i]);
        Url url = new Url(f);
        result.add(url);
      }
      catch (Exception x) {
      }
    }
    return result;
  }

  /**
   * Builds the whole project with false passed to build, so dependencies are not built; a null
   * project is skipped.
   */
  private void buildProject(Project project) {
    if (project != null) {
      BuildProcess bp = new BuildProcess(project);
      bp.addBuildListener(new BuildCommandListener(this));
      bp.build(false);
    }
  }

  /**
   * Checks run in order: existence (exit 3), directory (exit 4), project file type (exit 2); an
   * InvalidUrlException while loading the project also exits with 3.
   */
  private void buildUrl(Url url) {
    if (!VFS.exists(url)) {
      println(MSG_NOT_FOUND);
      exit(ERR_JPR_NOT_FOUND);
      return;
    }
    if (VFS.isDirectory(url)) {
      println(MSG_DIR);
      exit(ERR_DIR);
      return;
    }
    //verify that url is a jpr
    if (!Project.isProjectUrl(url)) {
      println(MSG_INVALID);
      exit(ERR_INVALID_JPR);
      return;
    }
    try {
      buildProject(Project.getProject(url));
    }
    catch (InvalidUrlException x) {
      println(MSG_NOT_FOUND);
      exit(ERR_JPR_NOT_FOUND);
    }
  }

  public void invokeCommand(String[] args) {
    if (!JBuilderInfo.isProEnabled()) {
      println(MSG_SKU);
      exit(ERR_NO_ARGS);
      return;
    }
    ArrayList filenames = toUrls(args);
    if (filenames.size() == 0) {
      //nothing to build
      println(MSG_NO_OP);
      exit(ERR_NO_ARGS);
      return;
    }
    // Global properties are read only after the arguments are validated and before any project is
    // built.
    GlobalProperty.readProperties();
    ListIterator iter = filenames.listIterator();
    while (iter.hasNext()) {
      buildUrl( (Url) iter.next());
    }
    exit(ERR_NONE);
  }

  public void printCommandHelp(PrintStream p) {
    p.println(ResourceStrings.getString(8));
    p.println(ResourceStrings.getString(9));
    p.println();
    p.println(ResourceStrings.getString(10));
  }

  private static String description = ResourceStrings.getString(7);

  public String getCommandDescription() {
    return description;
  }

  public boolean takesCommandArguments() {
    return true;
  }

  public static void initOpenTool(byte major, byte minor) {
    PrimeTime.registerCommand("build", new BuildCommand());
  }
}
