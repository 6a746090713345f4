/*
 * Runnable that tells the active browser's content manager a JAR node has changed and, if the
 * given URL exists, reparents that node under the build task's group file node.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

class ProjectNodeRefresher
  implements Runnable
{
  private final EjbGrpBuildTask task;
  private final JarFileNode node;
  private final Url url;

  public void run()
  {
    Browser.getActiveBrowser().getContentManager().nodeChanged(node);
    // When the URL does not exist, the node keeps its current parent.
    if (VFS.exists(url))
    {
      node.setParent(EjbGrpBuildTask.getFileNode(task));
    }
  }

  ProjectNodeRefresher(EjbGrpBuildTask task, JarFileNode node, Url url)
  {
    this.task = task;
    this.node = node;
    this.url = url;
  }
}
