package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * BuildTask for VisiBroker IDL compile
 */
public class VisiBrokerIDLBuildTask
    extends ExternalBuildTask implements ParseError {
  /**
   * A fresh Object serves as the key, so it can equal no other task's key.
   */
  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * Builds the idl2java command line in a fixed order: the executable, the option flags, -root_dir
   * and its directory, any extra options, and the IDL file last.
   */
  protected String[] generateArgs(Url url) {
    FileNode fileNode = this.currProj.findNode(url);
    JBProject project = (JBProject)this.currProj;

    ArrayList cmdArgs = new ArrayList();

    // first item is executable
    // property is "compiler" or "directory" so, need to check compiler first
    // for compiler status - and look in directory only if compiler not enabled
    String visiCompiler = IDLBuilder.PROPKEY_COMPILER.getValue(project);
    // The directory comes from the selected compiler; the VisiBroker path property is only
    // consulted when no compiler name is set.
    String visiDir = CORBAPropertyGroup.getPath(visiCompiler);
    if (visiCompiler.length() == 0) {
      // compiler not enabled - check the path
      visiDir = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    }
    // if we found a path - make sure that it ends with a file separator
    if (visiDir.length() > 0 && !visiDir.endsWith(File.separator)) {
      // For example, "C:\vb\bin" becomes "C:\vb\bin\", giving "C:\vb\bin\idl2java"; an empty
      // directory leaves the bare name "idl2java".
      visiDir += File.separator;
    }

    // add the executable as the first "argument"
    cmdArgs.add(visiDir + "idl2java");

    // Flags are matched with exact string equality, so only "true" adds -strict. The three flags
    // below are added only for exactly "false", so any other value leaves that output on.
    if (IDLBuilder.PROPKEY_STRICT_IDL.getValue(fileNode).equals("true")) {
      cmdArgs.add("-strict");
    }
    if (IDLBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(fileNode).equals("false")) {
      cmdArgs.add("-no_examples");
    }
    if (IDLBuilder.PROPKEY_GENERATE_TIE.getValue(fileNode).equals("false")) {
      cmdArgs.add("-no_tie");
    }
    if (IDLBuilder.PROPKEY_GENERATE_COMMENT.getValue(fileNode).equals("false")) {
      cmdArgs.add("-no_comments");
    }
    String includeDir = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(fileNode);
    if (includeDir.length() > 0) {
      cmdArgs.add("-I" + delimitFileNameOrPath(includeDir).trim());
    }

    String packageString = IDLBuilder.PROPKEY_PACKAGE.getValue(fileNode);
    if (packageString.length() > 0) {
      cmdArgs.add("-package " + packageString);
    }

    String idl2pIdl = IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(fileNode);
    if (idl2pIdl.length() > 0) {
      String idl2pPackage = IDLBuilder.
          PROPKEY_IDL2PACKAGE_PACKAGE.getValue(fileNode);
      cmdArgs.add("-idl2package " + idl2pIdl + " " + idl2pPackage);
    }

    String symbolStr = IDLBuilder.PROPKEY_SYMBOLS.getValue(fileNode);
    if (symbolStr.length() > 0) {
      // Symbols are stored separated by ';'; empty tokens are skipped, so "A;;B=1" yields two -D
      // arguments.
      StringTokenizer tokenizer = new StringTokenizer(symbolStr, ";", false);
      while (tokenizer.hasMoreTokens()) {
        cmdArgs.add("-D " + tokenizer.nextToken());
      }
    }

    // designate the "root" directory where the
    // java file(s) will be written.  Within this
    // temp directory the java files will be written
    // using the same relative path as the source IDL
    // e.g. idl in mydir/another/sub/whatever.idl
    // writes output to tempRoot/another/sub
    cmdArgs.add("-root_dir");
    cmdArgs.add(delimitFileNameOrPath(
        BuildUtil.getTempDir(project)).trim());

    String other = IDLBuilder.PROPKEY_ADDITIONAL.getValue(fileNode);
    if (other.length() > 0) {
      cmdArgs.add(other);
    }

    // add the idl file being 'compiled' - be careful
    // about using the full path.  If case sensitivity matters
    // we may have a problem using this full path
    cmdArgs.add(delimitFileNameOrPath(url.getFileObject().getPath()).trim());

    return (String[])cmdArgs.toArray(new String[cmdArgs.size()]);
  }

  /**
   * Parses a line of stderr from the compiler
   * and produces an error message
   *
   * @param text the line to parse
   * @param isStdError true when it is known that
   * the text comes from stderr
   * @return the parsed message
   */
  public BuildMessage parseErrorLine(String text, boolean isStdError) {
    // -1 for both means no position was found in the line.
    int line = -1;
    int column = -1;

    // typical error msg looks like this
    // C:\src\vb\proj1\vbcorba.idl: 5: Syntax error before
    // right square
    // the ':' is the easy tokenizer... BUT, if we're on windows...
    // we've got two colons (drive letter)...
    // we count on the fact that we know that the string
    // begins with a valid path and file name
    String errorMsg = text;

    // find the offset of the line number
    // look for the next ":" from the starting ":"
    // and then make sure it's after a digit
    int nextColon;
    int totalLen = errorMsg.length();

    // loop through looking for the next ": "
    // followed by a digit
    do {
      totalLen = errorMsg.length();
      nextColon = errorMsg.indexOf(':');
      // The length check keeps charAt(nextColon + 2) in range.
      if (nextColon != -1 && totalLen > nextColon + 3) {
        // find the digit if it exists
        if (errorMsg.charAt(nextColon + 1) == ' ') {
          char test = errorMsg.charAt(nextColon + 2);
          if (test >= '0' && test <= '9') {
            // get the number
            int endNumber = errorMsg.indexOf(':', nextColon + 1);
            if (endNumber != -1) {
              String numberStr = errorMsg.substring(nextColon + 2,
                  endNumber);
              try {
                line = Integer.parseInt(numberStr);
                // looks good, set column to 1
                column = 1;
              }
              catch (NumberFormatException e) {
                // just means we couldn't parse
                line = -1;
              }
              // one way out - break
              break;
            }
          }
        }
      }
      // With no colon left, nextColon is -1 and this drops one character per pass. The loop stops
      // once four or fewer characters remain.
      errorMsg = errorMsg.substring(Math.min(nextColon + 2, totalLen));
      // everybody's got to have an out
    }
    while (errorMsg.length() > 4);
    // now that we've determined the line #, do the new error message

    return new BuildMessage(text, ( (isStdError) ? BuildMessage.BUILD_WARNING : BuildMessage.BUILD_ERROR),
                            line, column);
  }

  /**
   * The task parses its own output lines through parseErrorLine.
   */
  public VisiBrokerIDLBuildTask() {
    parseError = this;
    generatedPropertyKey = "VisiBroker.IDL2Java";
    invocationErrorMessage = ExternalBuildTask.INVOCATION_MESSAGE_CORBA;
  }
}
