/*
 * Orders sibling nodes of the IDL structure tree. Each element type gets a weight: includes 1,
 * super and supported types 2, type declarations 3, initializers 4, operations 5, and members,
 * union members, forwards and attributes 6; any other type gets 0. Weight-0 nodes always come
 * before weighted ones. After that, the sort mode of the structure that owns the parent node
 * decides whether weights or case-insensitive names are compared, with the element's order value
 * as the final tie-break.
 */
package com.borland.jbuilder.node.idl;

import java.util.Comparator;

class StructureNodeComparator
  implements Comparator
{
    /**
     * The parent whose children are being sorted. It is used only to reach the owning IDLStructure
     * and its current sort mode.
     */
    private final StructureTreeNode structureNode;

    StructureNodeComparator(StructureTreeNode structureNode)
    {
        this.structureNode = structureNode;
    }

    public int compare(Object o1, Object o2)
    {
        StructureTreeNode node1 = (StructureTreeNode)o1;
        StructureTreeNode node2 = (StructureTreeNode)o2;

        IDLStructureElement stru1 = (IDLStructureElement)node1.getUserObject();
        IDLStructureElement stru2 = (IDLStructureElement)node2.getUserObject();

        // The two switches below must stay identical, or the comparison stops being symmetric.
        int weight1 = 0, weight2 = 0;

        switch (stru1.type) {
          case IDLStructureConstants.TYPE_SUPER_STRUCTURE:
          case IDLStructureConstants.TYPE_SUPER_VALUE:
          case IDLStructureConstants.TYPE_SUPER_INTERFACE:
          case IDLStructureConstants.TYPE_SUPPORT:
            weight1 = 2;
            break;
          case IDLStructureConstants.TYPE_INCLUDE:
            weight1 = 1;
            break;
          case IDLStructureConstants.TYPE_INITIALIZER:
            weight1 = 4;
            break;
          case IDLStructureConstants.TYPE_OPERATION:
            weight1 = 5;
            break;
          case IDLStructureConstants.TYPE_MEMBER:
          case IDLStructureConstants.TYPE_UNION_MEMBER:
          case IDLStructureConstants.TYPE_FORWARD:
            weight1 = 6;
            break;
          case IDLStructureConstants.TYPE_ATTRIBUTE:
            weight1 = 6;
            break;
          case IDLStructureConstants.TYPE_STRUCT:
          case IDLStructureConstants.TYPE_UNION:
          case IDLStructureConstants.TYPE_ENUM:
          case IDLStructureConstants.TYPE_EXCEPTION:
          case IDLStructureConstants.TYPE_CONST:
          case IDLStructureConstants.TYPE_ALIAS:
          case IDLStructureConstants.TYPE_VALUE:
          case IDLStructureConstants.TYPE_INTERFACE:
          case IDLStructureConstants.TYPE_MODULE:
            weight1 = 3;
            break;
        }

        switch (stru2.type) {
          case IDLStructureConstants.TYPE_SUPER_STRUCTURE:
          case IDLStructureConstants.TYPE_SUPER_VALUE:
          case IDLStructureConstants.TYPE_SUPER_INTERFACE:
          case IDLStructureConstants.TYPE_SUPPORT:
            weight2 = 2;
            break;
          case IDLStructureConstants.TYPE_INCLUDE:
            weight2 = 1;
            break;
          case IDLStructureConstants.TYPE_INITIALIZER:
            weight2 = 4;
            break;
          case IDLStructureConstants.TYPE_OPERATION:
            weight2 = 5;
            break;
          case IDLStructureConstants.TYPE_MEMBER:
          case IDLStructureConstants.TYPE_UNION_MEMBER:
          case IDLStructureConstants.TYPE_FORWARD:
            weight2 = 6;
            break;
          case IDLStructureConstants.TYPE_ATTRIBUTE:
            weight2 = 6;
            break;
          case IDLStructureConstants.TYPE_STRUCT:
          case IDLStructureConstants.TYPE_UNION:
          case IDLStructureConstants.TYPE_ENUM:
          case IDLStructureConstants.TYPE_EXCEPTION:
          case IDLStructureConstants.TYPE_CONST:
          case IDLStructureConstants.TYPE_ALIAS:
          case IDLStructureConstants.TYPE_VALUE:
          case IDLStructureConstants.TYPE_INTERFACE:
          case IDLStructureConstants.TYPE_MODULE:
            weight2 = 3;
            break;
        }

        // When exactly one side is unweighted, that side sorts first. When both are unweighted,
        // the later branches see equal weights or a zero weight, so the result comes from the
        // order comparison.
        if ((weight1 == 0) ^ (weight2 == 0)) {
                return (weight1 == 0 ? -1 : 1);
        }

        // Bit 4 (separate by kind): different weights decide. An operation (5) against an
        // attribute (6) gives 5 - 6 = -1, so the operation comes first.
        if ((IDLStructure.getSortMode(StructureTreeNode.getStructure(this.structureNode)) &
             4) != 0) {
            if (weight1 != weight2) {
                return weight1 - weight2;
            }

        }

        // Bit 1 (alphabetical): names decide between weighted nodes of equal weight, or of any
        // weight when separation is off. With separation off, attribute "a" sorts before operation
        // "b".
        if ((IDLStructure.getSortMode(StructureTreeNode.getStructure(this.structureNode)) &
             1) != 0) {
            if ((weight1 > 0) && (weight2 > 0)) {
                return stru1.name.compareToIgnoreCase(stru2.name);
            }

        }

        // The fallback keeps order values in sequence: 3 against 7 gives -4, so the first stays
        // first.
        return stru1.order - stru2.order;
    }
}
