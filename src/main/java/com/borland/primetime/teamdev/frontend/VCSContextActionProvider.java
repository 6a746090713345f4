package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSUtils;

import javax.swing.Action;

/**
 * Puts the active version control system's file actions on the project pane's context menu of a
 * file; there is no menu without an active system or when something else than files is selected.
 */
class VCSContextActionProvider implements ContextActionProvider {

  public Action getContextAction(Browser browser, Node[] nodes) {
    VCS vcs = VCSUtils.getActiveVCS();
    if (vcs == null || nodes == null || nodes.length == 0)
      return null;
    // One node that is not a FileNode removes the whole menu, even when every other selected node
    // is a file.
    for (int i = 0; i < nodes.length; i++)
      if (!(nodes[i] instanceof FileNode))
        return null;
    return vcs.getVCSContextMenuGroup();
  }
}
