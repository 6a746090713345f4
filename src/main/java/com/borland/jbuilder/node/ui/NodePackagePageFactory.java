/*
 * Supplies NodePackagePage tabs to the node chooser. createNodeChooserPage casts to JBProject and
 * throws ClassCastException for any other project type, which supportsProject reports as
 * unsupported.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ui.NodeChooserPage;
import com.borland.primetime.node.ui.NodeChooserPageFactory;

class NodePackagePageFactory
        extends NodeChooserPageFactory
{
  NodePackagePageFactory(String tabName)
  {
    super(tabName);
  }

  public NodeChooserPage createNodeChooserPage(Project project)
  {
    return new NodePackagePage((JBProject) project);
  }

  public boolean supportsProject(Project project)
  {
    return project instanceof JBProject;
  }
}
