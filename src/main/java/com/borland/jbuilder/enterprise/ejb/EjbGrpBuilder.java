/*
 * Registers, only when enterprise features are enabled, a code generator that turns each EJB-group
 * node reached in a build into work. It collects the Java source nodes of every bean in the group
 * and queues them for building. It then adds an EjbGrpBuildTask for the group to the build
 * process. The same class also supplies property pages: a group page for EJB-group nodes that
 * belong to a project, and a build page for projects whose application server's default name
 * contains the WebLogic name.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicAppServer51;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

/**
 * Code generator that builds the enterprise beans of EJB-group nodes.
 */
public class EjbGrpBuilder implements CodeGenerator {
  public static final String PAGE_NAME = EjbStrings.getString(69);

  public PropertyPageFactory getPageFactory(Object object) {
    if (object instanceof EJBGRPFileNode) {
      // A group node that is not yet attached to a project gets no page.
      if(((Node)object).getProject() == null)
        return null;
      return new EjbGroupPageFactory(object, EjbGrpPropertyPage.PAGE_NAME);
    } else if (object instanceof JBProject) {
      AppServer as = AppServerManager.getAppServer((JBProject)object);
      String WEBLOGIC = WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME;
      // The match is by substring, so any server whose default name contains the WebLogic constant
      // gets this page; every other server falls through to null.
      if (as.getDefaultName().indexOf(WEBLOGIC) > -1) {
        // add weblogic build property page
        return new WebLogicBuildPageFactory(object, PAGE_NAME);
      }

    }
    return null;
  }

  /**
   * Adds the given node and then only its direct display children that are Java files; deeper
   * descendants are not visited, and a null node adds nothing.
   */
  private static void addNodeWithChildren(ArrayList arrayList, JavaFileNode javaFileNode) {
    if (javaFileNode != null) {
      arrayList.add(javaFileNode);
      Node[] children = javaFileNode.getDisplayChildren();
      for (int i = 0; i < children.length; i++) {
        if (children[i] instanceof JavaFileNode) {
          arrayList.add(children[i]);
        }
      }
    }
  }

  /**
   * For each bean, nodes are added in this order: bean class, remote, home, primary key, abstract
   * base, each followed by its Java children. The result is an empty array when enterprise
   * features are off or no beans are found. Beans whose descriptor lookup returns null are
   * skipped.
   */
  public static Node[] getEjbNodes(EJBGRPFileNode egrp) {
    ArrayList ejbNodes = new ArrayList();
    if (JBuilderInfo.isEntEnabled() == false) {
      return (Node[])ejbNodes.toArray(Node.EMPTY_ARRAY);
    }
    String[] ejbs = EjbGrpUtils.findEnterpriseBeans(egrp);
    if (ejbs != null && ejbs.length > 0) {
      for (int i = 0; i < ejbs.length; i++) {
        EjbReference er = EjbGrpUtils.getEjbDescriptor(egrp, ejbs[i]);
        if (er != null) {
          addNodeWithChildren(ejbNodes, EjbGrpUtils.getBeanNode(er));
          addNodeWithChildren(ejbNodes, EjbGrpUtils.getRemoteNode(er));
          addNodeWithChildren(ejbNodes, EjbGrpUtils.getHomeNode(er));
          addNodeWithChildren(ejbNodes, EjbGrpUtils.getPrimaryKeyNode(er));
          addNodeWithChildren(ejbNodes, EjbGrpUtils.getAbstractBaseNode(er));
        }
      }
    }
    return (Node[])ejbNodes.toArray(Node.EMPTY_ARRAY);
  }

  public void updateBuildProcess(BuildProcess process, Node node) {
    if (node instanceof EJBGRPFileNode) {
      EJBGRPFileNode egrp = (EJBGRPFileNode)node;
      Node[] ejbNodes = getEjbNodes(egrp);
      // A group with no bean sources gets neither a build of its nodes nor a group task.
      if (ejbNodes.length > 0) {
        BuildActionPool.buildNodes(null, ejbNodes, false, true);
        EjbGrpBuildTask task = new EjbGrpBuildTask(egrp);
        // The task is both stored under the BUILD_TASK key and appended to the process's task
        // list.
        process.putTask(EjbGrpBuildTask.BUILD_TASK, task);
        process.getBuildTaskList().add(task);
      }
    }
  }

  /**
   * Entry point of the OpenTool subsystem.
   *
   * @param majorVersion Major version number of the Open API
   * @param minorVersion Minor version number of the Open API
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    if (JBuilderInfo.isEntEnabled()) {
      BuilderManager.registerBuilder(new EjbGrpBuilder());
    }
  }
}
