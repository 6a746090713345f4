/*
 * Writes an archive as a build step in two passes. The first call to build only adds the task back
 * onto the process's task list. The next call reports status, writes the archive and tells the
 * active browser's content manager that each displayed child node changed.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import java.io.IOException;

class ArchiveBuildTask implements BuildTask {

  /**
   * Cleared once the task has re-queued itself; every later call to build writes the archive.
   */
  private boolean firstPass = true;

  private ArchiveNode archiveNode;

  public boolean build(BuildProcess process, Project project, boolean force) {
    if (firstPass) {
      // Re-queue itself so the archive is written on a later pass of the task list.
      firstPass = false;
      process.getBuildTaskList().add(this);
    } else {
      process.fireBuildStatus(Strings.format(ResourceStrings.get(38), archiveNode.getLongDisplayName()), false);
      try {
        archiveNode.writeArchive();
        Node[] contents = archiveNode.getDisplayChildren();
        for (int i = 0; i < contents.length; ++i) {
          Browser.getActiveBrowser().getContentManager().nodeChanged(contents[i]);
        }
      } catch (IOException e) {
        e.printStackTrace();
        // A write failure is reported as a build problem with no line or column (-1) and returns
        // false, while success in either pass returns true.
        process.fireBuildProblem(null, true, e.getMessage(), -1, -1, null);
        return false;
      }
    }
    return true;
  }

  public ArchiveBuildTask(ArchiveNode archiveNode) {
    this.archiveNode = archiveNode;
  }

}
