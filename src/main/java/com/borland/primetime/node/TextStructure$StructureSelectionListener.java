package com.borland.primetime.node;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Forwards selection changes to nodeSelected only while the tree is showing. Changes made while it
 * is hidden are ignored, as are roots that are not DefaultMutableTreeNode.
 */
public class TextStructure$StructureSelectionListener
  implements TreeSelectionListener
{
  private final TextStructure structure;
  private JTree tree;

  public void valueChanged(TreeSelectionEvent paramTreeSelectionEvent)
  {
    Object localObject = this.tree.getLastSelectedPathComponent();
    if (this.tree.isShowing()) {
      if ((localObject instanceof DefaultMutableTreeNode))
      {
        DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)localObject;
        this.structure.nodeSelected(localDefaultMutableTreeNode);
      }
    }
  }

  public TextStructure$StructureSelectionListener(TextStructure structure, JTree paramJTree)
  {
    this.structure = structure;
    this.tree = paramJTree;
  }
}
