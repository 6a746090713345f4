package com.borland.jbuilder.node.xml;

import static org.junit.Assert.assertTrue;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The structure of an XML file in its tree: a new tree from a reparse keeps the nodes the user
 * had expanded.
 */
public class XMLStructureTest {

  @Test
  public void aRefreshKeepsTheExpandedNodesOpen() {
    XMLStructure structure = new XMLStructure();
    JTree tree = new JTree();
    structure.setTree(tree);
    new StructureRefresher(structure, build(structure)).run();
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    tree.expandPath(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)}));

    new StructureRefresher(structure, build(structure)).run();
    root = (TreeNode)tree.getModel().getRoot();
    assertTrue(tree.isExpanded(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)})));
  }

  /** root > orders > order > item */
  static XMLStructure.XMLStructureNode build(XMLStructure s) {
    XMLStructure.XMLStructureNode root = node(s, "XML");
    XMLStructure.XMLStructureNode orders = node(s, "orders");
    XMLStructure.XMLStructureNode order = node(s, "order");
    root.add(orders);
    orders.add(order);
    order.add(node(s, "item"));
    return root;
  }

  static XMLStructure.XMLStructureNode node(XMLStructure s, String name) {
    return s.new XMLStructureNode(s.new XMLStructureNodeUserObject(1, 1, name));
  }
}
