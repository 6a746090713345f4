package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs javah on the classes declared in a Java file, producing .h output under the project temp
 * dir.
 */
public class JNIBuildTask extends ExternalBuildTask {
   public JNIBuildTask() {
      extension = "h";
      generatedPropertyKey = "JavaSoft.javah";
      compilingStatusMessage = ResourceStrings.getString(62);
   }

  public static final Object BUILD_TASK_KEY = new Object();

  /**
  * Builds the javah argument list for the classes in the given file.
  */
  protected String[] generateArgs(Url buildUrl) {
    // get the node for this file.
    FileNode node = currProj.findNode(buildUrl);

    ArrayList argl = new ArrayList();

    // need a JBProject object from the generic currProj
    JBProject project = (JBProject)currProj;

    // start argument list with the call to javah
    String cmd  = findJavaTool(project);

    // The tool directory is joined to javah with the platform separator.
    cmd += File.separator + "javah";

   argl.add(cmd);

    argl.add("-jni");

    // the classpath is the project's output directory
    String classpath = "-classpath " +
        delimitFileNameOrPath(((JBProject)currProj).getPaths().getOutPath().getFileObject().getAbsolutePath());

    // The option and its path go in as a single argument string.
    argl.add(classpath);

    // additional — aka <extra arguments>
    String additional = RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.getValue((JavaFileNode)node);

    // Extra arguments are added as one element; an empty value adds nothing.
    if(additional.length() > 0) {
      argl.add(additional);
    }

    // -d <temp directory>
    argl.add("-d");

    argl.add(delimitFileNameOrPath(BuildUtil.getTempDir(project)));

    // names of the classes declared in this file
    JotClass[] classes = project.getJotPackages().getFile(buildUrl).getClasses();

    // A file with no classes adds no class names.
    for(int i = 0; i < classes.length; i++) {
      argl.add(classes[i].getName());
    }

    // Example result: "<tooldir>/javah", "-jni", "-classpath <out>", "-d", "<temp>", "A", "B".
    String[] arglist = new String[argl.size()];
    arglist = (String[])argl.toArray(arglist);

    return arglist;
  }
}
