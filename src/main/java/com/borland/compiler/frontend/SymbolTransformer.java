/*
 * Turns front-end symbol-table objects into numbered symbols recorded through the shared static
 * BackendTracer. transform dispatches on an object's kind to the class, variable and function
 * methods. Each of those returns early when the object already has a nonzero forward symbol, and
 * stores any new symbol with forwardTo, so repeated and recursive requests reuse one symbol.
 * transformTyp maps primitive tags to the symbols built by initPrimitives, which must run first;
 * class and array tags create an object type and then transform the class, which fillClass
 * completes with its ancestor, interfaces and member fields. Imported classes and members are
 * registered against their owner's unit and collected in importedClasses.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.LinkedList;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;
import com.borland.compiler.util.Hashtable;

class SymbolTransformer implements Backend, com.borland.compiler.frontend.Constants {
    /** The back end that records the symbols; every call goes through its tracer. */
    static BackendTracer symbolWriter = new BackendTracer();
    static int maxSlot;
    /**
     * Name given to symbols that have no object; see addSymbol.
     */
    static Name emptyName;
    /**
     * Replaces Basic.initS as the symbol name in addSymbol.
     */
    static Name initName;
    /**
     * Eight entries, filled by initPrimitives in the order int, long, float, double, null, byte,
     * char, short.
     */
    static int[] primitiveSyms;
    /**
     * Index type of the elements array of array classes; initPrimitives sets it to intMaxSym,
     * whose range is 0 to Integer.MAX_VALUE.
     */
    static int intIndexSym;
    static int zeroSym;
    static int booleanArraySym;
    static int booleanSym;
    static int nullSym;
    static int voidSym;
    static int shortSym;
    static int charSym;
    static int byteSym;
    static int doubleSym;
    static int floatSym;
    static int longMaxSym;
    static int longSym;
    static int intMaxSym;
    static int intSym;
    /**
     * This and elemTypeVar exist only to give names to the fields fillClass adds to array classes;
     * they have no type or owner.
     */
    static VarObj elementsVar;
    static VarObj elemTypeVar;
    /**
     * List of imported classes, prepended to by transformClass and reset to null by
     * initPrimitives.
     */
    static LinkedList importedClasses;
    
    /**
     * Opens a new unit for typ's class, records a kind-20 symbol under the class's link name, and
     * stores it both as the class's syunit and as the unit's own symbol; transformTyp passes the
     * returned unit number to genObjectType.
     */
    static int declareClass(Typ typ) {
        final ClassObj cls = typ.obj;
        final int unit = SymbolTransformer.symbolWriter.genUnit();
        cls.syunit = addNamedSymbol(20, 0, 0, 0, 0, unit, cls, cls.linkName(true));
        SymbolTransformer.symbolWriter.setUnitSymbol(unit, cls.syunit);
        return unit;
    }
    
    /**
     * Recurses into the sibling before handling the current entry, so objects are transformed from
     * the end of the sibling chain back to its head; each object is completed before it is
     * transformed.
     */
    static void transformAll(final ScopeEntry scopeEntry, final TransformContext transformContext) {
        if (scopeEntry != null) {
            transformAll(scopeEntry.sibling, transformContext);
            transform(scopeEntry.obj.complete(), transformContext);
        }
    }
    
    /**
     * Returns 0 for null. Kind 2 goes to transformClass, 4 to transformVar and 8 to transformFun;
     * any other kind raises CompilerError.
     */
    static int transform(final Obj obj, final TransformContext transformContext) {
        if (obj == null) {
            return 0;
        }
        if (Proj.cur.switches.verbose) {
            System.out.println("transforming " + obj);
        }
        switch (obj.kind) {
            case 2: {
                return transformClass((ClassObj)obj, transformContext);
            }
            case 4: {
                return transformVar((VarObj)obj, transformContext);
            }
            case 8: {
                return transformFun((FunObj)obj, transformContext);
            }
            default: {
                throw new CompilerError("bad transform kind: " + obj);
            }
        }
    }
    
    /**
     * Returns the cached symbol when there is one. Transforming the type can come back here,
     * because transformTyp for tag 11 calls transformType, which transforms the class; so forward
     * must be checked again afterwards.
     */
    static int transformClass(final ClassObj obj, final TransformContext transformContext) {
        if (obj.forward != 0) {
            return obj.forward;
        }
        final int typSym = transformTyp(obj.typ, transformContext);
        if (obj.forward != 0) {
            return obj.forward;
        }
        Attr.attribClass(0, obj);
        // A class counts as imported when it is not the class being filled and its type has tag
        // 11; such classes get flag 8 and scope -1. transformType makes the class its own
        // currentClass, so a class reached that way is never imported.
        final boolean imported = obj != transformContext.currentClass && obj.typ.tag == 11;
        int flags = 0;
        int scope = 0;
        if (imported) {
            flags = 8;
            scope = -1;
        }
        final int classSym = addNamedSymbol(18, flags, scope, 0, typSym, 0, obj, obj.linkName(true));
        // Only the unit class, imported classes and tag-13 types store their symbol and get
        // filled. For any other class the symbol is returned but obj.forward stays 0. forwardTo
        // runs before fillClass, so members that refer back to this class find classSym instead of
        // recursing.
        if (obj == transformContext.unitClass || imported || obj.typ.tag == 13) {
            obj.forwardTo(classSym);
            // Binds the type's symbol to the class symbol only if nothing has been bound to it
            // yet.
            if (SymbolTransformer.symbolWriter.lookupChecked(obj.typ.forward) == 0) {
                SymbolTransformer.symbolWriter.setSymbol(obj.typ.forward, obj.forward);
            }
            fillClass(obj, transformContext);
            // Called only after fillClass has added the ancestor, the fields and the method
            // symbols to the type.
            SymbolTransformer.symbolWriter.addVMT(obj.typ.forward);
            if (imported) {
                if (Proj.cur.switches.verbose) {
                    System.out.println("importing " + obj);
                    if (Proj.cur.switches.printTree) {
                        SymbolTransformer.symbolWriter.traceStream.println("importing " + obj);
                    }
                }
                // Registers the class symbol as imported from its own unit and records that the
                // current unit uses that unit.
                SymbolTransformer.symbolWriter.addImportedSymbol(obj.syunit, obj.forward);
                SymbolTransformer.importedClasses = new LinkedList(obj, SymbolTransformer.importedClasses);
                SymbolTransformer.symbolWriter.addUsedUnit(transformContext.unit, obj.syunit);
            }
        }
        return classSym;
    }
    
    /**
     * Transforms the owner first. Filling the owner can transform this function, so forward is
     * checked again. The base flag is 64, modifier 0x1 adds 0x2, and 0x4 adds 0x4; for example,
     * modifiers 0x5 give flags 0x46.
     */
    static int transformFun(final FunObj obj, final TransformContext transformContext) {
        if (obj.forward != 0) {
            return obj.forward;
        }
        transform(obj.owner, transformContext);
        if (obj.forward != 0) {
            return obj.forward;
        }
        int flags = 64;
        if ((obj.modifiers & 0x1) != 0x0) {
            flags |= 0x2;
        }
        if ((obj.modifiers & 0x4) != 0x0) {
            flags |= 0x4;
        }
        final int procSym = funSym(obj, transformContext, flags);
        // Without modifier bit 0x8 the function also gets a kind-14 method symbol whose value is
        // procSym; obj.forward then points to that method symbol, not to the procedure.
        if ((obj.modifiers & 0x8) == 0x0) {
            int methodFlags = 64;
            int slot;
            // Virtual methods reuse the slot of the method they override, but only when neither
            // owner has bit 0x200; otherwise they take a fresh slot on the owner's type.
            // Non-virtual methods get slot -8 and method flags 0.
            if (obj.declareVirtual()) {
                final FunObj overridden = obj.overridden();
                if (overridden != null && (obj.owner.modifiers & 0x200) == 0x0 && (overridden.owner.modifiers & 0x200) == 0x0) {
                    // The overridden method must have a symbol before its slot can be read.
                    transform(overridden, transformContext);
                    slot = SymbolTransformer.symbolWriter.getCheckedIndex(overridden.forward);
                    if (Proj.cur.switches.verbose) {
                        System.out.println("override: " + obj + " at " + slot);
                    }
                }
                else {
                    slot = SymbolTransformer.symbolWriter.newSlot(transformTyp(obj.owner.typ, transformContext));
                }
            }
            else {
                methodFlags = 0;
                slot = -8;
            }
            // Methods whose owner has bit 0x200 get 0x80 added, so an interface-owned virtual
            // method ends up with flags 0xC0.
            if ((obj.owner.modifiers & 0x200) != 0x0) {
                methodFlags |= 0x80;
            }
            obj.forwardTo(addSymbol(14, methodFlags, 0, slot, SymbolTransformer.symbolWriter.getCheckedValue(procSym), procSym, obj));
            if (Proj.cur.switches.verbose) {
                System.out.println("genSym(" + obj + "::" + obj.owner + ", " + slot + ", " + Integer.toHexString(procSym) + ", " + Basic.ADDR(obj));
            }
        }
        else if (obj.owner != transformContext.currentClass) {
            obj.forwardTo(procSym);
            if (Proj.cur.switches.verbose) {
                System.out.println("importing " + obj.name + " from " + obj.owner.name);
            }
            SymbolTransformer.symbolWriter.addImportedSymbol(((ClassObj)obj.owner).syunit, procSym);
        }
        else if (obj.owner == transformContext.unitClass) {
            obj.forwardTo(procSym);
            // Only a function named main with no argument types becomes the entry point.
            if (obj.name == Basic.mainS && obj.typ.argTyps().length == 0) {
                SymbolTransformer.symbolWriter.makeMain(procSym);
            }
        }
        else {
            final int unusedFlags = 0;
        }
        return obj.forward;
    }
    
    /**
     * Builds a procedure type and its kind-9 or kind-11 symbol. For example, a function with one
     * argument, result tag 6 and modifiers 0 gets typeFlags 0x2 | 0x4 = 0x6. Constructors use the
     * owner's type as the result type.
     */
    static int funSym(final FunObj obj, final TransformContext transformContext, final int flags) {
        final boolean imported = obj.owner != transformContext.currentClass;
        final FunTyp funTyp = (FunTyp)obj.typ;
        int typeFlags = 0;
        // Tag 12 is the type that transformTyp maps to voidSym.
        if (funTyp.restyp.tag != 12) {
            typeFlags |= 0x2;
        }
        if (funTyp.argtyps.length == 0) {
            typeFlags |= 0x8;
        }
        if ((obj.owner.modifiers & 0x200) != 0x0 || (obj.modifiers & 0x400) != 0x0) {
            typeFlags |= 0x40;
        }
        if ((obj.modifiers & 0x8) == 0x0) {
            typeFlags |= 0x4;
        }
        Typ typ;
        if (obj.isConstructor()) {
            typ = obj.owner.typ;
        }
        else {
            typ = funTyp.restyp;
        }
        // The result type is transformed before the procedure type is created, so its symbol
        // exists when genProcedureType is called.
        final int procType = SymbolTransformer.symbolWriter.genProcedureType(transformTyp(typ, transformContext), 0, typeFlags);
        addParams(obj, procType, transformContext);
        int scope = 0;
        // Procedures owned by any class other than the unit class get scope -1.
        if (obj.owner != transformContext.unitClass) {
            scope = -1;
        }
        int kind = 9;
        // Kind 11 applies only when bit 0x100 is set and the jni switch is off.
        if ((obj.modifiers & 0x100) != 0x0 && !Proj.cur.switches.jni) {
            kind = 11;
        }
        return addSymbol(kind, flags, scope, 0, procType, 0, obj);
    }
    
    /**
     * Adds parameter symbols from the last argument to the first, named by position, so two
     * arguments give p1 and then p0. Functions without bit 0x8 also get a this parameter of the
     * owner's type, added last.
     */
    static void addParams(final FunObj obj, final int procType, final TransformContext transformContext) {
        final FunTyp funTyp = (FunTyp)obj.typ;
        for (int i = funTyp.argtyps.length - 1; i >= 0; --i) {
            SymbolTransformer.symbolWriter.addLocalSymbol(procType, addParam(funTyp.argtyps[i], Name.fromString("p" + i), transformContext));
        }
        if ((obj.modifiers & 0x8) == 0x0) {
            SymbolTransformer.symbolWriter.addLocalSymbol(procType, addParam(obj.owner.typ, Basic.thisS, transformContext));
        }
    }
    
    /**
     * Parameters are kind 1 with flags 2 and scope 1, and have no object.
     */
    static int addParam(final Typ typ, final Name name, final TransformContext transformContext) {
        return addNamedSymbol(1, 2, 1, 0, transformTyp(typ, transformContext), 0, null, name);
    }
    
    /**
     * For a class-owned variable, transforms the owner first and then checks forward again,
     * because filling the owner can transform this variable.
     */
    static int transformVar(final VarObj obj, final TransformContext transformContext) {
        if (obj.forward != 0) {
            return obj.forward;
        }
        if (obj.owner.kind == 2) {
            transform(obj.owner, transformContext);
        }
        if (obj.forward != 0) {
            return obj.forward;
        }
        Attr.attribVar(obj);
        final boolean imported = obj.owner != transformContext.currentClass;
        final int typSym = transformTyp(obj.typ, transformContext);
        // Constants whose type tag is not 11 become kind-6 symbols carrying the value from
        // constValue, and are reflected only when the unit class owns them.
        if (obj.typ.isConstant() && obj.typ.tag != 11) {
            final int sym = addSymbol(6, 4, 0, 0, typSym, constValue((ConstTyp)obj.typ), obj);
            obj.forwardTo(sym);
            if (obj.owner == transformContext.unitClass) {
                emitField(obj, 0, sym);
            }
            return sym;
        }
        // Tag 15 maps to nullSym in transformTyp; such variables become kind-6 symbols with value
        // 0 and are not reflected.
        if (obj.typ.tag == 15) {
            final int sym = addSymbol(6, 4, 0, 0, typSym, 0, obj);
            obj.forwardTo(sym);
            return sym;
        }
        if (obj.owner.kind == 2) {
            if ((obj.modifiers & 0x8) == 0x0) {
                // Instance fields reserve space on the owner's type sized by alignedSize; a tag-7
                // field, for example, reserves 1 << 3 = 8 bytes.
                final int offset = SymbolTransformer.symbolWriter.newAdr(transformTyp(obj.owner.typ, transformContext), alignedSize(obj.typ));
                final int sym = addSymbol(13, 2, 0, 0, typSym, offset, obj);
                obj.forwardTo(sym);
                if (obj.owner == transformContext.unitClass) {
                    emitField(obj, offset, 0);
                }
                return sym;
            }
            if (imported) {
                // Imported fields with bit 0x8 get kind 0 and scope -1, and are registered with
                // the owner's unit.
                final int sym = addSymbol(0, 2, -1, 0, typSym, 0, obj);
                obj.forwardTo(sym);
                SymbolTransformer.symbolWriter.addImportedSymbol(((ClassObj)obj.owner).syunit, sym);
                return sym;
            }
            if (obj.owner == transformContext.unitClass) {
                // Unit-class fields with bit 0x8 get flags 66 and are reflected with offset -8.
                final int sym = addSymbol(0, 66, 0, 0, typSym, 0, obj);
                obj.forwardTo(sym);
                emitField(obj, -8, sym);
                return sym;
            }
        }
        else {
            if (obj.owner.kind == 8) {
                // A variable owned by a function becomes kind 1 when it has modifier bit 0x200000
                // and kind 0 otherwise; in both cases it has scope 1.
                final int kind = ((obj.modifiers & 0x200000) != 0x0) ? 1 : 0;
                final int sym = addSymbol(kind, 2, 1, 0, typSym, 0, obj);
                obj.forwardTo(sym);
                return sym;
            }
            throw new CompilerError();
        }
        // Reached only for a class-owned field with bit 0x8 whose owner is the current class but
        // not the unit class; no symbol is stored for it.
        return 0;
    }
    
    static int addSymbol(final int kind, final int flags, final int scope, final int slot, final int type, final int value, final Obj obj) {
        Name name;
        if (obj == null) {
            name = SymbolTransformer.emptyName;
        }
        else {
            name = obj.name;
        }
        // Compared by reference, so the replacement only happens for the exact Basic.initS
        // instance.
        if (name == Basic.initS) {
            name = SymbolTransformer.initName;
        }
        return addNamedSymbol(kind, flags, scope, slot, type, value, obj, name);
    }
    
    static int addNamedSymbol(final int kind, final int flags, final int scope, final int slot, final int type, final int value, final Obj obj, final Name name) {
        // Passes the name as UTF bytes together with name.len.
        return SymbolTransformer.symbolWriter.genSym(kind, flags, scope, slot, type, value, obj, name.toUTF(), name.len);
    }
    
    /**
     * Typecode 0 returns the int value itself. Typecodes 2 and 3 store doubleValue through
     * genDouble, and typecode 1 stores longValue through genLong; in those cases the returned
     * handle is the value. Typecode 4 is accepted only for tag 15, which gives 0.
     */
    static int constValue(final ConstTyp constTyp) {
        switch (CodeGen.typecode(constTyp)) {
            case 0: {
                return constTyp.intValue();
            }
            case 3:
            case 2: {
                return SymbolTransformer.symbolWriter.genDouble(constTyp.doubleValue());
            }
            case 4: {
                if (constTyp.tag == 15) {
                    return 0;
                }
                throw new InternalError();
            }
            case 1: {
                return SymbolTransformer.symbolWriter.genLong(constTyp.longValue());
            }
            default: {
                throw new CompilerError("bad code " + CodeGen.typecode(constTyp));
            }
        }
    }
    
    /**
     * Recurses up the superclass chain before looping over interfaces, so the root's interfaces
     * are handled first and descendants' interfaces after them.
     */
    static void addSupertypes(final ClassObj classObj, final ClassObj supertype, final Hashtable interfaceSlots) {
        if (supertype.superclass != null) {
            addSupertypes(classObj, supertype.superclass, interfaceSlots);
        }
        for (int i = 0; i < supertype.interfaces.length; ++i) {
            addInterfaces(classObj, supertype.interfaces[i], interfaceSlots);
        }
    }
    
    /**
     * Skips interfaces that already have a map entry. It visits super-interfaces before the
     * interface's own methods. An interface with no members is entered with 0, so it is not
     * visited again.
     */
    static void addInterfaces(final ClassObj classObj, final ClassObj intf, final Hashtable interfaceSlots) {
        if (interfaceSlots.get(intf) == null) {
            for (int i = 0; i < intf.interfaces.length; ++i) {
                addInterfaces(classObj, intf.interfaces[i], interfaceSlots);
            }
            if (intf.locals.elems != null) {
                addMethodsFrom(classObj, intf.locals.elems, interfaceSlots);
            }
            else {
                Basic.assertNoMessage(interfaceSlots.get(intf) == null);
                interfaceSlots.put(intf, new Integer(0));
            }
        }
    }
    
    /**
     * Recurses into the sibling first, so methods are added from the chain's tail to its head;
     * only kind-8 entries without bit 0x8 are added.
     */
    static void addMethodsFrom(final ClassObj classObj, final ScopeEntry scopeEntry, final Hashtable interfaceSlots) {
        if (scopeEntry != null) {
            addMethodsFrom(classObj, scopeEntry.sibling, interfaceSlots);
            if (scopeEntry.obj.kind == 8 && (scopeEntry.obj.modifiers & 0x8) == 0x0) {
                scopeEntry.obj.complete();
                addInterfaceMethod(classObj, scopeEntry.obj, interfaceSlots);
            }
        }
    }
    
    /**
     * For each kind-11 member with bit 0x200, adds its superclass and interface methods to
     * classObj, with the chain's tail first.
     */
    static void addInnerClasses(final ClassObj classObj, final ScopeEntry scopeEntry, final Hashtable interfaceSlots) {
        if (scopeEntry != null) {
            addInnerClasses(classObj, scopeEntry.sibling, interfaceSlots);
            if (scopeEntry.obj.kind == 11 && (scopeEntry.obj.modifiers & 0x200) != 0x0) {
                if (Proj.cur.switches.verbose) {
                    System.out.println("addding inner " + scopeEntry.obj);
                }
                scopeEntry.obj.complete();
                addSupertypes(classObj, (ClassObj)scopeEntry.obj, interfaceSlots);
            }
        }
    }
    
    /**
     * Nothing is added when classObj has no kind-8 entry of that name that overrides obj.
     * Otherwise each matched method takes a new slot on the class type.
     */
    static void addInterfaceMethod(final ClassObj classObj, final Obj obj, final Hashtable interfaceSlots) {
        ScopeEntry scopeEntry;
        // find the method of classObj that implements the interface method
        for (scopeEntry = classObj.locals.lookup(obj.name); scopeEntry != null && (scopeEntry.obj.kind != 8 || !((FunObj)scopeEntry.obj).overrides(obj)); scopeEntry = scopeEntry.next()) {}
        if (scopeEntry != null) {
            final int slot = SymbolTransformer.symbolWriter.newSlot(classObj.typ.forward);
            if (Proj.cur.switches.verbose) {
                System.out.println("adding interface " + obj + " at " + slot + " to " + classObj);
                if (Proj.cur.switches.printTree) {
                    SymbolTransformer.symbolWriter.traceStream.println("adding interface " + obj + " at " + slot + " to " + classObj);
                }
            }
            // Only the first slot taken for an interface is kept, so the map records where that
            // interface's methods start.
            if (interfaceSlots.get(obj.owner) == null) {
                interfaceSlots.put(obj.owner, new Integer(slot));
            }
            if (scopeEntry.obj.forward == 0) {
                System.out.println("OOPS:" + scopeEntry.obj + "::" + scopeEntry.obj.owner);
            }
            // Uses the alternate reference of the implementing method's symbol. When the method is
            // inherited from another class, that reference is registered as imported from that
            // class's unit.
            final int altRef = SymbolTransformer.symbolWriter.getAltRef(scopeEntry.obj.forward);
            if (scopeEntry.obj.owner != classObj) {
                if (Proj.cur.switches.verbose) {
                    System.out.println("-->importing " + scopeEntry.obj.name + " from " + scopeEntry.obj.owner.name);
                }
                SymbolTransformer.symbolWriter.addImportedSymbol(((ClassObj)scopeEntry.obj.owner).syunit, altRef);
            }
            // The interface entry is a kind-14 method symbol with flags 192 (0x80 | 0x40) at the
            // new slot, pointing at the implementation.
            SymbolTransformer.symbolWriter.addField(classObj.typ.forward, addSymbol(14, 192, 0, slot, SymbolTransformer.symbolWriter.getCheckedValue(altRef), altRef, obj));
        }
    }
    
    static void fillClass(final ClassObj classObj, final TransformContext transformContext) {
        if (Proj.cur.switches.verbose) {
            System.out.println("filling in: " + classObj);
            if (Proj.cur.switches.printTree) {
                SymbolTransformer.symbolWriter.traceStream.println("filling in: " + classObj);
            }
        }
        // Classes with bit 0x200 get no ancestor, even when a superclass is set.
        if (classObj.superclass != null && (classObj.modifiers & 0x200) == 0x0) {
            transform(classObj.superclass, transformContext);
            SymbolTransformer.symbolWriter.setAncestor(classObj.typ.forward, transformTyp(classObj.superclass.typ, transformContext));
        }
        for (int i = 0; i < classObj.interfaces.length; ++i) {
            transform(classObj.interfaces[i], transformContext);
        }
        // Members are transformed with this class as currentClass, so they do not count as
        // imported.
        final TransformContext classContext = new TransformContext(transformContext);
        classContext.currentClass = classObj;
        if (classObj.typ.tag == 11) {
            transformAll(classObj.locals.elems, classContext);
            // Fields are added from head to tail, while transformAll transformed them from tail to
            // head.
            for (ScopeEntry scopeEntry = classObj.locals.elems; scopeEntry != null; scopeEntry = scopeEntry.sibling) {
                scopeEntry.obj.complete();
                if (scopeEntry.obj.kind == 4) {
                    Attr.attribVar((VarObj)scopeEntry.obj);
                }
                // Adds every member without bit 0x8 that is a function, or a variable that is
                // neither constant nor of tag 15. These are exactly the variables to which
                // transformVar gives kind-13 offsets.
                if ((scopeEntry.obj.modifiers & 0x8) == 0x0 && (scopeEntry.obj.kind == 4 || scopeEntry.obj.kind == 8) && (scopeEntry.obj.kind != 4 || (!scopeEntry.obj.typ.isConstant() && scopeEntry.obj.typ.tag != 15))) {
                    SymbolTransformer.symbolWriter.addField(classObj.typ.forward, scopeEntry.obj.forward);
                    if (scopeEntry.obj.kind == 4 && Proj.cur.switches.checkVMT) {
                        SymbolTransformer.symbolWriter.writeVmtName(classObj.typ.forward, scopeEntry.obj.forward);
                    }
                }
            }
        }
        else if (classObj.typ.tag == 13) {
            // array classes get length, elemType and elements fields
            final int elemSym = transformTyp(classObj.typ.elemTyp(), transformContext);
            // Each of the three fields takes 4 bytes from newAdr in turn, so the call order fixes
            // their offsets: length, then elemType, then elements. The elements field is an array
            // type bounded by maxSlot and indexed by intIndexSym.
            SymbolTransformer.symbolWriter.addField(classObj.typ.forward, addSymbol(13, 2, 0, 0, SymbolTransformer.intSym, SymbolTransformer.symbolWriter.newAdr(classObj.typ.forward, 4), Proj.cur.lengthVar));
            SymbolTransformer.symbolWriter.addField(classObj.typ.forward, addSymbol(13, 2, 0, 0, transformTyp(Proj.cur.classTyp, transformContext), SymbolTransformer.symbolWriter.newAdr(classObj.typ.forward, 4), SymbolTransformer.elemTypeVar));
            SymbolTransformer.symbolWriter.addField(classObj.typ.forward, addSymbol(13, 2, 0, 0, SymbolTransformer.symbolWriter.genArrayType(SymbolTransformer.maxSlot, SymbolTransformer.intIndexSym, elemSym), SymbolTransformer.symbolWriter.newAdr(classObj.typ.forward, 4), SymbolTransformer.elementsVar));
        }
    }
    
    /**
     * Callers pass offset 0 with the constant's symbol for constants, the instance offset with
     * symbol 0 for instance fields, and -8 with the symbol for unit-class fields with bit 0x8.
     */
    static void emitField(final VarObj obj, final int offset, final int sym) {
        final byte[] nameUtf = obj.name.toUTF();
        final byte[] sigUtf = obj.typ.signature().toUTF();
        SymbolTransformer.symbolWriter.reflectField(sigUtf, sigUtf.length, nameUtf, nameUtf.length, obj.typ.typecode(), obj.modifiers, offset, sym);
    }
    
    /**
     * Transforms typ's class with that class as currentClass, then binds the type's symbol to the
     * result only when nothing is bound yet.
     */
    static void transformType(final Typ typ, final TransformContext transformContext) {
        final ClassObj obj = typ.obj;
        if (Proj.cur.switches.verbose) {
            System.out.println("add sym: " + obj);
        }
        final TransformContext classContext = new TransformContext(transformContext);
        classContext.currentClass = obj;
        final int sym = transform(typ.obj, classContext);
        if (SymbolTransformer.symbolWriter.lookupChecked(typ.forward) == 0) {
            SymbolTransformer.symbolWriter.setSymbol(typ.forward, sym);
        }
    }
    
    /**
     * Returns 0 for null and caches the symbol in typ.forward. Tags 15 and 19 both map to nullSym.
     * Tag 13 gets an object type in the current unit; tag 11 gets one in its own new unit.
     * forwardTo runs before transformType, so re-entry for the same type returns at once.
     */
    static int transformTyp(final Typ typ, final TransformContext transformContext) {
        if (typ == null) {
            return 0;
        }
        if (typ.forward == 0) {
            switch (typ.tag) {
                case 2: {
                    typ.forwardTo(SymbolTransformer.byteSym);
                    break;
                }
                case 4: {
                    typ.forwardTo(SymbolTransformer.charSym);
                    break;
                }
                case 5: {
                    typ.forwardTo(SymbolTransformer.shortSym);
                    break;
                }
                case 6: {
                    typ.forwardTo(SymbolTransformer.intSym);
                    break;
                }
                case 7: {
                    typ.forwardTo(SymbolTransformer.longSym);
                    break;
                }
                case 8: {
                    typ.forwardTo(SymbolTransformer.floatSym);
                    break;
                }
                case 9: {
                    typ.forwardTo(SymbolTransformer.doubleSym);
                    break;
                }
                case 10: {
                    typ.forwardTo(SymbolTransformer.booleanSym);
                    break;
                }
                case 12: {
                    typ.forwardTo(SymbolTransformer.voidSym);
                    break;
                }
                case 18: {
                    typ.forwardTo(SymbolTransformer.booleanArraySym);
                    break;
                }
                case 15:
                case 19: {
                    typ.forwardTo(SymbolTransformer.nullSym);
                    break;
                }
                case 13: {
                    typ.forwardTo(SymbolTransformer.symbolWriter.genObjectType(transformContext.unit, 0));
                    transformType(typ, transformContext);
                    break;
                }
                case 11: {
                    typ.forwardTo(SymbolTransformer.symbolWriter.genObjectType(declareClass(typ), modifierFlags(typ.obj)));
                    transformType(typ, transformContext);
                    break;
                }
                default: {
                    throw new CompilerError("bad transform type: " + typ);
                }
            }
        }
        return typ.forward;
    }
    
    /**
     * Maps bit 0x400 to 0x4 and bit 0x200 to 0x10, so a class with both gets 0x14.
     */
    static int modifierFlags(final Obj obj) {
        int flags = 0;
        if ((obj.modifiers & 0x400) != 0x0) {
            flags |= 0x4;
        }
        if ((obj.modifiers & 0x200) != 0x0) {
            flags |= 0x10;
        }
        return flags;
    }
    
    /**
     * Must run before any primitive tag passes through transformTyp, since those tags forward to
     * the symbols created here. intMaxSym, byteSym and shortSym are built on intSym, and
     * longMaxSym on longSym, so the base types are created first.
     */
    static void initPrimitives() {
        SymbolTransformer.intSym = markUnresolved(Proj.cur.intTyp, SymbolTransformer.symbolWriter.genOrdType(5, 4, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 16));
        SymbolTransformer.intMaxSym = markUnresolved(Proj.cur.intTyp, SymbolTransformer.symbolWriter.genOrdType(5, 4, SymbolTransformer.intSym, 0, Integer.MAX_VALUE, 16));
        SymbolTransformer.longSym = markUnresolved(Proj.cur.longTyp, SymbolTransformer.symbolWriter.genOrdType(10, 8, 0, -1L, 1L, 0));
        SymbolTransformer.longMaxSym = markUnresolved(Proj.cur.longTyp, SymbolTransformer.symbolWriter.genOrdType(10, 8, SymbolTransformer.longSym, 0L, 1L, 0));
        SymbolTransformer.floatSym = markUnresolved(Proj.cur.floatTyp, SymbolTransformer.symbolWriter.genRealType(4, 1));
        SymbolTransformer.doubleSym = markUnresolved(Proj.cur.doubleTyp, SymbolTransformer.symbolWriter.genRealType(8, 2));
        SymbolTransformer.byteSym = markUnresolved(Proj.cur.byteTyp, SymbolTransformer.symbolWriter.genOrdType(5, 1, SymbolTransformer.intSym, -128L, 127L, 21));
        SymbolTransformer.charSym = markUnresolved(Proj.cur.charTyp, SymbolTransformer.symbolWriter.genOrdType(3, 2, 0, 0L, 65535L, 56));
        SymbolTransformer.shortSym = markUnresolved(Proj.cur.shortTyp, SymbolTransformer.symbolWriter.genOrdType(5, 2, SymbolTransformer.intSym, -32768L, 32767L, 20));
        SymbolTransformer.voidSym = markUnresolved(Proj.cur.voidTyp, SymbolTransformer.symbolWriter.genVoidType());
        SymbolTransformer.nullSym = markUnresolved(Proj.cur.nullTyp, SymbolTransformer.symbolWriter.genPointerType(SymbolTransformer.voidSym));
        SymbolTransformer.booleanSym = markUnresolved(Proj.cur.booleanTyp, SymbolTransformer.symbolWriter.genOrdType(1, 4, 0, 0L, 1L, 16));
        SymbolTransformer.booleanArraySym = markUnresolved(Proj.cur.arrayBooleanTyp, SymbolTransformer.symbolWriter.genOrdType(1, 1, 0, 0L, 1L, 62));
        SymbolTransformer.zeroSym = SymbolTransformer.symbolWriter.genLStringType();
        SymbolTransformer.primitiveSyms[0] = SymbolTransformer.intSym;
        SymbolTransformer.primitiveSyms[1] = SymbolTransformer.longSym;
        SymbolTransformer.primitiveSyms[2] = SymbolTransformer.floatSym;
        SymbolTransformer.primitiveSyms[3] = SymbolTransformer.doubleSym;
        SymbolTransformer.primitiveSyms[4] = SymbolTransformer.nullSym;
        SymbolTransformer.primitiveSyms[5] = SymbolTransformer.byteSym;
        SymbolTransformer.primitiveSyms[6] = SymbolTransformer.charSym;
        SymbolTransformer.primitiveSyms[7] = SymbolTransformer.shortSym;
        SymbolTransformer.intIndexSym = SymbolTransformer.intMaxSym;
        SymbolTransformer.importedClasses = null;
    }
    
    /**
     * Forwards the type's class object to -2 and returns sym unchanged; typ.forward itself is set
     * only later, by transformTyp.
     */
    static int markUnresolved(final Typ typ, final int sym) {
        typ.obj.forwardTo(-2);
        return sym;
    }
    
    /**
     * Gives 1 byte for tags 2 and 10, 2 for tags 4 and 5, 8 for tags 7 and 9, and 4 otherwise.
     */
    static int byteSize(final Typ typ) {
        return 1 << sizeShift(typ);
    }
    
    static int sizeShift(final Typ typ) {
        switch (typ.tag) {
            case 2:
            case 10: {
                return 0;
            }
            case 4:
            case 5: {
                return 1;
            }
            case 7:
            case 9: {
                return 3;
            }
            default: {
                return 2;
            }
        }
    }
    
    /**
     * Differs from byteSize only for tag 10, which falls to the default: 4 bytes, matching the
     * 4-byte booleanSym that initPrimitives creates.
     */
    static int alignedSize(final Typ typ) {
        return 1 << alignShift(typ);
    }
    
    static int alignShift(final Typ typ) {
        switch (typ.tag) {
            case 2: {
                return 0;
            }
            case 4:
            case 5: {
                return 1;
            }
            case 7:
            case 9: {
                return 3;
            }
            default: {
                return 2;
            }
        }
    }
    
    static {
        // Eight entries, one for each value initPrimitives stores.
        SymbolTransformer.primitiveSyms = new int[8];
        SymbolTransformer.elemTypeVar = new VarObj(0, Name.fromString("elemType"), null, null);
        SymbolTransformer.elementsVar = new VarObj(0, Name.fromString("elements"), null, null);
        // upper bound of the array type used for the elements field
        SymbolTransformer.maxSlot = 2147483635;
        SymbolTransformer.emptyName = Name.fromString("");
        SymbolTransformer.initName = Name.fromString("_init_");
    }
}
