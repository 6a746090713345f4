package com.borland.compiler.frontend;

import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.Code;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.Pool;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

/**
 * The code generator's state while the code of one method is emitted: the code buffer and the
 * constant pool, the stack depth, the local registers and their variables, whether the code is
 * reachable, and which locals are definitely initialized (inits) and definitely unassigned
 * (uninits). Jump chains are CodeContext lists of jump instructions still to be resolved.
 */
class CodeGen implements Constants {

    /** The code of the current method, and the constant pool of the current class. */
    static Code code;
    static Pool pool;

    /** The variables of the local registers, by register. */
    static VarObj[] vars = new VarObj[16];

    /** The next free register. */
    static int nextreg = 0;

    /** Is the current code reachable? */
    static boolean alive = true;
    static boolean codeAlive = true;

    /** The current and the maximal stack depth. */
    static int stacksize = 0;

    /** Definitely initialized and definitely unassigned registers. */
    static Bits inits = new Bits();
    static Bits uninits = new Bits();

    /** Are jumps emitted without ending the reachable code (toggled around finalizer jumps)? */
    static boolean keepAlive = false;

    /** Start the code of a method.
     */
    static void begin(Code c, Pool p, int firstReg) {
        // All state is static, so one method is generated at a time; begin resets everything the
        // previous method left.
        code = c;
        pool = p;
        nextreg = firstReg;
        vars = new VarObj[Math.max(16, firstReg + 1)];
        setAlive(true);
        stacksize = 0;
        inits = new Bits();
        uninits = new Bits();
        // Registers below firstReg, such as parameters, count as initialized. vars has room for at
        // least 16 registers.
        inits.inclRange(0, firstReg);
        code.max_locals = firstReg;
    }

    private static void setAlive(boolean b) {
        alive = b;
        codeAlive = b;
    }

    // -------- type codes ----------------------------------------------------

    /** The type code of a type, with byte, char, short and boolean as int. */
    static int typecode(Typ type) {
        // Example: a short gives INTcode here but SHORTcode from arrayTypecode.
        return truncate(arrayTypecode(type));
    }

    /** The type code of a type, keeping byte (and boolean), char and short apart. */
    static int arrayTypecode(Typ type) {
        switch (type.tag) {
        case 2: case 10: return BYTEcode;
        case 4: return CHARcode;
        case 5: return SHORTcode;
        case 6: case 18: return INTcode;
        case 7: return LONGcode;
        case 8: return FLOATcode;
        case 9: return DOUBLEcode;
        case 12: return VOIDcode;
        default: return OBJECTcode;
        }
    }

    static int truncate(int tc) {
        switch (tc) {
        case BYTEcode: case CHARcode: case SHORTcode: return INTcode;
        default: return tc;
        }
    }

    /** The number of stack words of a value of a type. */
    static int width(Typ type) {
        // A missing type counts as one word. The tags that arrayTypecode maps to LONGcode and
        // DOUBLEcode take two words, and the tag mapped to VOIDcode takes none.
        if (type == null) return 1;
        switch (type.tag) {
        case 7: case 9: return 2;
        case 12: return 0;
        default: return 1;
        }
    }

    static int width(Typ[] types) {
        int w = 0;
        for (int i = 0; i < types.length; i++) w += width(types[i]);
        return w;
    }

    /** The opcode that pushes 1 of a type code. */
    static int oneOpcode(int tc) {
        switch (tc) {
        case LONGcode: return lconst_1;
        case FLOATcode: return fconst_1;
        case DOUBLEcode: return dconst_1;
        default: return iconst_1;
        }
    }

    /** Push -1 of a type code (for ~). */
    static void pushMinusOne(int tc) {
        // The JVM has no lconst_m1, so a long -1 is built as 1 negated.
        if (tc == LONGcode) {
            emitop(lconst_1);
            emitop(lneg);
        } else {
            emitop(iconst_m1);
        }
    }

