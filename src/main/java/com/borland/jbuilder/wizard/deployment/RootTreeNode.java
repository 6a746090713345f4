package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

/**
 * The root of the node selection tree: the project, with a checkable child per node of it. The
 * project's manifest files (".mf") are also listed in the panel's items (names) and pendingNodes
 * (the nodes), index for index, as the choices of manifest.
 */
class RootTreeNode extends CheckableTreeNode {
  RootTreeNode(DependencyTreePanel2 panel, JBProject project) {
    super(project.getDisplayName());
    setCheckable(false);
    // Both lists are cleared first, so they stay index for index and a rebuilt root keeps no old
    // manifests.
    panel.items.clear();
    panel.pendingNodes.clear();
    Node[] children = project.getDisplayChildren();
    for (int i = 0; children != null && i < children.length; i++)
      add(new CheckableTreeNode(children[i]));
    collectManifests(panel, project);
  }

  private static void collectManifests(DependencyTreePanel2 panel, Node node) {
    Node[] children = node.getChildren();
    for (int i = 0; children != null && i < children.length; i++) {
      Node child = children[i];
      // Matching ignores case, so ".MF" counts too.
      if (child instanceof FileNode &&
          ((FileNode) child).getUrl().getName().toLowerCase().endsWith(".mf")) {
        panel.items.add(((FileNode) child).getUrl().getFile());
        panel.pendingNodes.add(child);
      }
      // Recurses into every child, files included.
      collectManifests(panel, child);
    }
  }
}
