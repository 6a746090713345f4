/*
 * A tree node bound to its IDLStructure, so that StructureNodeComparator can read that structure's
 * sort mode. sortChildren sorts this node's children with a comparator tied to this node and
 * replaces the children vector. sortDescendants then repeats that step on each child, so one call
 * on the root sorts the whole tree.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.ui.MergeTreeNode;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

class StructureTreeNode
  extends MergeTreeNode
{
    static IDLStructure getStructure(StructureTreeNode node)
    {
        return node.structure;
    }

    private final IDLStructure structure;

    public void sortDescendants()
    {
        if (children != null) {
            Enumeration ch = children.elements();
            while (ch.hasMoreElements()) {
                ((StructureTreeNode)ch.nextElement()).sortChildren();
            }
        }
    }

    public void sortChildren()
    {
        Object[] array = getChildrenArray();
        // With no children there is nothing to sort and no recursion.
        if (array == null) {
            return;
        }

        Arrays.sort(array, new StructureNodeComparator(this));

        children = new Vector(Arrays.asList(array));
        sortDescendants();
    }

    public StructureTreeNode(IDLStructure structure, Object userObject)
    {
        super(userObject);
        this.structure = structure;
    }
}
