package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * An item: an addressable entity the code generator has computed but not yet loaded, such as a
 * value on the stack, a local variable, an array element, a field or a method, a constant or a
 * condition. kind tells which: 0 nothing, 1 stack, 2 indexed, 3 static member, 4 member,
 * 5 local, 6 constant, 7 condition, 8 this or super, 11 assignment result.
 */
public class CodeItem implements Constants {

    /**
     * The kind number drives CodeItem.pop and memberItem: kinds 5, 6 and 8 are never loaded just
     * to be dropped.
     */
    int kind;

    CodeItem(int kind) {
        this.kind = kind;
    }

    /** An item whose value is on the stack. */
    static final CodeItem stackItem = new StackItem();

    /** An item with no value, for statements. */
    static final CodeItem dontCareItem = new CodeItem(0) {
        void load(Typ type) {
        }
        void pop(Typ type) {
        }
    };

    /** The item of a class named through an expression: it has nothing to load. */
    static final CodeItem condItem = dontCareItem;

    /**
     * Shared instances: the only state is isSuper, so every use of this or super can share one
     * item.
     */
    private static final CodeItem thisItem = new SelfItem(false);
    private static final CodeItem superItem = new SelfItem(true);

    /** The item for `this', and for `super' (whose methods are called non-virtually). */
    static CodeItem getThis() {
        return thisItem;
    }

    static CodeItem getSuper() {
        return superItem;
    }

    /** Give back the pooled items of the last statement. */
    static void initClasses() {
        Emitter.initClasses();
        Coercer.initClasses();
    }

    /** Load the value of this item onto the stack. */
    void load(Typ type) {
        throw new CompilerError("load");
    }

    /** Store the value on top of the stack into this item. */
    void store(Typ type) {
        throw new CompilerError("store");
    }

    /** Compute the value of this item and drop it. */
    void pop(Typ type) {
        // locals, constants and this have no side effects: nothing to compute
        if (kind == 5 || kind == 6 || kind == 8) return;
        // The value is loaded only to be dropped. A void value has width 0 and needs no pop; long
        // and double take two slots, hence pop2.
        load(type);
        int w = CodeGen.width(type);
        if (w == 2) CodeGen.emitop(pop2);
        else if (w == 1) CodeGen.emitop(pop);
    }

    /** Call the method of this item. */
    void invoke() {
        throw new CompilerError("invoke");
    }

    /** Duplicate the address of this item (array and index, object) below a later value. */
    void duplicateWide(Typ type) {
    }

    /** Duplicate the value on top of the stack of the given width below this item's address. */
    void duplicate(Typ type, int size) {
        // The default has no address below the value, so a plain dup or dup2 is enough.
        CodeGen.emitop(size == 2 ? dup2 : dup);
    }

    /** Increment a local by a constant. */
    void emitIinc(int value) {
        throw new CompilerError("iinc");
    }

    /** The member m of the object this item denotes. */
    CodeItem memberItem(int pos, Obj member) {
        // Bit 8 is the static modifier. Qualifiers of kind 0, 2 or 8 are not popped.
        if ((member.modifiers & 8) != 0) {
            // a static member: the qualifier is evaluated for its side effects only
            if (kind != 0 && kind != 8 && kind != 2) pop(Proj.cur.objectTyp);
            return new StaticItem(member);
        }
        // An instance member needs its object reference on the stack before getfield, putfield or
        // an invoke.
        load(Proj.cur.objectTyp);
        return new MemberItem(member, false);
    }

    /** An array element whose array and index are on the stack. */
    CodeItem toIndexed() {
        return new IndexedItem();
    }

    /** The value of this item as a condition. */
    CondJump toCond() {
        load(Proj.cur.booleanTyp);
        // ifne jumps when the loaded value is nonzero, that is, true.
        return CondJump.of(ifne);
    }

