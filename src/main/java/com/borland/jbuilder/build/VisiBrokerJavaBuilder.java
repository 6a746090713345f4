/*
 * CodeGenerator, registered with BuilderManager from initOpenTool, that adds VisiBroker
 * Java-to-IIOP and Java-to-IDL steps for Java files. getPageFactory offers a settings page only
 * for Java file nodes in projects whose compiler IDLBuilder reports as VisiBroker. During a build,
 * updateBuildProcess reads each file's "idl" category flags and adds the file's URL to one shared
 * task per kind in the BuildProcess, creating that task the first time it is needed.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Creates the .CORBA.IDL processing for Java files.
 */
public class VisiBrokerJavaBuilder
    implements CodeGenerator {
  public static final String PAGE_NAME = ResourceStrings.getString(185);

  public static final String CATEGORY = "idl";

  /**
   * Defaults are the string "false", and updateBuildProcess acts only on an exact "true", so an
   * unset property adds no task.
   */
  public static final NodeProperty PROPKEY_GENERATE_IIOP =
      new NodeProperty(CATEGORY, "GenerateIIOP", String.valueOf(false));

  public static final NodeProperty PROPKEY_STRICT =
      new NodeProperty(CATEGORY, "Strict", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_EXAMPLE =
      new NodeProperty(CATEGORY, "GenerateExample", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_TIE =
      new NodeProperty(CATEGORY, "GenerateTie", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_COMMENT =
      new NodeProperty(CATEGORY, "GenerateComment", String.valueOf(false));
  public static final NodeProperty PROPKEY_DEPRECATED_SKELETON =
      new NodeProperty(CATEGORY, "DeprecatedSkeleton", String.valueOf(false));
  public static final NodeProperty PROPKEY_IIOP_ADDITIONAL =
      new NodeProperty(CATEGORY, "OtherIIOPOptions", "");

  public static final NodeProperty PROPKEY_GENERATE_IDL =
      new NodeProperty(CATEGORY, "GenerateIDL", String.valueOf(false));

  public static final NodeProperty PROPKEY_IDL_ADDITIONAL =
      new NodeProperty(CATEGORY, "OtherIDLOptions", "");

  public static final String VISIBROKER_JAVA2IIOP =
      "VisiBroker.Java2IIOP";
  public static final String VISIBROKER_JAVA2IDL =
      "VisiBroker.Java2IDL";

  /**
   * Gets a property pane for the target
   *
   * @param target the node the property page is for
   */
  public com.borland.primetime.properties.PropertyPageFactory getPageFactory(
      Object target) {
    // Null means no page, for nodes that are not Java files or for projects not using the
    // VisiBroker compiler.
    PropertyPageFactory ppf = null;
    if (target instanceof JavaFileNode) {
      // check the compiler since we may have JBuilder+
      if (IDLBuilder.isVisiBrokerCompiler( ( (JavaFileNode)target).getProject())) {
        ppf = new VisiBrokerJavaPropertyPageFactory(target,
            VisiBrokerJavaPropertyPage.PAGE_NAME);
      }
    }
    return ppf;
  }

  /**
   * Modifies (if needed) the build process for the target node.
   *
   * @param buildProcess
   * @param targetNode
   */
  public void updateBuildProcess(BuildProcess buildProcess,
                                 Node targetNode) {
    // Both steps need a Java file node and the Enterprise check; other nodes leave the process
    // unchanged.
    if ( (targetNode instanceof JavaFileNode) && JBuilderInfo.isEntEnabled()) {
      if ("true".equals(PROPKEY_GENERATE_IIOP.getValue(targetNode))) {
        FileNode javaFileNode = (JavaFileNode)targetNode;

        // Create the BuildTask
        ExternalBuildTask iiopTask = (ExternalBuildTask)buildProcess.getTask(
            Java2IIOPBuildTask.BUILD_TASK_KEY);
        // Each task is registered with the process and its task list once, before the first file
        // is added as its source.
        if (iiopTask == null) {
          iiopTask = new Java2IIOPBuildTask();
          buildProcess.putTask(Java2IIOPBuildTask.BUILD_TASK_KEY, iiopTask);
          buildProcess.getBuildTaskList().add(iiopTask);
        }
        // Every file with the flag set adds its URL, so one task covers all such files in the
        // build.
        iiopTask.addBuildSource(javaFileNode.getUrl());
      }
      if ("true".equals(PROPKEY_GENERATE_IDL.getValue(targetNode))) {
        FileNode javaFileNode = (JavaFileNode)targetNode;

        // Create the BuildTask
        ExternalBuildTask idlTask = (ExternalBuildTask)buildProcess.getTask(
            Java2IDLBuildTask.BUILD_TASK_KEY);
        // Kept under its own key, separate from the IIOP task, so a file with both flags set is
        // added to both tasks.
        if (idlTask == null) {
          idlTask = new Java2IDLBuildTask();
          buildProcess.putTask(Java2IDLBuildTask.BUILD_TASK_KEY, idlTask);
          buildProcess.getBuildTaskList().add(idlTask);
        }
        idlTask.addBuildSource(javaFileNode.getUrl());
      }
    }
  }

  /**
   * OpenTool methods
   * registers the builder
   */
  public static void initOpenTool(byte major, byte minor) {
    // The version bytes are not read; one builder instance is registered.
    BuilderManager.registerBuilder(new VisiBrokerJavaBuilder());
  }

}
