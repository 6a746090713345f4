/*
 * Receives the parser's element callbacks and grows the structure tree under the given root.
 * newElement appends a node under current, pushes the old current and descends into the new node;
 * endElement pops back to the parent. Every endElement must pair with an earlier newElement, or
 * remove(-1) throws.
 */
package com.borland.jbuilder.node.idl;

import java.util.ArrayList;

class StructureTreeBuilderHost
  implements IDLStructureHost
{
    private final IDLStructure structure;
    private final StructureTreeNode rootNode;

    ArrayList parentStack;

    StructureTreeNode current;

    StructureTreeBuilderHost(IDLStructure structure, StructureTreeNode root)
    {
        this.structure = structure;
        this.rootNode = root;
        this.current = this.rootNode;
        this.parentStack = new ArrayList();
    }

    public void endElement()
    {
        this.current = ((StructureTreeNode)this.parentStack.remove(this.parentStack.size() - 1));
    }

    public void newElement(IDLStructureElement element)
    {
        StructureTreeNode createdNode = new StructureTreeNode(structure, element);
        this.current.add(createdNode);

        this.parentStack.add(this.current);

        this.current = createdNode;
    }
}
