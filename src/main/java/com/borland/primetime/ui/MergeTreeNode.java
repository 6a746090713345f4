/*
 * Merges another node's subtree into this one, reusing an existing child node wherever
 * childComparator matches it to an incoming child. mergeChildren sorts this node's current
 * children and binary-searches them for each incoming child. A match takes the incoming user
 * object and merges recursively, while an unmatched incoming node is moved under this node. The
 * child list is then rebuilt in the incoming order, so current children with no match are dropped.
 */
package com.borland.primetime.ui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class MergeTreeNode extends DefaultMutableTreeNode {
    private static Comparator childComparator = new ChildNodeComparator();

    public MergeTreeNode(Object userObject) {
        super(userObject);
    }

    protected void setChildren(Vector v) {
        children = v;
    }

    /**
     * Returns null, not an empty array, when there are no children.
     */
    protected MergeTreeNode[] getChildrenArray() {
        if (children == null || children.size() == 0)
            return null;

        return children.toArray(new MergeTreeNode[children.size()]);
    }

    protected Vector getChildren() {
        return children;
    }

    public void mergeChildren(MergeTreeNode child) {
        final MergeTreeNode[] orig = getChildrenArray();
        MergeTreeNode[] newChildren = child.getChildrenArray();

        if (orig != null) {
            // sort to facilitate binary search
            Arrays.sort(orig, childComparator);
        }

        if (newChildren != null) {
            Vector newv = new Vector();

            for (int i = 0; i < newChildren.length; i++) {
                MergeTreeNode test = newChildren[i];
                int ii = orig == null ? -1 : Arrays.binarySearch(orig, test, childComparator);
                if (ii >= 0) {
                    MergeTreeNode orignode = orig[ii];
                    orig[ii] = null;
                    // Re-sort so orig stays ordered for the next binary search
                    Arrays.sort(orig, childComparator);
                    orignode.setUserObject(test.getUserObject());
                    orignode.mergeChildren(test);
                    newv.add(orignode);
                } else {
                    // Adding detaches test from the incoming node, which does not disturb the loop
                    // because it walks a snapshot array.
                    add(test);
                    newv.add(test);
                    test.setParent(this);
                }
            }
            setChildren(newv);
        } else {
            setChildren(null);
        }
    }
}
