package com.borland.compiler.symtab;

/** The code attribute of a method: the bytecode with its stack and locals sizes, the exception
 *  table, the line number table and the local variable table.
 */
public class Code implements SymConstants {

    /** The method this code belongs to.
     */
    public Obj meth;

    /** Is this the code of a class initializer?
     */
    public boolean isStatic;

    /** Are line numbers and local variables recorded?
     */
    public boolean debugInfo;

    public int max_stack = 0;
    public int max_locals = 0;

    /** The bytecode and the current code pointer (its length so far).
     */
    public byte[] code = new byte[64];
    public int cp = 0;

    /** The exception table.
     */
    public int ncatches = 0;
    /**
     * Parallel arrays: entry i of each describes handler i. char holds the unsigned 16-bit values
     * of the class file.
     */
    public char[] exc_start_pc = new char[4];
    public char[] exc_end_pc = new char[4];
    public char[] exc_handler_pc = new char[4];
    public char[] exc_catch_type = new char[4];

    /** The line number table.
     */
    public int nlines = 0;
    public char[] line_start_pc = new char[16];
    public char[] line_number = new char[16];

    /** The local variable table.
     */
    public int nvars = 0;
    public char[] lvar_start_pc = new char[8];
    public char[] lvar_end_pc = new char[8];
    public char[] lvar_reg = new char[8];
    public VarObj[] lvar = new VarObj[8];

    public Code(Obj meth, boolean isStatic, boolean debugInfo) {
        this.meth = meth;
        this.isStatic = isStatic;
        this.debugInfo = debugInfo;
    }

    // -------- the bytecode ------------------------------------------------

    private void ensure(int n) {
        if (cp + n > code.length) {
            // Doubles, or grows more if n needs it: 64 bytes become 128.
            byte[] newcode = new byte[Math.max(code.length * 2, cp + n)];
            System.arraycopy(code, 0, newcode, 0, cp);
            code = newcode;
        }
    }

    public void emit1(int od) {
        ensure(1);
        code[cp++] = (byte)od;
    }

    public void emit2(int od) {
        ensure(2);
        // Big-endian, as class files are; only the low 16 bits of od are kept.
        code[cp++] = (byte)(od >> 8);
        code[cp++] = (byte)od;
    }

    public void emit4(int od) {
        ensure(4);
        code[cp++] = (byte)(od >> 24);
        code[cp++] = (byte)(od >> 16);
        code[cp++] = (byte)(od >> 8);
        code[cp++] = (byte)od;
    }

    public void put1(int pc, int od) {
        code[pc] = (byte)od;
    }

    public void put2(int pc, int od) {
        code[pc] = (byte)(od >> 8);
        code[pc + 1] = (byte)od;
    }

    public void put4(int pc, int od) {
        put2(pc, od >> 16);
        put2(pc + 2, od);
    }

    public int get1(int pc) {
        // Masked so bytes read as unsigned: get2 of 0xFF 0xFE is 65534.
        return code[pc] & 0xFF;
    }

    public int get2(int pc) {
        return (get1(pc) << 8) | get1(pc + 1);
    }

    public int get4(int pc) {
        // Negative when the top bit of the first byte is set.
        return (get2(pc) << 16) | get2(pc + 2);
    }

    // -------- the tables ------------------------------------------------

    private static char[] grow(char[] a, int n) {
        // n is the index about to be written; the array doubles when it is full, which is enough
        // as n grows by one.
        if (n < a.length) return a;
        char[] b = new char[a.length * 2];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    /** Add an exception handler for [start_pc..end_pc) at handler_pc; catch_type is a pool
     *  index, 0 for any exception.
     */
    public void addCatch(int start_pc, int end_pc, int handler_pc, int catch_type) {
        // Empty ranges are dropped; the class file requires start_pc below end_pc.
        if (start_pc >= end_pc) return;
        exc_start_pc = grow(exc_start_pc, ncatches);
        exc_end_pc = grow(exc_end_pc, ncatches);
        exc_handler_pc = grow(exc_handler_pc, ncatches);
        exc_catch_type = grow(exc_catch_type, ncatches);
        exc_start_pc[ncatches] = (char)start_pc;
        exc_end_pc[ncatches] = (char)end_pc;
        exc_handler_pc[ncatches] = (char)handler_pc;
        exc_catch_type[ncatches] = (char)catch_type;
        ncatches++;
    }

    /** Record that the code at pc belongs to the given line.
     */
    public void addLineNumber(int pc, int line) {
        // A second line at the same pc replaces the first.
        if (nlines > 0 && line_start_pc[nlines - 1] == pc) {
            line_number[nlines - 1] = (char)line;
            return;
        }
        // No new entry while the line stays the same.
        if (nlines > 0 && line_number[nlines - 1] == line) return;
        line_start_pc = grow(line_start_pc, nlines);
        line_number = grow(line_number, nlines);
        line_start_pc[nlines] = (char)pc;
        line_number[nlines] = (char)line;
        nlines++;
    }

    /** Record a local variable that starts at the current pc; its end is set by endLocalVar.
     */
    public void addLocalVar(VarObj v, int reg) {
        lvar_start_pc = grow(lvar_start_pc, nvars);
        lvar_end_pc = grow(lvar_end_pc, nvars);
        lvar_reg = grow(lvar_reg, nvars);
        if (nvars >= lvar.length) {
            VarObj[] newlvar = new VarObj[lvar.length * 2];
            System.arraycopy(lvar, 0, newlvar, 0, lvar.length);
            lvar = newlvar;
        }
        // Start equals end until endLocalVars closes the scope; a variable never closed, or closed
        // at once, keeps an empty scope.
        lvar_start_pc[nvars] = (char)cp;
        lvar_end_pc[nvars] = (char)cp;
        lvar_reg[nvars] = (char)reg;
        lvar[nvars] = v;
        nvars++;
    }

    /** End the scopes of all local variables in registers at or above reg, at the current pc.
     */
    public void endLocalVars(int reg) {
        // Only scopes still empty are closed, so variables ended earlier keep their end.
        for (int i = 0; i < nvars; i++)
            if (lvar_reg[i] >= reg && lvar_end_pc[i] == lvar_start_pc[i])
                lvar_end_pc[i] = (char)cp;
    }

    /** Drop the local variables that never got a scope.
     */
    public void compactLocalVars() {
        int j = 0;
        for (int i = 0; i < nvars; i++) {
            // Keeps the order and compacts in place; j counts the kept entries.
            if (lvar_end_pc[i] > lvar_start_pc[i]) {
                lvar_start_pc[j] = lvar_start_pc[i];
                lvar_end_pc[j] = lvar_end_pc[i];
                lvar_reg[j] = lvar_reg[i];
                lvar[j] = lvar[i];
                j++;
            }
        }
        nvars = j;
    }
}
