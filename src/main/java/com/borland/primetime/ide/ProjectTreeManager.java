/*
 * Caches one project tree per project, plus one scroll pane around it, in two maps keyed by
 * project. Both are created on demand, and both are dropped when the project is released.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

class ProjectTreeManager {

  public void releaseProject(Project project)
  {
    // Looks up without creating, so releasing a project that has no tree builds none. Both map
    // entries are removed either way.
    ProjectTree projectTree = getTree(project, false);
    if( projectTree != null ) {
      projectTree.releaseProject();
    }
    trees.remove(project);
    components.remove(project);
  }

  public JComponent getComponent(Project project, boolean create) {
    // The scroll pane is cached on its own, so each tree is wrapped only once.
    JComponent component = (JComponent) components.get(project);

    if (component == null && create) {
      ProjectTree tree = getTree(project, create);
      component = new JScrollPane(tree);
      components.put(project, component);
    }

    return component;
  }

  public JComponent getComponent(Project project) {
    return getComponent(project, true);
  }

  public ProjectTree getTree(Project project, boolean create) {
    ProjectTree result = (ProjectTree) trees.get(project);
    if(result == null && create) {
      result = new ProjectTree(view, project);
      trees.put(project, result);
    }
    return result;
  }

  /**
   * The one-argument overloads create the tree or pane when missing.
   */
  public ProjectTree getTree(Project p) {return getTree(p, true);}

  ProjectTreeManager(ProjectView projectView) {
    view = projectView;
    trees = new HashMap();
    components = new HashMap();
  }

  private final ProjectView view;
  HashMap components;
  HashMap trees;
}
