package com.borland.jbuilder.node.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The structure of an IDL file: its includes under the includes element, its modules and
 * interfaces with their parents, operations and attributes; a new tree from a reparse keeps the
 * nodes the user had expanded.
 */
public class IDLStructureBuilderTest {

  @Test
  public void theStructureListsIncludesTypesParentsAndMembers() {
    String idl = "#include \"orb.idl\"\n" +
                 "module Bank {\n" +
                 "  interface Account {\n" +
                 "    float balance();\n" +
                 "    void deposit(in float amount);\n" +
                 "    attribute string owner;\n" +
                 "  };\n" +
                 "  interface Checking : Account { };\n" +
                 "};\n";
    final StringBuffer tree = new StringBuffer();
    new IDLStructureBuilder(null, idl.getBytes()).parse(new IDLStructureHost() {
      public void newElement(IDLStructureElement element) {
        tree.append(element.type).append(' ').append(element.name).append('(');
      }

      public void endElement() {
        tree.append(')');
      }
    });
    assertEquals("18 Includes(19 orb.idl())" +
                 "3 Bank(4 Account(13 balance()()13 deposit(float)()12 owner())4 Checking(20 Account()))",
                 tree.toString());
  }

  @Test
  public void aRefreshKeepsTheExpandedNodesOpen() {
    IDLStructure structure = new IDLStructure();
    JTree tree = new JTree();
    structure.setTree(tree);
    String idl = "module Bank {\n  interface Account {\n    float balance();\n  };\n};\n";
    new StructureUpdater(structure, parse(structure, idl)).run();
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    tree.expandPath(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)}));

    new StructureUpdater(structure, parse(structure, idl)).run();
    root = (TreeNode)tree.getModel().getRoot();
    assertTrue(tree.isExpanded(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)})));
  }

  static StructureTreeNode parse(IDLStructure structure, String idl) {
    StructureTreeNode root = new StructureTreeNode(structure, null);
    new IDLStructureBuilder(null, idl.getBytes()).parse(new StructureTreeBuilderHost(structure, root));
    return root;
  }
}
