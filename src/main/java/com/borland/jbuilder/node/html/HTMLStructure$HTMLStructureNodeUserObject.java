package com.borland.jbuilder.node.html;

/**
 * Label plus position; toString returns name, which is the text the tree shows.
 */
public class HTMLStructure$HTMLStructureNodeUserObject {
    public int column;
    public int lineNo;
    public String name;

    public String toString() {
        return name;
    }

    /**
     * The arguments are (row, column, name), and they are stored as lineNo and column.
     */
    public HTMLStructure$HTMLStructureNodeUserObject(HTMLStructure structure, int rw, int cel, String nam) {
        column = cel;
        lineNo = rw;
        name = nam;
    }
}
