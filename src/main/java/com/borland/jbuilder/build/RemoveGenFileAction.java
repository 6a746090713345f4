/*
 * Provides the project-view action that removes generated files. For each selected node it closes,
 * deletes from disk and detaches every displayed child, then clears the node's properties in the
 * "generated" category. For nodes in the active project it also queues a children-changed notice
 * on the Swing event thread. initOpenTool registers a context action provider for the project
 * view.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * remove generated files
 */
public class RemoveGenFileAction {
  public static ActionGroup ACTION_ProjectViewGroup;
  public static BrowserAction ACTION_ProjectViewRemove = new RemoveGenFileBrowserAction(ResourceStrings.getString(
      173), ResourceStrings.getString(172).charAt(0), ResourceStrings.getString(171));

  static {
    // Runs after the field initialiser above, so the group receives the already built action.
    ACTION_ProjectViewGroup = new ActionGroup();
    ACTION_ProjectViewGroup.add(ACTION_ProjectViewRemove);
  }

  static void removeGeneratedFiles(Browser browser, Node[] selNodes) {
    deleteGeneratedFiles(browser, selNodes);
  }

  private static void deleteGeneratedFiles(Browser browser, Node[] selNodes) {
    // A null selection does nothing.
    if (selNodes == null) return;

    Project prj = browser.getActiveProject();

    for (int i = 0; i < selNodes.length; i++) {
      Node parent = selNodes[i];
      Project project = selNodes[i].getProject();

      Node[] nodes = parent.getDisplayChildren();

      for (int j = 0; j < nodes.length; j++) {
        Node node = nodes[j];
        // Failures while closing are swallowed, so the file is still deleted and the node still
        // detached.
        try {
          browser.closeNode(node);
        }
        catch (Exception ee) {}

        if (node instanceof FileNode) {
          FileNode fn = (FileNode)node;
          fn.getUrl().getFileObject().delete();
        }
        node.setParent(null);
      }
      // Property names are collected first and cleared afterwards, so the map is not changed while
      // it is being iterated.
      ArrayList deleteProps = new ArrayList();
      Map props = parent.getProperties();
      // A node with no properties also gets no children-changed notice.
      if (props.isEmpty()) continue;
      for (Iterator e = props.entrySet().iterator(); e.hasNext(); ) {
        Map.Entry entry = (Map.Entry)e.next();
        NodePropertyDescriptor d = (NodePropertyDescriptor)entry.getKey();
        String cat = d.getCategory();
        if (cat == null || !cat.equals("generated"))
          continue;
        deleteProps.add(d.getProperty());
      }

      if (deleteProps.size() <= 0) continue;
      for (int j = 0; j < deleteProps.size(); j++) {
        // Setting a null value in the "generated" category clears each collected property.
        parent.setProperty("generated",
                           (String)deleteProps.get(j),
                           null);
      }

      // Nodes outside the active project, or any node when there is no active project, get no
      // notice.
      if (prj == null || parent.getProject() != prj) continue;
      SwingUtilities.invokeLater(new ChildrenChangedRunnableA(prj, parent));
    }
  }

  /**
   * Open tool. Registers the context action provider for the project view.
   * @param major byte
   * @param minor byte
   */
  public static void initOpenTool(byte major, byte minor) {
    ProjectView.registerContextActionProvider(new PaletteItemButton());
  }
}
