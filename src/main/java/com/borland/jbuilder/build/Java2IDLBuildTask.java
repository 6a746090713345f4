/*
 * Builds the command line that runs java2idl on one Java source file and writes an IDL file, named
 * after the source, into the project's temporary build directory. The tool directory comes from
 * the project's compiler setting, or from the global VisiBroker path when that setting is empty.
 * The VisiBroker classpath, any extra user arguments and the first class declared in the file
 * follow it. The constructor sets the output extension, the generated-property key and the status
 * message that the inherited task fields hold.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class Java2IDLBuildTask extends ExternalBuildTask
{
  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * This method is used to generate the command line argument for the java2idl
   */

  protected String[] generateArgs(Url inputUrl)
  {

    FileNode node = currProj.findNode(inputUrl);

    JBProject prj = (JBProject) currProj;
    ArrayList args = new ArrayList();

    String pathName = IDLBuilder.PROPKEY_COMPILER.getValue(prj);
    String vbPath = CORBAPropertyGroup.getPath(pathName);
    // When the project names no compiler, the global VisiBroker path replaces whatever getPath
    // returned.
    if (pathName.length() == 0)
      vbPath = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    if (vbPath.length() > 0)
    {
      // A trailing separator lets the tool name join as a path, while an empty path leaves just
      // the bare name "java2idl".
      if (!vbPath.endsWith(File.separator))
      {
        vbPath += File.separator;
      }
    }
    args.add(vbPath + "java2idl");
    // The switch and the classpath go in as a single element that contains a space.
    args.add("-VBJclasspath " + buildClassPathArgument(prj));
    String name = inputUrl.getName();
    if (name.endsWith(".java"))
    {
      // For example, "Foo.java" becomes "Foo", so the output is Foo.idl in the temporary
      // directory.
      name = name.substring(0, name.indexOf(".java"));
    }
    args.add("-o");
    args.add(delimitFileNameOrPath(BuildUtil.getTempDir(prj) + File.separator + name + ".idl"));

    // The cast requires the input URL to resolve to a JavaFileNode.
    String additionalArgs = VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.getValue((JavaFileNode) node);
    if (additionalArgs.length() > 0)
    {
      args.add(additionalArgs);
    }

    JotClass[] classes = prj.getJotPackages().getFile(inputUrl).getClasses();
    // Only the first class of the file is passed, and a file with no classes adds no class
    // argument.
    if (classes.length >= 1)
    {
      args.add(classes[0].getName());
    }
    return (String[]) args.toArray(new String[args.size()]);
  }

  public Java2IDLBuildTask()
  {
    extension = "idl";
    generatedPropertyKey = "VisiBroker.Java2IDL";
    compilingStatusMessage = ResourceStrings.getString(28);
  }

}
