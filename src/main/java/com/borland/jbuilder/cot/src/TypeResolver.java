/*
 * Resolves names used in a source file to types, containers, scoped members and hint containers.
 * resolveType is the core. Array and sequence forms recurse on their component type, and string,
 * wide-string, fixed and primitive names come from the built-in factories. Fully scoped names are
 * looked up in the file, then in its includes. Qualified names find their scope through
 * findContainer, and bare names are searched outward through the enclosing scopes. Some unresolved
 * names end in a global lookup through the includes. findScoped and findHintContainer build on
 * resolveType to reach interface members and operation arguments.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArray;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFixed;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotPrimitive;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotSequence;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.cot.CotString;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotWString;

final class TypeResolver {
   SrcFile file;

   /**
    * The file's own types are tried first; the included files are searched only when the file
    * belongs to a file set.
    */
   private CotType lookupFileType(String name) {
      CotType result = file.getType(name);
      if (result == null && file.files != null) {
         result = file.files.getType(file.getIncludes(), name, 0);
      }
      return result;
   }

   /**
    * A null or empty id yields the nearest enclosing container. Otherwise each enclosing scope,
    * from the innermost out, is asked for CotNames.getTypeName(id): interfaces through getType and
    * other containers through getDeclaredType. The first container found whose scoped name ends
    * with the whole id is accepted.
    */
   CotContainer findContainer(CotMarker e, String id) {
      CotSourceElement here = e.getParent();
      if (id == null || id.equals("")) {
         for (; here != null; here = here.getParent()) {
            if (here instanceof CotContainer) {
               return (CotContainer)here;
            }
         }
      } else {
         String leaf = CotNames.getTypeName(id);
         for (; here != null; here = here.getParent()) {
            Object searchItem = null;
            if (here instanceof CotInterface) {
               searchItem = ((CotInterface)here).getType(leaf);
            } else if (here instanceof CotContainer) {
               searchItem = ((CotContainer)here).getDeclaredType(leaf);
            }
            if (searchItem instanceof CotContainer) {
               String full = ((CotScoped)searchItem).getScopedName();
               if (full.endsWith(id)) {
                  return (CotContainer)searchItem;
               }
            }
         }
      }
      return null;
   }

   /**
    * Splits id at the first '.'; for example, "Op.arg" gives base "Op" and inner "arg". An empty
    * base, as in ".x", uses the nearest enclosing type. With an inner part, the result is a member
    * of a type or an argument of an operation; without a dot, the base itself is returned.
    */
   CotHintContainer findHintContainer(CotMarker e, String id) {
      int dotIx = id.indexOf('.');
      String base = dotIx >= 0 ? id.substring(0, dotIx) : id;
      String inner = dotIx >= 0 ? id.substring(dotIx + 1) : null;
      CotScoped baseType = null;
      if (base.equals("")) {
         CotSourceElement parent = e.getParent();
         for (; parent != null; parent = parent.getParent()) {
            if (parent instanceof CotType) {
               baseType = (CotScoped)parent;
               break;
            }
         }
      } else {
         baseType = findScoped(e, base);
      }
      if (dotIx >= 0 && baseType != null) {
         if (baseType instanceof CotType) {
            return ((CotType)baseType).getMember(inner);
         }
         if (baseType instanceof CotOperation) {
            return ((CotOperation)baseType).getArgument(inner);
         }
      }
      return (CotHintContainer)baseType;
   }

   /**
    * A resolvable type is returned first. Otherwise id is treated as an interface member: the
    * scope from CotNames.getScope is resolved, or the nearest enclosing interface is used when the
    * scope is empty. The result is null unless that scope is an interface.
    */
   CotScoped findScoped(CotMarker e, String id) {
      CotType ct = resolveType(e, id);
      if (ct != null) {
         return ct;
      }
      String fullTypeName = CotNames.getScope(id);
      if (fullTypeName.equals("")) {
         CotSourceElement parent = e.getParent();
         for (; parent != null; parent = parent.getParent()) {
            if (parent instanceof CotInterface) {
               ct = (CotType)parent;
               break;
            }
         }
      } else {
         ct = resolveType(e, fullTypeName);
      }
      return ct != null && ct.isInterface() ? (CotScoped)ct.getMember(CotNames.getTypeName(id)) : null;
   }

   CotType resolveType(CotMarker e, String id) {
      // One-element arrays act as out-parameters that receive the component type id and bound from
      // the array or sequence parse.
      String[] componentTypeId = new String[1];
      int[] bounds = new int[1];
      if (CotArray.parse(id, componentTypeId, bounds)) {
         CotType componentType = resolveType(e, componentTypeId[0]);
         // If the component type cannot be resolved, the name falls through to the other forms
         // rather than failing here.
         if (componentType != null) {
            return new CotArray(componentType, bounds[0]);
         }
      }
      if (CotSequence.parse(id, componentTypeId, bounds)) {
         CotType componentType = resolveType(e, componentTypeId[0]);
         if (componentType != null) {
            return new CotSequence(componentType, bounds[0]);
         }
      }
      CotString cts = CotString.forName(id);
      if (cts != null) {
         return cts;
      }
      CotWString ctw = CotWString.forName(id);
      if (ctw != null) {
         return ctw;
      }
      CotFixed ctf = CotFixed.forName(id);
      if (ctf != null) {
         return ctf;
      }
      CotType ctp = CotPrimitive.forName(id);
      if (ctp != null) {
         return ctp;
      }
      // Fully scoped names go straight to the file and include lookup and never reach the outward
      // search or the final fallback.
      if (CotNames.isFullyScoped(id)) {
         return lookupFileType(id);
      }
      int ix = id.lastIndexOf("::");
      if (ix >= 0) {
         CotContainer ct = findContainer(e, id.substring(0, ix));
         if (ct instanceof CotInterface) {
            return ((CotInterface)ct).getType(id.substring(ix + 2));
         }
         // A found container's answer is returned directly, even when it is null.
         if (ct != null) {
            return ct.getDeclaredType(id.substring(ix + 2));
         }
      } else {
         // The innermost scope is searched first, so an inner declaration shadows an outer one
         // with the same name.
         CotSourceElement here = e.getParent();
         CotType ct = null;
         for (; here != null; here = here.getParent()) {
            if (here instanceof CotInterface) {
               ct = ((CotInterface)here).getType(id);
            } else if (here instanceof CotContainer) {
               ct = ((CotContainer)here).getDeclaredType(id);
            }
            if (ct != null) {
               return ct;
            }
         }
      }
      // fall back to a global lookup through the included files
      if (file.files != null) {
         return file.files.getType(file.getIncludes(), "::" + id, 0);
      }
      return null;
   }

   TypeResolver(SrcFile f) {
      file = f;
   }
}
