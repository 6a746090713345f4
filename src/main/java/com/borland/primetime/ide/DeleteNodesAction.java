/*
 * Deletes the file nodes selected in the project view. When an active version-control system
 * manages the first selected node, all selected file nodes go to its delete dialog. Otherwise the
 * user confirms, and each writable file node is saved if modified, closed, deleted through VFS and
 * detached. update enables the action when any selected non-project node is a writable FileNode,
 * and picks the label from the selection size.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import javax.swing.Icon;
import javax.swing.JOptionPane;

class DeleteNodesAction extends BrowserAction {

  DeleteNodesAction(String actionId, char mnemonic, String shortText, Icon smallIcon) {
    super(actionId, mnemonic, shortText, smallIcon);
  }

  public void actionPerformed(Browser browser) {
    Node[] nodes = browser.getProjectView().getSelectedNodes();

    boolean isFileUnderVCS = false;

    // The selection must be non-empty here, since nodes[0] is read before any length check. Only
    // the first node decides the VCS route.
    if (VCSUtils.getActiveVCS() != null && nodes[0] instanceof FileNode) {
      if (VCSUtils.getActiveVCS().isUnderVCS(((FileNode) nodes[0]).getUrl()))
        isFileUnderVCS = true;
    }

    if (isFileUnderVCS) {
      int cnt = 0;

      // A first pass counts file nodes so the URL array is sized exactly; for example, three
      // selected nodes with two files give an array of two. Non-file nodes are left out of the VCS
      // dialog.
      for (int i = 0; i < nodes.length; i++)
        if (nodes[i] instanceof FileNode)
          cnt++;

      Url[] vcsUrlArr = new Url[cnt];
      int urlCount = 0;

      for (int i = 0; i < nodes.length; i++)
        if (nodes[i] instanceof FileNode) {
          vcsUrlArr[urlCount] = ((FileNode) nodes[i]).getUrl();
          urlCount++;
        }

      VCSUtils.getActiveVCS().getDeleteDialog().show(vcsUrlArr);

    } else if (nodes.length > 1) {
      // Several nodes get one generic confirmation. Closing the dialog without choosing returns a
      // value that matches neither case, so nothing happens.
      switch (JOptionPane.showConfirmDialog(
          browser, ResourceStrings.getString(113),
          ResourceStrings.getString(111),
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE)) {
        case JOptionPane.CANCEL_OPTION:
          return;
        case JOptionPane.OK_OPTION:
          for (int i = 0; i < nodes.length; i++) {
            Node node = nodes[i];
            // Each node has its own try, so a failure reports that node's name on the status bar
            // and the loop goes on. Read-only files and non-file nodes are skipped silently.
            try {
              if (node instanceof FileNode) {
                FileNode fn = (FileNode) node;
                if (fn.isReadOnly()) {
                } else {
                  // The order is: save if modified, close the node in the browser, delete its
                  // file, then detach it by clearing its parent.
                  if (fn.isModified())
                    fn.save();
                  browser.closeNode(fn);
                  VFS.delete(fn.getUrl());
                  fn.setParent(null);
                }
              }
            } catch (Exception ex) {
              browser.getStatusView().setText(Strings.format(ResourceStrings.getString(76), node.getDisplayName()));
            }
          }
          // The tree is refreshed once after the whole loop, even when some deletions failed.
          browser.getProjectView().refreshTree();
      }
    } else if (nodes.length == 1 && nodes[0] instanceof FileNode) {
      Node node = nodes[0];
      switch (JOptionPane.showConfirmDialog(
          browser, Strings.format(ResourceStrings.getString(112), node.getDisplayName()),
          ResourceStrings.getString(111),
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE)) {
        case JOptionPane.CANCEL_OPTION:
          return;
        case JOptionPane.OK_OPTION:
          try {
            if (node instanceof FileNode) {
              FileNode fn = (FileNode) node;
              if (fn.isReadOnly()) {
              } else {
                if (fn.isModified())
                  fn.save();
                browser.closeNode(fn);
                VFS.delete(fn.getUrl());
                fn.setParent(null);
              }
            }
          } catch (Exception ex) {
            browser.getStatusView().setText(Strings.format(ResourceStrings.getString(76), node.getDisplayName()));
          }
          browser.getProjectView().refreshTree();
      }
    } else
      JOptionPane.showMessageDialog(browser, ResourceStrings.getString(198), ResourceStrings.getString(21), JOptionPane.INFORMATION_MESSAGE);
  }


  public void update(Browser browser) {
    Node[] selected = browser.getProjectView().getSelectedNodes();
    boolean enabled = false;
    for (int i = 0; i < selected.length; i++) {
      // Project nodes are skipped before the FileNode test, so a selection holding only projects
      // leaves the action disabled.
      if (selected[i] instanceof Project)
        continue;
      if (!(selected[i] instanceof FileNode))
        continue;
      if (!((FileNode) selected[i]).isReadOnly()) {
        enabled = true;
        break;
      }
    }
    setEnabled(enabled);
    // One non-project FileNode gets a label with its name. Any other single node gets one fixed
    // text, and an empty or multiple selection gets another.
    setShortText((selected.length == 1 && selected[0] instanceof FileNode && !(selected[0] instanceof Project)) ?
                 Strings.format(ResourceStrings.getString(108), selected[0].getDisplayName()) :
                 (selected.length == 1) ?
                 ResourceStrings.getString(104) :
                 ResourceStrings.getString(101));
  }

}
