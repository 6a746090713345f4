/*
 * Builds the command line for java2iiop on one Java file, with generated output rooted in the
 * project's temporary build directory. The tool path is resolved the same way as for java2idl, but
 * slashes are converted to the platform separator. Per-file node properties become switches for
 * strict mode, suppressed examples and ties, and comments. The extra user arguments, the root
 * directory and the first class in the file come after them. The constructor sets the
 * generated-property key, the status message and the CORBA invocation error message, but no output
 * extension.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class Java2IIOPBuildTask extends ExternalBuildTask
{
  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * This method is used to generate the command line argument for the java2iiop
   */

  protected String[] generateArgs(Url inputUrl)
  {

    FileNode node = currProj.findNode(inputUrl);

    JBProject prj = (JBProject) currProj;
    ArrayList args = new ArrayList();

    String pathName = IDLBuilder.PROPKEY_COMPILER.getValue(prj);
    String vbPath = CORBAPropertyGroup.getPath(pathName);
    if (pathName.length() == 0)
      vbPath = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    if (vbPath.length() > 0)
    {
      if (!vbPath.endsWith(File.separator))
      {
        vbPath += File.separator;
      }
    }
    // On a backslash platform, "c:/vb/bin/" becomes "c:\vb\bin\" before "java2iiop" is appended.
    args.add(vbPath.replace('/', File.separatorChar) + "java2iiop");
    args.add("-VBJclasspath " + buildClassPathArgument(prj));

    // The -strict switch is added only when the property is exactly "true".
    boolean strict = "true".equals(VisiBrokerJavaBuilder.PROPKEY_STRICT.getValue(node));
    if (strict)
      args.add("-strict");

    // The suppressing switch appears only when the property is exactly "false", so any other
    // value, including empty, adds nothing.
    boolean genEx = "false".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(node));
    if (genEx)
      args.add("-no_examples");

    boolean genTie = "false".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.getValue(node));
    if (genTie)
      args.add("-no_tie");

    // Comments always get an explicit switch: "-comments" for exactly "true", and "-no_comments"
    // otherwise.
    boolean genComment = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT.getValue(node));
    if (genComment)
      args.add("-comments");
    else
      args.add("-no_comments");

    String additionalArgs = VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.getValue(node);
    if (additionalArgs.length() > 0)
    {
      // The whole additional string is added as one element, even if it holds several options.
      args.add(additionalArgs);
    }

    args.add("-root_dir");
    args.add(delimitFileNameOrPath(BuildUtil.getTempDir(prj)));

    JotClass[] classes = prj.getJotPackages().getFile(inputUrl).getClasses();
    // With no class in the file, no class name is passed.
    if (classes.length >= 1)
    {
      args.add(classes[0].getName());
    }
    return (String[]) args.toArray(new String[args.size()]);
  }

  public Java2IIOPBuildTask()
  {
    generatedPropertyKey = "VisiBroker.Java2IIOP";
    compilingStatusMessage = ResourceStrings.getString(61);
    invocationErrorMessage = INVOCATION_MESSAGE_CORBA;
  }

}
