/*
 * Builds the browser context menu entries for running and debugging EJB deployments under an
 * application server. From the selected nodes it collects the distinct EJB jar files, either
 * through an EJB group's stored jar path or from a jar node that sits under a group. It then
 * offers a run action and a debug action that share the project, the jar list and whether an
 * application server is configured.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.EjbGrpPropertyPage;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

import javax.swing.Action;

class EjbContextActionProvider implements ContextActionProvider {
  /**
   * Returns null, meaning no context actions, unless the selection is non-empty, the first node's
   * project is a JBProject and AppServerRunner reports app-server nodes among the selection.
   */
  public Action getContextAction( Browser browser, Node[] nodes) {
    ActionGroup actions = null;

    if (nodes != null &&
        nodes.length > 0 &&
        nodes[0].getProject() instanceof JBProject &&
        AppServerRunner.hasAppServerNodes(nodes)) {
      JBProject pro = (JBProject) nodes[0].getProject();
      // Without a configured server the jar scan is skipped, and the actions are still built with
      // an empty jar list and hasAppServer false.
      boolean hasAppServer = AppServerManager.getAppServer(pro) != null;

      ArrayList jarNodes = new ArrayList();
      if (hasAppServer) {
        for (int i = 0; i < nodes.length; i++) {
          Node node = nodes[i];
          JarFileNode jarNode = null;

          if (node instanceof EJBGRPFileNode) {
            EJBGRPFileNode ejbGrpNode = (EJBGRPFileNode) node;
            // The group stores its jar as a path relative to the parent of the project's URL. That
            // path is resolved here and looked up as a project node. The group contributes a jar
            // only when that node is a JarFileNode.
            String name = EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(ejbGrpNode);
            if (name != null) {
              Url url = ejbGrpNode.getProject().getUrl().getParent();
              Url jarUrl = url.getRelativeUrl(name);
              FileNode fnode = ejbGrpNode.getProject().getNode(jarUrl);
              if (fnode instanceof JarFileNode) {
                jarNode = (JarFileNode) fnode;
              }
            }
          }
          else if (node instanceof JarFileNode && node.getParent() instanceof EJBGRPFileNode) {
            jarNode = (JarFileNode) node;
          }

          // Deduplicates by list membership. For example, selecting both a group whose jar path
          // names x.jar and the x.jar node under that group yields a single x.jar entry.
          if (jarNode != null && !jarNodes.contains(jarNode)) {
            jarNodes.add(jarNode);
          }
        }
      }

      // With a server configured, the actions appear only if at least one jar was found. Without a
      // server they always appear.
      if (jarNodes.size() > 0 || !hasAppServer) {
        actions = new ActionGroup();
        actions.add(
          new RunAppServerAction(
            hasAppServer,
            pro,
            jarNodes,
            MessageBundle.getString(56),
            MessageBundle.getString(57).charAt(0),
            MessageBundle.getString(55),
            BrowserIcons.ICON_RUN
          )
        );
        actions.add(
          new DebugAppServerAction(
            hasAppServer,
            pro,
            jarNodes,
            MessageBundle.getString(16),
            MessageBundle.getString(17).charAt(0),
            MessageBundle.getString(15),
            BrowserIcons.ICON_DEBUG
          )
        );
      }
    }
    return actions;
  }
}
