package com.borland.primetime.node;

/**
 * Told about changes to the nodes and properties of a Project.
 *
 * @see Project#addProjectListener
 */
public interface ProjectListener {
  /**
   * The node changed, e.g. it got a new name.
   */
  void nodeChanged(Project project, Node node);

  /**
   * Children were added to or removed from the node.
   */
  void nodeChildrenChanged(Project project, Node node);

  /**
   * A property of the project changed; a null value means the property is not set.
   */
  void projectPropertyChanged(Project project, String category, String property,
      String oldValue, String newValue);
}