    /** The negation of a conditional jump. */
    static int negate(int opcode) {
        // goto/dontgoto and ifnull/ifnonnull are swapped by name, and the formula pairs the other
        // conditional jumps. Example: ifeq 153 gives (154^1)-1 = 154, ifne, and ifne 154 gives
        // (155^1)-1 = 153. ifnull 198 and ifnonnull 199 start a pair at an even opcode, where the
        // formula would be wrong.
        if (opcode == goto_) return dontgoto;
        if (opcode == dontgoto) return goto_;
        if (opcode == ifnull) return ifnonnull;
        if (opcode == ifnonnull) return ifnull;
        return ((opcode + 1) ^ 1) - 1;
    }

    // -------- emitting --------------------------------------------------------

    /** The stack effect of opcodes with a fixed effect. */
    private static final int[] stackEffect = new int[202];
    static {
        // Tokens fill the table in order from opcode 0, and slots after the last token stay 0.
        // Opcodes whose effect depends on the operand need an explicit delta, which emitop2 with a
        // delta or emitopStack takes.
        String s =
            // nop..dconst_1 (0-15), bipush sipush ldc ldc_w ldc2_w (16-20)
            "0 1 1 1 1 1 1 1 1 2 2 1 1 1 2 2 1 1 1 1 2 " +
            // iload..aload (21-25), iload_0..aload_3 (26-45)
            "1 2 1 2 1 1 1 1 1 2 2 2 2 1 1 1 1 2 2 2 2 1 1 1 1 " +
            // iaload..saload (46-53)
            "-1 0 -1 0 -1 -1 -1 -1 " +
            // istore..astore (54-58), istore_0..astore_3 (59-78)
            "-1 -2 -1 -2 -1 -1 -1 -1 -1 -2 -2 -2 -2 -1 -1 -1 -1 -2 -2 -2 -2 -1 -1 -1 -1 " +
            // iastore..sastore (79-86)
            "-3 -4 -3 -4 -3 -3 -3 -3 " +
            // pop pop2 dup dup_x1 dup_x2 dup2 dup2_x1 dup2_x2 swap (87-95)
            "-1 -2 1 1 1 2 2 2 0 " +
            // iadd..drem (96-115)
            "-1 -2 -1 -2 -1 -2 -1 -2 -1 -2 -1 -2 -1 -2 -1 -2 -1 -2 -1 -2 " +
            // ineg..dneg (116-119), shifts (120-125), and or xor (126-131), iinc (132)
            "0 0 0 0 -1 -1 -1 -1 -1 -1 -1 -2 -1 -2 -1 -2 0 " +
            // i2l..d2f (133-144), int2byte int2char int2short (145-147)
            "1 0 1 -1 -1 0 0 1 1 -1 0 -1 0 0 0 " +
            // lcmp fcmpl fcmpg dcmpl dcmpg (148-152)
            "-3 -1 -1 -3 -3 " +
            // ifeq..ifle (153-158), if_icmpeq..if_acmpne (159-166)
            "-1 -1 -1 -1 -1 -1 -2 -2 -2 -2 -2 -2 -2 -2 " +
            // goto jsr ret tableswitch lookupswitch (167-171)
            "0 1 0 -1 -1 " +
            // ireturn..return (172-177)
            "-1 -2 -1 -2 -1 0 " +
            // getstatic..invokeinterface (178-185, by operand), unused (186)
            "0 0 0 0 0 0 0 0 0 " +
            // new newarray anewarray arraylength athrow checkcast instanceof (187-193)
            "1 0 0 0 -1 0 0 " +
            // monitorenter monitorexit wide multianewarray ifnull ifnonnull goto_w jsr_w (194-201)
            "-1 -1 0 0 -1 -1 0 1";
        java.util.StringTokenizer t = new java.util.StringTokenizer(s);
        for (int i = 0; t.hasMoreTokens(); i++)
            stackEffect[i] = Integer.parseInt(t.nextToken());
    }

