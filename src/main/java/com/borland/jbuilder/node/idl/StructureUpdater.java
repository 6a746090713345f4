/*
 * Installs a freshly parsed root on the event thread. It saves the tree's expansion state, sorts
 * the new root, sets it into the model, fires a structure change, then reapplies the saved state.
 * Saving must come before setRoot, which replaces the nodes that state describes.
 */
package com.borland.jbuilder.node.idl;

import java.util.List;

class StructureUpdater
  implements Runnable
{
    private final IDLStructure structure;
    private final StructureTreeNode root;

    StructureUpdater(IDLStructure structure, StructureTreeNode root)
    {
        this.structure = structure;
        this.root = root;
    }

    public void run()
    {
        List expand = this.structure.getExpandState();

        root.sortChildren();

        IDLStructure.getTreeModel(structure).setRoot(root);
        IDLStructure.getTreeModel(structure).nodeStructureChanged(root);
        structure.setExpandState(expand);
    }
}
