package com.borland.primetime.node.ui;

import com.borland.primetime.node.Project;

/**
 * Named factory of the pages of the NodeChooser; the name is the title of the page's tab.
 *
 * @see NodeChooser#registerNodeChooserPageFactory
 */
public abstract class NodeChooserPageFactory {

  /**
   * Fixed at construction; getName returns it as the tab title.
   */
  private String name;

  public NodeChooserPageFactory(String name) {
    this.name = name;
  }

  /**
   * Creates a page that chooses nodes of the given project.
   */
  public abstract NodeChooserPage createNodeChooserPage(Project project);

  /**
   * Whether this factory offers a page for the given project (which may be null). By default
   * every project is supported.
   */
  public boolean supportsProject(Project project) {
    // Subclasses override this to hide their page for some projects, the null project included.
    return true;
  }

  /**
   * @return The name of the pages of this factory
   */
  public String getName() {
    return name;
  }
}
