/*
 * Adds an archive build task for each archive node the build visits. When the whole project is
 * being built, nodes whose buildWithProject setting is "0" are skipped.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class ArchiveBuilder
  implements Builder
{
  private Object projectTaskKey = new Object();

  public void updateBuildProcess(BuildProcess buildProcess, Node node)
  {
    if ((node instanceof Project))
    {
      // Marker in the shared build process that tells archive nodes visited later that a project
      // build is under way.
      buildProcess.putTask(this.projectTaskKey, this.projectTaskKey);
      return;
    }
    if ((node instanceof ArchiveNode))
    {
      // The skip applies only when the project node was handled earlier in this same build
      // process; building an archive node on its own always adds its task.
      boolean projectBuilding = buildProcess.getTask(this.projectTaskKey) != null;
      if ((projectBuilding) && ("0".equals(ArchivePropertyGroup.BUILD_WITH_PROJECT.getValue(node))))
        return;
      buildProcess.getBuildTaskList().add(new ArchiveBuildTask((ArchiveNode)node));
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    BuilderManager.registerBuilder(new ArchiveBuilder());
  }
}
