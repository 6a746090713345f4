package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/** A definition with its modifiers.
 */
public class Def extends IdRef {

    /** value modifiers
     */
    public int mods;

    /** The local environment.
     */
    public Env localEnv;

    /**
     * Stores the modifier bits in mods; the name goes to IdRef.
     */
    Def(int pos, int tag, Name sym, int modifiers) {
        super(pos, tag, sym);
        mods = modifiers;
    }
}
