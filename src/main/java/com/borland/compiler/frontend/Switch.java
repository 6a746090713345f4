/*
 * Represents a switch statement and compiles it to JVM bytecode. attr checks the selector against
 * int, stores each case constant in Case.index, rejects duplicate constants and duplicate
 * defaults, and sets hasDefault. gen relies on those indexes to choose tableswitch or
 * lookupswitch, emits the instruction with -1 placeholders, generates each case body while
 * patching in its offset, and finally fills the default and any unused slots. alive combines the
 * cases' liveness with hasDefault and the inherited hasBreak flag.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.util.Hashtable;

public class Switch extends Statement {
    public AST sel;
    public Case[] cases;
    /**
     * Set by attr when a case without a pattern is seen; alive treats a switch lacking one as
     * possibly completing.
     */
    boolean hasDefault = false;
    
    Switch(int pos, AST sel, ASTS cases) {	
        super(pos, SWITCH);
        this.sel = sel;
        this.cases = new Case[cases.length];
        cases.copyTo(this.cases);
    }
    
    void print(int indent) {
        Report.print("switch (");
        sel.show();
        Report.print(") {\n");
        for (int i = 0; i < cases.length; i++)
            cases[i].show();
        Printer.indent();
        Report.print("}");
    }
    
    /**
     * A switch with no cases only generates the selector and pops its int value. A lone default
     * case runs its body directly with no switch instruction. Every other shape goes through the
     * table or lookup path below.
     */
    CodeItem gen() {
        CodeGen.statBegin(pos);
        if (cases.length == 0) {
            sel.genStore();
            CodeItem.stackItem.pop(Proj.cur.intTyp);
        } else if (cases.length == 1 && cases[0].pat == null) {
            sel.genLoad();
            cases[0].genLoad();
            // Binds the jumps pending in savedContext to this point, after the body.
            CodeGen.resolve(savedContext);
        } else {
            sel.genStore();
            
            // lo and hi start inverted so the first key sets both; keys stays 0 at the default's
            // index until the lookupswitch branch removes that slot.
            int lo = Integer.MAX_VALUE;
            int hi = Integer.MIN_VALUE;
            int nlabels = 0;
            int[] keys = new int[cases.length];
            int defaultLabel = -1;
            
            for (int i = 0; i < cases.length; i++) {
                if (cases[i].pat != null) {
                    int k;
                    keys[i] = k = cases[i].index;
                    if (k < lo)
                        lo = k;
                    if (hi < k)
                        hi = k;
                    nlabels++;
                } else {
                    // The assertion enforces a single default in code generation as well.
                    Basic.assert_(defaultLabel == -1, "sts793");
                    defaultLabel = i;
                }
            }
            
            // tableswitch (170) unless its space plus weighted time exceeds that of a lookupswitch (171)
            boolean tableCost =
            4 + ((long)hi - lo + 1) +
            3*3L <=
            3L + 2*nlabels +
            (long)3*nlabels;
        		// Keys 1, 2, 3 give 4+3+9 = 16 against 3+6+9 = 18, so tableswitch is chosen; keys
        		// 1 and 100 give 113 against 13, so lookupswitch. The long arithmetic keeps hi -
        		// lo + 1 from overflowing on a range as wide as the whole int range.
        		int opcode = tableCost ? tableswitch : lookupswitch;
            
            if (CodeGen.alive) {
                // Definite-assignment state on entry to the switch; each case start merges it with
                // the state falling through from the previous case.
                Bits initsBits = CodeGen.getInits();
                Bits uninitsBits = CodeGen.getUninits();
                
                // top is the pc of the opcode itself, because every JVM switch offset is relative
                // to it.
                int top = CodeGen.curPc();
                
                CodeGen.emitop(opcode);
                // The JVM requires the operands to start on a four-byte boundary; switchpc then
                // addresses the default offset, with lo or the pair count at switchpc+4.
                CodeGen.align(4);
                int switchpc = CodeGen.curPc();
                CodeGen.emit4(-1);
                
                int[] ncaseconds = null;
                
                if (opcode == tableswitch) {
                    CodeGen.emit4(lo);
                    CodeGen.emit4(hi);
                    // Comparing i - lo with hi - lo rather than i with hi lets the loop end even
                    // when hi is Integer.MAX_VALUE and i wraps.
                    for (int i = lo; i - lo <= hi - lo; i++) {
                        CodeGen.emit4(-1);
                    }
                } else {
                    CodeGen.emit4(nlabels);
                    for (int i = 0; i < nlabels; i++) {
                        CodeGen.emit4(-1);
                        CodeGen.emit4(-1);
                    }
                    ncaseconds = new int[cases.length];
                }
                
                // Nothing falls through from the switch instruction; each case is entered through
                // entryPoint below.
                CodeGen.markDead();
                
                // limit is the first register free before any case body, so registers from limit
                // up belong to locals declared inside the cases.
                int limit = CodeGen.nextReg();
                for (int i = 0; i < cases.length; i++) {
                    if (cases[i].pat != null) {
                        if (opcode == tableswitch) {
                            // The table slot for key k is at switchpc + 4*(k - lo + 3): with lo =
                            // 5, key 7 lands at switchpc + 20, after the default, lo and hi words.
                            CodeGen.put4(switchpc + 4*(cases[i].index - lo + 3), CodeGen.curPc() - top);
                        } else {
                            // Lookup offsets are kept per case and written only after sorting.
                            ncaseconds[i] = CodeGen.curPc() - top;
                        }
                    } else {
                        CodeGen.put4(switchpc, CodeGen.curPc() - top);
                    }
                    
                    // Merging the switch-entry state with the current one covers both the jump
                    // from the switch and fall-through from the previous case.
                    initsBits.orSet(CodeGen.getInits());
                    uninitsBits.orSet(CodeGen.getUninits());
                    CodeGen.entryPoint(0, initsBits, uninitsBits);
                    
                    cases[i].genLoad();
                    
                    // locals declared since the switch began count as initialized for later cases
                    int nextLimit = CodeGen.nextReg();
                    for (int j = limit; j < nextLimit; j++) {
                        initsBits.incl(j);
                    }
                }
                
                CodeGen.resolve(savedContext);
                
                // without a default label the default offset jumps to the end
                if (CodeGen.get4(switchpc) == -1) {
                    CodeGen.put4(switchpc, CodeGen.curPc() - top);
                    CodeGen.entryPoint(0, initsBits, uninitsBits);
                }
                
                if (opcode == tableswitch) {
                    // By now the default slot always holds an offset, from a default case or the
                    // end of the switch, so it is the target for gaps.
                    int breakLabel = CodeGen.get4(switchpc);
                    
                    // unused table slots go to the default target
                    for (int i = lo; i - lo <= hi - lo; i++) {
                        if (CodeGen.get4(switchpc + 4*(i - lo + 3)) == -1) {
                            CodeGen.put4(switchpc + 4*(i - lo + 3), breakLabel);
                        }
                    }
                } else {
                    // drop the default slot before sorting the key/offset pairs
                    if (defaultLabel >= 0) {
                        // Shifting the entries after defaultLabel down by one removes the
                        // default's slot, leaving the nlabels real keys first in both arrays.
                        for (int i = defaultLabel + 1; i < cases.length; i++) {
                            keys[i-1] = keys[i];
                            ncaseconds[i-1] = ncaseconds[i];
                        }
                    }
                    
                    // Sorts keys ascending and moves each offset along with its key, as the JVM
                    // requires sorted lookupswitch keys.
                    Basic.sort(keys, ncaseconds, 0, nlabels - 1);
                    
                    for (int i = 0; i < nlabels; i++) {
                        // Pair i sits at switchpc + 8*(i+1), after the default and count words,
                        // with its offset four bytes after its key.
                        int entry = switchpc + 8*(i+1);
                        CodeGen.put4(entry, keys[i]);
                        CodeGen.put4(entry + 4, ncaseconds[i]);
                    }
                }
            }
        }
        return CodeItem.dontCareItem;
    }
    
    /**
     * Returns the last case's result, but MAYBE when the switch has a break, has no default or has
     * no cases.
     */
    int alive() {
        int c = AST.MAYBE;
        for (int i = 0; i < cases.length; i++)
            c = cases[i].alive();
        if (super.hasBreak || !hasDefault)
            c = AST.MAYBE;
        return c;
    }
    
    Typ attr(Env env, int level, Typ pt) {
        Typ seltype = sel.attr(env, 20, Proj.cur.intTyp);
        // All cases share one scope duplicated from the enclosing one, so a local declared in one
        // case is visible in later ones; the scope is left after the loop.
        Env swenv = new Env(env, this, env.scope.duplicate());
        typ = pt;
        Hashtable tab = new Hashtable(); 
        		hasDefault = false;
        for (int i = 0; i < cases.length; i++) {
            // The statement's type is the join of pt with every case's attributed type.
            typ = Attr.join(cases[i].pos, typ, cases[i].attr(swenv, 20, pt));
            AST pat = cases[i].pat;
            if (pat != null) {
                // Patterns whose type tag is 0 skip the type, constant and duplicate checks.
                if (pat.typ.tag != 0) {
                    if (!pat.typ.assignable(seltype))
                        Report.error(cases[i].pos, CompilerErrors.incompatibleTypes, pat.typ.toString(), seltype.toString());
                    if (pat.typ.isConstant()) {
                        // The constant is keyed by its int value, so a second case 3 is reported
                        // as a duplicate while the first keeps 3 as its index for gen.
                        Integer ival = new Integer(pat.typ.constValue().intValue());
                        if (tab.get(ival) == null) {
                            tab.put(ival, ival);
                            cases[i].index = ival.intValue();
                        } else {
                            Report.error(pat.pos, CompilerErrors.duplicateCase);
                        }
                    } else {
                        Report.error(pat.pos, CompilerErrors.constantRequired);
                    }
                }
            } else if (!hasDefault) {
                hasDefault = true;
            } else {
                Report.error(cases[i].pos, CompilerErrors.duplicateDefault);
            }
        }
        swenv.scope.leave();
        return typ;
    }
}
