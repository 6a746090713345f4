/*
 * Turns a Java structure parse's element callbacks into a JavaStructureNode tree. newElement
 * attaches a node under current, saves current on the stack and descends. endElement restores the
 * saved parent, so each call must pair with an earlier newElement. On an empty stack, remove(-1)
 * throws.
 */
package com.borland.jbuilder.node.html;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureHost;
import com.borland.jbuilder.node.java.JavaStructureNode;

import java.util.ArrayList;

class StructureTreeBuilder implements JavaStructureHost {
  final private JavaStructureNode root;
  ArrayList stack;
  JavaStructureNode current;

  StructureTreeBuilder(JavaStructureNode root) {
    this.root = root;
    this.current = this.root;
    this.stack = new ArrayList();
  }

  public void endElement() {
    current = (JavaStructureNode) stack.remove(stack.size()-1);
  }

  public void newElement(JavaStructureElement jse) {
    final JavaStructureNode node = new JavaStructureNode(jse);
    current.add(node);
    stack.add(current);
    current = node;
  }
}
