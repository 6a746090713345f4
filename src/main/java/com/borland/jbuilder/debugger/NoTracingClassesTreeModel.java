package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.LazyTreeNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * The classes and packages the debugger does not step into, for one project. The list is read
 * from and saved to DebugPropertyGroup.NO_TRACING_CLASSES.
 */
public class NoTracingClassesTreeModel extends DebugSaveTreeModel {
  private ArrayList classNodes = new ArrayList();
  private JBProject project;

  static ArrayList getClassNodes(NoTracingClassesTreeModel model) {
    return model.classNodes;
  }

  public void addFromArray(String[] array) {
    // A null array changes nothing and does not rebuild.
    if (array == null) {
      return;
    }
    for (int i = 0; i < array.length; i++) {
      ArrayList prop = DebugSaveTreeNode.parseSaveString(array[i]);
      if (prop.size() > 0) {
        NoTracingClassTreeNode node = NoTracingClassTreeNode.createFromString(
            (String[])prop.toArray(new String[prop.size()]), this);
        // Patterns are matched exactly and the first entry read wins; later duplicates are
        // dropped.
        if (node != null && findClass(node.getClassName()) == null) {
          classNodes.add(node);
        }
      }
    }
    // The model is rebuilt once after the whole array, even when nothing was added.
    rebuildModel();
  }

  public NoTracingClassTreeNode findClass(String className) {
    for (int i = 0; i < classNodes.size(); i++) {
      NoTracingClassTreeNode node = (NoTracingClassTreeNode)classNodes.get(i);
      if (node.getClassName().equals(className)) {
        return node;
      }
    }
    return null;
  }

  /**
   * Adds an enabled entry; a pattern already in the list is only enabled again.
   */
  public NoTracingClassTreeNode addClass(String className) {
    NoTracingClassTreeNode node = findClass(className);
    if (node == null) {
      node = new NoTracingClassTreeNode(className, true, this);
      classNodes.add(node);
      rebuildModel();
    }
    else {
      // An existing entry only notifies nodeChanged; the list is not rebuilt.
      node.setNoTracingClassEnabled(true);
    }
    return node;
  }

  public void addClassUsingTool(Component parent) {
    String className = AddDisableTracingDialog.showAddDisableTracingDialog(parent);
    // Null or blank input is ignored. The trim makes " java.*" find an existing "java.*".
    if (className != null && !className.trim().equals("")) { //$NON-NLS-1$
      addClass(className.trim());
    }
  }

  public void removeClass(NoTracingClassTreeNode node) {
    // The model is rebuilt only if the node was in the list.
    if (classNodes.remove(node)) {
      rebuildModel();
    }
  }

  public void clearClasses() {
    classNodes.clear();
    rebuildModel();
  }

  /**
   * The model's own list, not a copy.
   */
  public List getClassList() {
    return classNodes;
  }

  public JBProject getProject() {
    return project;
  }

  public void setProject(JBProject project) {
    this.project = project;
  }

  public NoTracingClassesTreeModel(JBProject project) {
    super(new LazyTreeNode());
    // The placeholder root given to super is replaced at once by the real root.
    setRoot(new NoTracingClassesNode(this));
    this.project = project;
  }
}