    /** Convert this item from type from to type to. */
    CodeItem coerce(Typ from, Typ to) {
        int fromcode = CodeGen.arrayTypecode(from);
        int tocode = CodeGen.arrayTypecode(to);
        if (fromcode == OBJECTcode && tocode == OBJECTcode) {
            // a reference is checked when its type is not known to conform
            if ((to.tag == 11 || to.tag == 13) && from.tag != 15 && !Attr.subtypeOf(from, to)) {
                load(from);
                CodeGen.emitop2(checkcast, CodeGen.typeIndex(to));
                // After checkcast the converted reference is on the stack.
                return stackItem;
            }
            return this;
        }
        // No instruction is needed. For a void target the item is left as it is.
        if (fromcode == tocode || tocode == VOIDcode)
            return this;
        load(from);
        // The value must be on the stack before any conversion instruction.
        return stackItem.coerce(from, fromcode, tocode);
    }

    /** Convert the value on the stack from type code fromcode to tocode. */
    CodeItem coerce(Typ from, int fromcode, int tocode) {
        if (fromcode == tocode) return stackItem;
        int from1 = CodeGen.truncate(fromcode);
        int to1 = CodeGen.truncate(tocode);
        if (from1 != to1 && from1 < OBJECTcode && to1 < OBJECTcode) {
            // Conversions follow i2l in groups of three per source code, by target and skipping
            // the source itself. FLOATcode (2) to INTcode (0) gives i2l + 6 + 0, which is f2i.
            // INTcode to DOUBLEcode (3) gives i2l + 0 + 2, which is i2d.
            int offset = to1 > from1 ? to1 - 1 : to1;
            CodeGen.emitop(i2l + from1 * 3 + offset);
        }
        // i2b, i2c and i2s follow int2byte in the order BYTEcode, CHARcode, SHORTcode. This runs
        // only when the target code differs from its truncated form.
        if (tocode != to1 && tocode >= BYTEcode && tocode <= SHORTcode)
            CodeGen.emitop(int2byte + tocode - BYTEcode);
        return stackItem;
    }

    // -------- the kinds of items ---------------------------------------------

    /** A value on the stack. */
    static class StackItem extends CodeItem {
        StackItem() {
            super(1);
        }
        void load(Typ type) {
        }
        /**
         * The value is already computed, so it only needs dropping by its width.
         */
        void pop(Typ type) {
            int w = CodeGen.width(type);
            if (w == 2) CodeGen.emitop(pop2);
            else if (w == 1) CodeGen.emitop(pop);
        }
        void duplicateWide(Typ type) {
            CodeGen.emitop(CodeGen.width(type) == 2 ? dup2 : dup);
        }
        CodeItem memberItem(int pos, Obj member) {
            if ((member.modifiers & 8) != 0) {
                // A reference takes one slot, so pop drops the qualifier's value.
                CodeGen.emitop(pop);
                return new StaticItem(member);
            }
            return new MemberItem(member, false);
        }
    }

    /** An array element; array and index are on the stack. */
    static class IndexedItem extends CodeItem {
        IndexedItem() {
            super(2);
        }
        void load(Typ type) {
            // The array loads run iaload, laload, faload, daload, aaload, baload, caload, saload,
            // in the order of the type codes. BYTEcode (5) gives baload.
            CodeGen.emitop(iaload + CodeGen.arrayTypecode(type) % 8);
        }
        void store(Typ type) {
            CodeGen.emitop(iastore + CodeGen.arrayTypecode(type) % 8);
        }
        void duplicateWide(Typ type) {
            // Array and index are copied for a later store.
            CodeGen.emitop(dup2);
        }
        void duplicate(Typ type, int size) {
            // dup_x2 puts the value below the two slots of array and index.
            CodeGen.emitop(size == 2 ? dup2_x2 : dup_x2);
        }
        CodeItem memberItem(int pos, Obj member) {
            // The element is loaded first; it then acts as a value on the stack.
            load(Proj.cur.objectTyp);
            return stackItem.memberItem(pos, member);
        }
    }