    /**
     * max_stack is updated before the clamp; a negative depth is cut to 0 rather than reported.
     */
    private static void adjustStack(int delta) {
        stacksize += delta;
        if (stacksize > code.max_stack) code.max_stack = stacksize;
        if (stacksize < 0) stacksize = 0;
    }

    static void emit1(int od) {
        if (alive) code.emit1(od);
    }

    static void emitByte(int od) {
        emit1(od);
    }

    static void emit2(int od) {
        if (alive) code.emit2(od);
    }

    static void emitShort(int od) {
        emit2(od);
    }

    static void emit4(int od) {
        if (alive) code.emit4(od);
    }

    /** Emit an opcode with its fixed stack effect. */
    static void emitop(int op) {
        if (!alive) return;
        code.emit1(op);
        // Opcodes at or beyond the table's length change no depth.
        if (op < stackEffect.length) adjustStack(stackEffect[op]);
        // Code after a return or throw is not reached: every local is vacuously both definitely
        // assigned and definitely unassigned there, so joins after it lose nothing.
        if (op == athrow || (op >= ireturn && op <= return_)) {
            inits.inclRange(0, nextreg + 256);
            uninits.inclRange(0, nextreg + 256);
            markDead();
        }
    }

    static void emit(int op) {
        emitop(op);
    }

    static void emit(int op, int od) {
        emitop2(op, od);
    }

    static void emitOp(int op) {
        emitop(op);
    }

    /** Emit an opcode with a one byte operand. */
    static void emitop1(int op, int od) {
        if (!alive) return;
        emitop(op);
        code.emit1(od);
    }

    /** Emit an opcode with a two byte operand. */
    static void emitop2(int op, int od) {
        if (!alive) return;
        emitop(op);
        code.emit2(od);
    }

    /** Emit an opcode with a two byte operand and the given stack effect. */
    static void emitop2(int op, int od, int delta) {
        if (!alive) return;
        code.emit1(op);
        code.emit2(od);
        adjustStack(delta);
    }

    /** Emit an opcode with the given stack effect. */
    static void emitopStack(int op, int delta) {
        if (!alive) return;
        code.emit1(op);
        adjustStack(delta);
    }

    /** Emit an opcode with a pool index operand. */
    static void emitIndexed(int op, int index) {
        emitop2(op, index);
    }

    /** Emit a local variable instruction, widened for registers above 255. */
    static void emitLocalOp(int op, int reg) {
        if (!alive) return;
        // Registers above 255 need the wide prefix and a two-byte index, and wide itself adds no
        // stack effect. After ret only alive is cleared; codeAlive stays set.
        if (reg > 255) {
            code.emit1(wide);
            emitop(op);
            code.emit2(reg);
        } else {
            emitop(op);
            code.emit1(reg);
        }
        // after ret no code follows, but the finalizer that ret ends completes normally
        if (op == ret) alive = false;
    }

    /** Pad the code with zeros to a multiple of n bytes. */
    static void align(int n) {
        // Nothing is padded in unreachable code, where the following instruction is not emitted
        // either.
        if (!alive) return;
        while (code.cp % n != 0) code.emit1(0);
    }

    static void pop(int n) {
        adjustStack(-n);
    }

    static int curPc() {
        return code.cp;
    }

    static int currentPc() {
        return curPc();
    }

    static int stackDepth() {
        return stacksize;
    }

    static int get4(int pc) {
        return code.get4(pc);
    }

    static void put4(int pc, int od) {
        code.put4(pc, od);
    }

    /** Record the line of a statement. */
    static void statBegin(int pos) {
        // A position of 0 records no line. The line is the part of the position above
        // Position.LINESHIFT.
        if (alive && pos != 0)
            code.addLineNumber(code.cp, pos >>> Position.LINESHIFT);
    }

    static void markLine(int pos) {
        statBegin(pos);
    }

    // -------- the pool --------------------------------------------------------

    /** The pool index of a class or array type. */
    static int typeIndex(Typ type) {
        // Array types (tag 13) go into the pool as types; all other types go in by their class
        // symbol.
        if (type.tag == 13) return pool.put(type);
        return pool.put(type.obj);
    }

