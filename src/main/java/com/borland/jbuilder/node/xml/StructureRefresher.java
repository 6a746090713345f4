/*
 * Swaps a newly parsed tree into a structure's model while keeping the set of nodes the user had
 * expanded.
 */
package com.borland.jbuilder.node.xml;

import com.borland.jbuilder.node.xml.XMLStructure.XMLStructureNode;

import java.util.List;

class StructureRefresher implements Runnable {
  private final XMLStructure structure;
  private final XMLStructureNode root;

  public void run() {
    // Read before the root is replaced, because afterwards the old nodes are no longer in the
    // model.
    List expandState = structure.getExpandState();
    root.sortDescendants();
    XMLStructure.treeModelOf(structure).setRoot(root);
    XMLStructure.treeModelOf(structure).nodeStructureChanged(root);
    structure.setExpandState(expandState);
  }

  StructureRefresher(XMLStructure structure, XMLStructureNode root) {
    this.structure = structure;
    this.root = root;
  }
}
