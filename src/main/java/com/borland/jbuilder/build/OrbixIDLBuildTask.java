package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class OrbixIDLBuildTask extends ExternalBuildTask implements
    ParseError {
  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * Parses one line of IDL compiler output into a build message.
   */
  public BuildMessage parseErrorLine(String line, boolean isStdError) {
    int severity;
    int lineNum = -1;
    int column = -1;

    // Try to locate the ':' character, and assume the text before it is a line number

    if (line.length() > 3) {
      // A line number is read only when the line is longer than 3 chars and starts with a digit.
      // "12: syntax error" gives line 12, column 1. "1a: x" fails to parse, so line and column
      // both stay -1.
      char c = line.charAt(0);
      if ('0' <= c && c <= '9') {
        // start of error mesg. has digit first
        int index = line.indexOf(':');
        if (index != -1) {
          String lineNumString = line.substring(0, index);
          try {
            lineNum = Integer.parseInt(lineNumString);
            column = 1;
          }
          catch (NumberFormatException ex) {
            lineNum = -1;
          }
        }
      }
    }

    // std error lines get severity BUILD_WARNING, or DEFAULT_TYPE for lines containing
    // "IDL Compiler: "; other output gets severity BUILD_ERROR

    if (isStdError) {
      severity = BuildMessage.BUILD_WARNING;
      if (line.indexOf("IDL Compiler: ") != -1) {
        severity = BuildMessage.DEFAULT_TYPE;
      }
    }
    else {
      severity = BuildMessage.BUILD_ERROR;
    }
    return new BuildMessage(line, severity, lineNum, column);
  }

  /**
   * Generates the string arguments that should be passed to the command line executable. The url is the source file.
   */
  protected String[] generateArgs(Url url) {
    // Per-file options are read from this node. The executable path comes from global, then
    // project, settings.
    FileNode fnode = currProj.findNode(url);

    ArrayList args = new ArrayList();

    String idlPath = CORBAPropertyGroup.PROP_CORBA_ORBIX_PATH.getValue();

    // With a global path of "/opt/orbix/bin", this gives "/opt/orbix/bin/idl". The separator is
    // added only if missing.
    if (idlPath.length() > 0) {
      // the IDL path entry exists; make sure that it ends with a separator.
      if (idlPath.endsWith(File.separator) == false) {
        idlPath += File.separator;
      }
      idlPath += "idl"; // append executable file name to the path
    }
    else {
      final String defPropIDLPath = "idl";
      // IDL path entry is empty; use local property or default value
      idlPath = IDLBuilder.PROPKEY_ORBIX_PATH.getValue(currProj);
      if (idlPath.length() == 0) {
        idlPath = defPropIDLPath;
      }
    }
    args.add(idlPath);

    String packageName = IDLBuilder.PROPKEY_PACKAGE.getValue(fnode);
    if (packageName.length() > 0) {
      // The flag and its value go in one array element, e.g. "-jP demo", not as two arguments.
      args.add("-jP " + packageName);
    }
    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.getValue(fnode))) {
      args.add("-jc");
    }

    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.
                      getValue(fnode))) {
      args.add("-C");
    }

    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.getValue(
        fnode))) {
      args.add("-jOMG");
    }

    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.
                      getValue(fnode))) {
      args.add("-F");
    }
    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.
                      getValue(fnode))) {
      args.add("-E");
    }

    if ("true".equals(IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.
                      getValue(fnode))) {
      args.add("-jQ");
    }

    String proto = IDLBuilder.PROPKEY_ORBIX_PROTOCOL.getValue(fnode);
    // Only the exact value "IIOPOnly" adds a protocol switch. Other values add nothing.
    if (proto.equals("IIOPOnly")) {
      args.add("-m IIOPOnly");
    }

    String includeDir = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(fnode);
    if (includeDir.length() > 0) {
      args.add("-I " + delimitFileNameOrPath(includeDir));
    }

    String addl = IDLBuilder.PROPKEY_ADDITIONAL.getValue(fnode);
    if (addl.length() > 0) {
      args.add(addl);
    }

    String defs = IDLBuilder.PROPKEY_SYMBOLS.getValue(fnode);
    if (defs.length() > 0) {
      // "A;B=1" yields "-D A" and "-D B=1". Empty entries between semicolons are dropped.
      StringTokenizer toks = new StringTokenizer(defs, ";", false);
      while (toks.hasMoreTokens()) {
        args.add("-D " + toks.nextToken());
      }
    }

    // redirect idl output to the project's temp dir

    final String jParam = "-jO";

    // "-jO" and the temp dir are separate elements. The source file is always the last argument.
    args.add(jParam);
    args.add(delimitFileNameOrPath(BuildUtil.getTempDir( (JBProject)currProj)));

    String arg = delimitFileNameOrPath(url.getFileObject().getPath());
    args.add(arg);

    return (String[])args.toArray(new String[args.size()]);
  }

  public OrbixIDLBuildTask() {
    // This task parses its own output lines. "Orbix.IDL" is the key passed to the base class for
    // generated files.
    parseError = this;
    generatedPropertyKey = "Orbix.IDL";
    invocationErrorMessage = ExternalBuildTask.INVOCATION_MESSAGE_CORBA;
  }
}
