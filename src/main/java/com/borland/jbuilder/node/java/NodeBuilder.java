/*
 * Builds a JavaStructureNode tree from nested callbacks: newElement appends a node under the
 * current one and descends into it, and endElement climbs back through a stack of parents.
 */
package com.borland.jbuilder.node.java;

import java.util.ArrayList;

class NodeBuilder implements JavaStructureHost {

  ArrayList parentStack;
  JavaStructureNode currentNode;
  private final JavaStructureNode rootNode;

  public void endElement() {
    // Each call must match an earlier newElement; an extra call removes index -1 and throws
    // IndexOutOfBoundsException.
    currentNode = (JavaStructureNode) parentStack.remove(parentStack.size() - 1);
  }

  public void newElement(JavaStructureElement element) {
    JavaStructureNode node = new JavaStructureNode(element);
    currentNode.add(node);
    parentStack.add(currentNode);
    currentNode = node;
  }

  NodeBuilder(JavaStructureNode rootNode) {
    this.rootNode = rootNode;
    currentNode = this.rootNode;
    parentStack = new ArrayList();
  }
}
