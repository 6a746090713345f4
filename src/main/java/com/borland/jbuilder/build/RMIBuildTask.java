/*
 * Builds the rmic command line for one Java source file as an external build task. generateArgs
 * assembles the tool path, flags, classpath, the node's extra RMI options and the output
 * directory, then adds the file's class name.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class RMIBuildTask extends ExternalBuildTask {
  public static final Object BUILD_TASK_KEY = new Object();

  public RMIBuildTask() {
    super();
    generatedPropertyKey = "JavaSoft.rmic";
		compilingStatusMessage= ResourceStrings.getString(63);
  }

  protected String[] generateArgs(Url url) {
    String[] args = null;
    FileNode node = currProj.findNode(url);
    ArrayList vArgs = new ArrayList();
    JBProject jbp = (JBProject)currProj;
    String jdkHome = findJavaTool(jbp);
		vArgs.add(jdkHome + File.separator + "rmic");
		vArgs.add("-keepgenerated");
		// The flag and its value share one argument element.
		vArgs.add("-classpath " + buildClassPathArgument(jbp));
		String s = RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.getValue((JavaFileNode)node);
    if (s.length() > 0) {
      vArgs.add(s);
    }
    vArgs.add("-d");
    vArgs.add(delimitFileNameOrPath(BuildUtil.getTempDir(jbp)));

    JotClass[] classes = jbp.getJotPackages().getFile(url).getClasses();
    // Only the first class declared in the file is passed to rmic; with no class, or no Url found
    // for it, the result is null.
    if (classes.length >=1) {
      String className = classes[0].getName();
      Url javaUrl = jbp.getJotPackages().getUrl(className, 1);
      if (javaUrl != null) {
        vArgs.add(classes[0].getName());
        args = (String[])vArgs.toArray(new String[vArgs.size()]);
      }
    }

    return args;
  }
}
