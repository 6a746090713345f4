package com.borland.jbuilder.node.idl;

import java.util.Comparator;

/**
 * Orders siblings in three tiers: by kind when the kind bit (4) is set, then by name when the
 * alphabetic bit (1) is set, and otherwise by the element's order field.
 */
class StructureNodeComparator
  implements Comparator
{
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

        // Weight 0 marks a type that none of the cases list, such as error entries.
        int weight1 = 0, weight2 = 0;

        switch (stru1.type) {
          case 22 /* SuperStructure */:
          case 21 /* SuperValue */:
          case 20 /* SuperInterface */:
          case 23 /* Support */:
            weight1 = 2;
            break;
          case 19 /* IDL Include */:
            weight1 = 1;
            break;
          case 14 /* Initializer */:
            weight1 = 4;
            break;
          case 13 /* Operation */:
            weight1 = 5;
            break;
          case 15 /* Member */:
          case 16 /* U.Member */:
          case 17 /* Forward */:
            weight1 = 6;
            break;
          case 12 /* Attribute */:
            weight1 = 6;
            break;
          case 8 /* Structure */:
          case 11 /* Union */:
          case 10 /* Enum */:
          case 9 /* Exception */:
          case 7 /* Const */:
          case 6 /* Alias */:
          case 5 /* Value */:
          case 4 /* Interface */:
          case 3 /* Module */:
            weight1 = 3;
            break;
        }

        switch (stru2.type) {
          case 22 /* SuperStructure */:
          case 21 /* SuperValue */:
          case 20 /* SuperInterface */:
          case 23 /* Support */:
            weight2 = 2;
            break;
          case 19 /* IDL Include */:
            weight2 = 1;
            break;
          case 14 /* Initializer */:
            weight2 = 4;
            break;
          case 13 /* Operation */:
            weight2 = 5;
            break;
          case 15 /* Member */:
          case 16 /* U.Member */:
          case 17 /* Forward */:
            weight2 = 6;
            break;
          case 12 /* Attribute */:
            weight2 = 6;
            break;
          case 8 /* Structure */:
          case 11 /* Union */:
          case 10 /* Enum */:
          case 9 /* Exception */:
          case 7 /* Const */:
          case 6 /* Alias */:
          case 5 /* Value */:
          case 4 /* Interface */:
          case 3 /* Module */:
            weight2 = 3;
            break;
        }

        // When exactly one side is unweighted, that side sorts first in every mode; for example,
        // error entries come before everything else.
        if ((weight1 == 0) ^ (weight2 == 0)) {
                return (weight1 == 0 ? -1 : 1);
        }

        if ((IDLStructure.getSortMode(StructureTreeNode.getStructure(this.structureNode)) &
             4) != 0) {
            if (weight1 != weight2) {
                // Lower weights sort first: includes, then parents, then types, initializers,
                // operations, and finally members and attributes.
                return weight1 - weight2;
            }

        }

        if ((IDLStructure.getSortMode(StructureTreeNode.getStructure(this.structureNode)) &
             1) != 0) {
            // Two unweighted elements are never compared by name; they keep their order relative
            // to each other.
            if ((weight1 > 0) && (weight2 > 0)) {
                return stru1.name.compareToIgnoreCase(stru2.name);
            }

        }

        // The final tie-break is the element's order field, so with no flags set, elements appear
        // in that order.
        return stru1.order - stru2.order;
    }
}
