/*
 * Feeds Java files and packages into a build. For each node that is a Java file or package, it
 * finds or creates the single JavaBuildTask stored in the BuildProcess under
 * SHARED_JAVA_BUILD_TASK, adds it to the task list once, and registers the file's url or the
 * package name. It also supplies the Java build property page for JBProject contexts and registers
 * itself as a builder when the open tool is initialized.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaBuilder implements CodeGenerator, Builder {
  private static final String propertyPageKey = ResourceStrings.getString(104);

  public void updateBuildProcess(BuildProcess process, Node node) {
    if (node instanceof JavaFileNode || node instanceof PackageNode) {
      JavaBuildTask buildTask = (JavaBuildTask)process.
          getTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK);

      // The first Java node in a process creates and enlists the task; later nodes reuse it, so
      // all files and packages go into one compile.
      if (buildTask == null) {
        buildTask = new JavaBuildTask();
        process.putTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK, buildTask);
        process.getBuildTaskList().add(buildTask);
      }

      if (node instanceof JavaFileNode) {
        buildTask.addBuildSource( ( (JavaFileNode)node).getUrl());
      }

      if (node instanceof PackageNode) {
        String pkgName = ( (PackageNode)node).getName();
        // An empty name, the default package, is registered as ".".
        if (pkgName.length() == 0) {
          pkgName = ".";
        }
        buildTask.addBuildPackage(pkgName);
      }
    }
  }

  public PropertyPageFactory getPageFactory(Object context) {
    if (context instanceof JBProject) {
      return new JavaBuildPropertyPageFactory(context, propertyPageKey);
    }
    // Any context other than a JBProject gets no property page.
    return null;
  }

  public static void initOpenTool(byte major, byte minor) {
    BuilderManager.registerBuilder(new JavaBuilder());
  }
}