    static int classIndex(Typ type) {
        return typeIndex(type);
    }

    static int classRef(Typ type) {
        return typeIndex(type);
    }

    static int typeRef(Typ type) {
        return typeIndex(type);
    }

    // -------- jumps -----------------------------------------------------------

    /** Emit a jump and return it as a chain; null when the code is unreachable. */
    static CodeContext branch(int opcode) {
        if (opcode == dontgoto || !alive) return null;
        // The chain records the jump's own pc, the stack depth and copies of both bit sets, so
        // resolve can restore them when only jumps reach the target.
        CodeContext c = new CodeContext(code.cp, null, stacksize, inits.dup(), uninits.dup());
        emitop(opcode);
        code.emit2(0);
        // After an unconditional goto the following code is unreachable, unless keepAlive is set.
        if (opcode == goto_ && !keepAlive) markDead();
        return c;
    }

    static CodeContext emitJump(int opcode) {
        return branch(opcode);
    }

    /** Emit the jump of a chain node created at the current pc. */
    static void emitJump(CodeContext chain, int opcode) {
        // No node is made and no stack effect is applied here; the caller must have created chain
        // at this pc.
        if (!alive) return;
        code.emit1(opcode);
        code.emit2(0);
    }

    /** Resolve a chain to the current pc; the code after it is reachable. */
    static void resolve(CodeContext chain) {
        if (chain == null) return;
        boolean wasAlive = alive;
        for (CodeContext c = chain; c != null; c = c.parent) {
            // The offset is stored after the opcode byte and counts from the opcode's pc. Example:
            // a jump at pc 10 resolved at pc 25 gets 15.
            code.put2(c.pc + 1, code.cp - c.pc);
            // When the code just before was unreachable, the state comes from the first jump
            // alone. Otherwise the bits are intersected, so a local counts as initialized only if
            // it is on every path.
            if (!wasAlive) {
                inits = c.definedBits.dup();
                uninits = c.usedBits.dup();
                stacksize = c.stackDepth;
                wasAlive = true;
            } else {
                inits.andSet(c.definedBits);
                uninits.andSet(c.usedBits);
            }
        }
        setAlive(true);
    }

    /** Resolve a chain to an earlier pc. */
    static void resolveTo(CodeContext chain, int target) {
        // An earlier target gives a negative offset, for example -20 for a jump at pc 30 to pc 10.
        // The flow state is not changed.
        for (CodeContext c = chain; c != null; c = c.parent)
            code.put2(c.pc + 1, target - c.pc);
    }

    /** The chain of the jumps of both chains. */
    static CodeContext mergeChains(CodeContext chain1, CodeContext chain2) {
        // chain1 is hung on the last node of chain2, which is changed in place. Neither input
        // should then be resolved on its own.
        if (chain2 == null) return chain1;
        if (chain1 == null) return chain2;
        CodeContext last = chain2;
        while (last.parent != null) last = last.parent;
        last.parent = chain1;
        return chain2;
    }

    static void toggleJumpMode() {
        keepAlive = !keepAlive;
    }

    static void markDead() {
        setAlive(false);
    }

    static void markDead(int depth) {
        stacksize = depth;
        setAlive(false);
    }

    /** Continue after an instruction that ends the reachable code (ret of a finalizer). */
    static void resumeCode() {
        setAlive(true);
    }

    /** Is the code being emitted reachable? */
    static boolean isAlive() {
        return alive;
    }

    /** Start reachable code at a jump target with the given stack depth and bits. */
    static void entryPoint(int depth, Bits initsBits, Bits uninitsBits) {
        setAlive(true);
        stacksize = depth;
        if (depth > code.max_stack) code.max_stack = depth;
        inits = initsBits.dup();
        uninits = uninitsBits.dup();
    }

    /** Start an exception handler: the exception is on the stack. */
    static void newHandlerBlock() {
        setAlive(true);
        stacksize = 1;
        // The exception reference is the only stack value at the start of a handler.
        if (code.max_stack < 1) code.max_stack = 1;
    }

