package com.borland.jbuilder.node.html;

import com.borland.primetime.ui.MergeTreeNode;

/**
 * Structure tree node that carries one of the type codes below, which getStructureIcon uses to
 * pick an icon.
 */
public class HTMLStructure$HTMLStructureNode extends MergeTreeNode {
    // Sorting is disabled so nodes keep document order
    public void sortChildren() {}

    // Type enumerations
    public static final int ELEMENT = 0;
    public static final int ATTRIBUTE = 1;
    public static final int TEXT = 2;
    public static final int COMMENT = 3;
    public static final int ERROR = 4;
    public static final int ERRORFLDR = 5;
    public static final int OTHER = 6;

    private int nodeType;

    /**
     * This is a no-op as well, so sortDescendants on these nodes keeps insertion order.
     */
    public void sortDescendants() {}

    /**
     * The structure argument is not stored.
     */
    public HTMLStructure$HTMLStructureNode(HTMLStructure structure, Object obv, int ty) {

        super(obv);
        nodeType = ty;
    }

    public HTMLStructure$HTMLStructureNode(HTMLStructure structure, Object obv) {
        // The node type defaults to ELEMENT.
        this(structure, obv, ELEMENT);
    }

    public int getType() {
        return nodeType;
    }

    public void setType(int ty) {
        nodeType = ty;
    }

}