    /** A static field or method. */
    static class StaticItem extends CodeItem {
        Obj member;
        StaticItem(Obj member) {
            super(3);
            this.member = member;
        }
        void load(Typ type) {
            // The last argument is the stack change: getstatic pushes the field's width, putstatic
            // removes it.
            CodeGen.emitop2(getstatic, CodeGen.pool.put(member), CodeGen.width(member.typ));
        }
        void store(Typ type) {
            CodeGen.emitop2(putstatic, CodeGen.pool.put(member), -CodeGen.width(member.typ));
        }
        void invoke() {
            FunTyp ft = (FunTyp)member.typ;
            // The argument slots are consumed and the result slots pushed.
            CodeGen.emitop2(invokestatic, CodeGen.pool.put(member),
                            CodeGen.width(ft.restyp) - CodeGen.width(ft.argtyps));
        }
        CodeItem memberItem(int pos, Obj m) {
            load(member.typ);
            return stackItem.memberItem(pos, m);
        }
    }

    /** An instance field or method; the object is on the stack. */
    static class MemberItem extends CodeItem {
        Obj member;
        boolean nonvirtual;
        MemberItem(Obj member, boolean nonvirtual) {
            super(4);
            this.member = member;
            this.nonvirtual = nonvirtual;
        }
        void load(Typ type) {
            // getfield also consumes the reference. For a long field this is +1, while putfield
            // below is -3.
            CodeGen.emitop2(getfield, CodeGen.pool.put(member), CodeGen.width(member.typ) - 1);
        }
        void store(Typ type) {
            CodeGen.emitop2(putfield, CodeGen.pool.put(member), -CodeGen.width(member.typ) - 1);
        }
        void duplicateWide(Typ type) {
            // Only the object reference has to be kept for a later store.
            CodeGen.emitop(dup);
        }
        void duplicate(Typ type, int size) {
            // dup_x1 puts the value below the one-slot reference.
            CodeGen.emitop(size == 2 ? dup2_x1 : dup_x1);
        }
        void invoke() {
            FunTyp ft = (FunTyp)member.typ;
            // The extra -1 is for the receiver.
            int delta = CodeGen.width(ft.restyp) - CodeGen.width(ft.argtyps) - 1;
            int index = CodeGen.pool.put(member);
            // 0x200 is the interface flag. invokeinterface carries a count byte of argument slots
            // plus the receiver and then a zero byte. Arguments (long, int) give a count of 4.
            if ((member.owner.modifiers & 0x200) != 0) {
                CodeGen.emitop2(invokeinterface, index, delta);
                CodeGen.emit1(CodeGen.width(ft.argtyps) + 1);
                CodeGen.emit1(0);
            } else if (nonvirtual || !((FunObj)member).declareVirtual()
                       // a private method of a class nested with this one is written package private
                       && (((FunObj)member).isConstructor() || member.owner == ClassDef.current)) {
                // Reached when nonvirtual is set alone (super calls). It is also reached for a
                // method not declared virtual when it is a constructor or belongs to the current
                // class, since && binds tighter than ||.
                CodeGen.emitop2(invokespecial, index, delta);
            } else {
                CodeGen.emitop2(invokevirtual, index, delta);
            }
        }
        CodeItem memberItem(int pos, Obj m) {
            // The field's value becomes the qualifier of the next member.
            load(member.typ);
            return stackItem.memberItem(pos, m);
        }
    }

    /** `this' or `super'. */
    static class SelfItem extends CodeItem {
        boolean isSuper;
        SelfItem(boolean isSuper) {
            super(8);
            this.isSuper = isSuper;
        }
        void load(Typ type) {
            // Local slot 0 holds the receiver, both for this and for super.
            CodeGen.emitop(aload_0);
        }
        CodeItem memberItem(int pos, Obj member) {
            // A static member reached through this or super needs nothing on the stack.
            if ((member.modifiers & 8) != 0)
                return new StaticItem(member);
            load(Proj.cur.objectTyp);
            return new MemberItem(member, isSuper);
        }
    }
}
