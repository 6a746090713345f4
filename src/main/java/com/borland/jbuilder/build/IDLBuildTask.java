package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class IDLBuildTask extends ExternalBuildTask {

  public static final Object BUILD_TASK_KEY = new Object();

  protected String[] generateArgs(Url url) {
    FileNode idlfn = currProj.findNode(url);
    JBProject jbproj = (JBProject)currProj;
    final ArrayList al = new ArrayList();

    String fullCompilerName = IDLBuilder.PROPKEY_COMPILER.getValue(jbproj);
    String compilerPath = CORBAPropertyGroup.getPath(fullCompilerName);
    String compilerProtocolName = CORBAPropertyGroup.getIDLCompiler(fullCompilerName);

    String outputDirOption = CORBAPropertyGroup.getOutDirOption(fullCompilerName);

    // A separator is appended only to a non-empty path, e.g. "bin" becomes "bin" + File.separator,
    // while an empty path leaves the executable to be found on the search path.
    if (compilerPath.length() > 0 && !compilerPath.endsWith(File.separator)) {
      compilerPath += File.separator;
    }

    // Create the full name of the IDL compiler
    al.add(compilerPath + compilerProtocolName);

    al.add(outputDirOption);

    // The output option is followed by the project's temporary directory, so generated sources go
    // there rather than beside the IDL file.
    al.add(delimitFileNameOrPath(BuildUtil.getTempDir(jbproj)));

    String additionalOptions = IDLBuilder.PROPKEY_ADDITIONAL.getValue(idlfn);
    // The additional options are read from the IDL node and added as one argument, not split into
    // separate words.
    if (additionalOptions.length() > 0) {
      al.add(additionalOptions);
    }

    // and now add the IDL filename that is the source file
    al.add(delimitFileNameOrPath(url.getFileObject().getPath()));

    return (String[])al.toArray(new String[al.size()]);
  }


  /**
   * Constructor.  Passes the name on to its parent and sets the CORBA invocation error message.
   *
   * @param name The task name.
   */
  public IDLBuildTask(String name) {
    super(name);

    invocationErrorMessage = INVOCATION_MESSAGE_CORBA;
  }

}
