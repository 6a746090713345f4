/*
 * Creates the build actions once as shared static instances and hooks them into the IDE's Project
 * Build menu, build toolbar and project view context menu when initOpenTool runs. The buildNodes
 * overloads are the common entry point for building. They sort the given nodes by owning project
 * and start one BuildProcess per project. One flag chooses rebuild mode and another chooses
 * whether dependencies are built.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.build.BrowserBuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BuildActionPool {
  public static ActionGroup GROUP_ProjectView;

  public static BrowserAction ACTION_ProjectViewRebuild;

  public static BrowserAction ACTION_ProjectViewMake;

  public static BrowserAction ACTION_ProjectNodeRebuild;

  public static BrowserAction ACTION_ProjectNodeMake;

  public static BrowserAction ACTION_ProjectRebuild;

  public static BrowserAction ACTION_ProjectMake;
  static {
    // Each action gets a label string, a mnemonic taken from the first character of a second
    // resource string and a third resource string; the project-level and project view actions also
    // get an icon, the node actions none.
    ACTION_ProjectMake = new RebuildProjectAction(ResourceStrings.getString(113), ResourceStrings.getString(115).charAt(0),
                                                  ResourceStrings.getString(114), BrowserIcons.ICON_MAKE);
    ACTION_ProjectRebuild = new BuildProjectAction(ResourceStrings.getString(166), ResourceStrings.getString(168).charAt(0),
                                                   ResourceStrings.getString(167), BrowserIcons.ICON_REBUILD);
    ACTION_ProjectNodeMake = new RebuildNodeAction(ResourceStrings.getString(107), ResourceStrings.getString(109).charAt(0),
                                                   ResourceStrings.getString(108));
    ACTION_ProjectNodeRebuild = new BuildNodeAction(ResourceStrings.getString(159), ResourceStrings.getString(
      165).charAt(0), ResourceStrings.getString(160));
    ACTION_ProjectViewMake = new ProjectViewMakeAction(ResourceStrings.getString(107), ResourceStrings.getString(
      109).charAt(0), ResourceStrings.getString(117), BrowserIcons.ICON_MAKE);
    ACTION_ProjectViewRebuild = new ProjectViewRebuildAction(ResourceStrings.getString(159), ResourceStrings.getString(
      161).charAt(0), ResourceStrings.getString(170), BrowserIcons.ICON_REBUILD);
    GROUP_ProjectView = new ActionGroup();
    GROUP_ProjectView.add(ACTION_ProjectViewMake);
    GROUP_ProjectView.add(ACTION_ProjectViewRebuild);
  }

  /**
   * Does nothing when nodes is null. Nodes are grouped by Project in a HashMap so each distinct
   * project gets one BuildProcess; for example A and C in P1 and B in P2 give one build of [A, C]
   * and one of [B]. Node order within a project is kept, but projects are built in HashMap
   * iteration order, which is unspecified.
   */
  public static void buildNodes(Browser browser, Node[] nodes, boolean rebuild,
                                boolean buildDependencies) {
    if (nodes != null) {
      HashMap nodeLists = new HashMap();
      Project project = null;
      ArrayList nodeList = null;
      Node node = null;
      for (int i = 0; i < nodes.length; i++) {
        node = nodes[i];
        project = nodes[i].getProject();
        nodeList = (ArrayList)nodeLists.get(project);
        if (nodeList == null) {
          nodeList = new ArrayList();
          nodeLists.put(project, nodeList);
        }
        nodeList.add(node);
      }
      Iterator itr = nodeLists.keySet().iterator();
      while (itr.hasNext()) {
        BuildProcess bp = new BuildProcess();
        project = (Project)itr.next();
        nodeList = (ArrayList)nodeLists.get(project);
        for (int i = 0; i < nodeList.size(); i++) {
          bp.addNode((Node)nodeList.get(i));
        }
        bp.setRebuild(rebuild);
        //report to the browser when one is given
        if (browser != null) {
          bp.addBuildListener(new BrowserBuildListener(browser));
        }
        // buildDependencies goes straight to build; the overloads without it pass false.
        bp.build(buildDependencies);
      }
    }
  }

  /**
   * Same as the four-argument form with dependency building turned off.
   */
  public static void buildNodes(Browser browser, Node[] nodes, boolean rebuild) {
    buildNodes(browser, nodes, rebuild, false);
  }

  /**
   * Wraps the single node in a one-element array so it takes the same per-project path as a
   * multi-node build.
   */
  public static void buildNode(Browser browser, Node node, boolean rebuild,
                               boolean buildDependencies) {
    buildNodes(browser, new Node[] {node}, rebuild, buildDependencies);
  }

  public static void buildNode(Browser browser, Node node, boolean rebuild) {
    buildNodes(browser, new Node[] {node}, rebuild);
  }

  /**
   * Adds the project-level Make/Rebuild pair and the node-level pair as two separate groups to the
   * Project Build menu group. It also puts the project-level pair on the build toolbar and
   * registers the provider for the project view context menu.
   */
  public static void initOpenTool(byte major, byte minor) {
    ActionGroup pbbSubMakeGroup = new ActionGroup();
    ActionGroup pbbSubMakeNodeGroup = new ActionGroup();

    //construct menu
    JBuilderMenu.GROUP_ProjectBuild.add(pbbSubMakeGroup);
    JBuilderMenu.GROUP_ProjectBuild.add(pbbSubMakeNodeGroup);
    pbbSubMakeGroup.add(ACTION_ProjectMake);
    pbbSubMakeGroup.add(ACTION_ProjectRebuild);
    pbbSubMakeNodeGroup.add(ACTION_ProjectNodeMake);
    pbbSubMakeNodeGroup.add(ACTION_ProjectNodeRebuild);

    //construct toolbar
    JBuilderToolBar.GROUP_BuildBar.add(ACTION_ProjectMake);
    JBuilderToolBar.GROUP_BuildBar.add(ACTION_ProjectRebuild);

    //add provider for project view context menu
    ProjectView.registerContextActionProvider(new
                                              ProjectViewContextActionProvider());
  }
}