    static void beginHandler() {
        newHandlerBlock();
    }

    static void setHandlerBits(int depth, Bits initsBits, Bits uninitsBits) {
        entryPoint(depth, initsBits, uninitsBits);
    }

    static void registerCatch(int startPc, int endPc, int handlerPc, int catchType) {
        code.addCatch(startPc, endPc, handlerPc, catchType);
    }

    static void addCatch(int startPc, int endPc, int handlerPc, int catchType) {
        registerCatch(startPc, endPc, handlerPc, catchType);
    }

    // -------- definite assignment ----------------------------------------------

    static Bits getInits() {
        return inits.dup();
    }

    static Bits getUninits() {
        return uninits.dup();
    }

    static Bits initBits() {
        return getInits();
    }

    static Bits uninitBits() {
        return getUninits();
    }

    static Bits definedBits() {
        return getInits();
    }

    static Bits usedBits() {
        return getUninits();
    }

    static void setInitBits(Bits bits) {
        inits = bits.dup();
    }

    /** The whole flow state, to be put back with setNextBits. */
    static Bits nextBits() {
        return inits.dup();
    }

    static void setNextBits(Bits bits) {
        // The bits are put back only when the code is unreachable; on a reachable path the current
        // inits stay.
        if (!alive) inits = bits.dup();
    }

    /** A local is declared: not yet initialized, not yet assigned. */
    static void markDefined(int reg) {
        inits.excl(reg);
        uninits.incl(reg);
    }

    static void markInit(int reg) {
        inits.incl(reg);
        uninits.excl(reg);
    }

    /** Report a use of a local that is not definitely initialized. */
    static void checkInit(int pos, int reg) {
        // Only registers with a recorded variable are checked. The register then counts as
        // initialized, so a variable is reported once on this path.
        if (alive && !inits.member(reg) && reg < vars.length && vars[reg] != null) {
            Report.error(pos, CompilerErrors.notInitialized, vars[reg].name);
            inits.incl(reg);
        }
    }

    /** Report an assignment to a final local that may be assigned already. */
    static void checkFinalAssign(int pos, int reg) {
        // The register is not updated here, so every such assignment is reported.
        if (alive && !uninits.member(reg) && reg < vars.length && vars[reg] != null)
            Report.error(pos, CompilerErrors.finalCannotBeAssigned, vars[reg].name);
    }

    // -------- locals ------------------------------------------------------------

    /** A new register for a value of a type. */
    static int newLocal(Typ type) {
        int reg = nextreg;
        // Even a width-0 type takes one register; long and double take two.
        nextreg += Math.max(1, width(type));
        if (nextreg > code.max_locals) code.max_locals = nextreg;
        return reg;
    }

    static void addLocalVar(VarObj v) {
        if (v.adr >= vars.length) {
            // vars grows to twice its size, or to enough for v.adr if that is larger.
            VarObj[] newvars = new VarObj[Math.max(vars.length * 2, v.adr + 1)];
            System.arraycopy(vars, 0, newvars, 0, vars.length);
            vars = newvars;
        }
        vars[v.adr] = v;
        if (code.debugInfo) code.addLocalVar(v, v.adr);
    }

    static int localSlot(int reg) {
        return reg;
    }

    static int localIndex(int reg) {
        return reg;
    }

    static int mark() {
        return nextreg;
    }

    static int nextReg() {
        return nextreg;
    }

    /** Free the registers from mark on, ending their variables' scopes. */
    static void reset(int mark) {
        // The variables of the freed registers are cleared, so checkInit skips those registers
        // once they are reused without a variable.
        code.endLocalVars(mark);
        for (int i = mark; i < nextreg && i < vars.length; i++) vars[i] = null;
        nextreg = mark;
    }

    /** The string of a pool entry for messages. */
    static String getString(int index) {
        return String.valueOf(pool.pool[index]);
    }

    static int typecode(ConstTyp c) {
        return typecode((Typ)c);
    }
}
