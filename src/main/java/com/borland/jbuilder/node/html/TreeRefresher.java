/*
 * Installs a newly built structure node as the root of the structure's tree model, keeping the
 * expand state that was in place. run reads the old root and the expand state before the swap. It
 * then sorts the new root's descendants, sets and announces the new root, and reapplies the saved
 * state. When a tree view exists, each top-level child whose text matches no child of the old root
 * is passed to the structure's expand helper along with the new root.
 */
package com.borland.jbuilder.node.html;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class TreeRefresher implements Runnable {
    private final HTMLStructure structure;
    private final HTMLStructure.HTMLStructureNode node;

    public void run() {
        // Read before setRoot replaces it; the old root must be an HTMLStructureNode or the cast
        // fails.
        DefaultMutableTreeNode prevRoot = (HTMLStructure.HTMLStructureNode) HTMLStructure.accessTreeModel(this.structure).getRoot();
        // Captured while the old root is still installed, then reapplied after the swap.
        List expandedNodes = this.structure.getExpandState();
        this.node.sortDescendants();
        HTMLStructure.accessTreeModel(this.structure).setRoot(this.node);
        HTMLStructure.accessTreeModel(this.structure).nodeStructureChanged(this.node);
        this.structure.setExpandState(expandedNodes);
        if (HTMLStructure.accessTree(this.structure) != null) {
            int newChildCount = this.node.getChildCount();
            int prevChildCount = prevRoot.getChildCount();
            // Handle top-level children that did not exist under the previous root
            for (int i = 0; i < newChildCount; i++) {
                TreeNode newChildNode = this.node.getChildAt(i);
                boolean found = false;
                for (int j = 0; j < prevChildCount; j++) {
                    TreeNode prevChildNode = prevRoot.getChildAt(j);
                    // Matching compares toString text only. For example, with old children "HEAD"
                    // and "BODY" and new children "HEAD", "BODY" and "FORM", only "FORM" reaches
                    // the expand helper; a renamed node counts as new.
                    if (prevChildNode.toString().compareTo(newChildNode.toString()) == 0) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    HTMLStructure.accessExpandNodeIfNeeded(this.structure, newChildNode, this.node);
                }
            }
        }
    }

    TreeRefresher(HTMLStructure structure, HTMLStructure.HTMLStructureNode node) {
        this.structure = structure;
        this.node = node;
    }
}
