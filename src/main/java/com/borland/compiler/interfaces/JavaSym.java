package com.borland.compiler.interfaces;

import java.util.Enumeration;

/**
 * A symbol (package, class, method or variable) of the symbol table.
 */
public interface JavaSym extends SymTags {

    /**
     * This variant takes a name and modifier bits; the no-argument form below takes neither.
     */
    public abstract Enumeration references(JavaName name, int mods);

    public abstract Enumeration references();

    /**
     * Takes a name and modifier bits like references; members() below takes neither.
     */
    public abstract Enumeration members(JavaName name, int mods);

    public abstract Enumeration members();

    public abstract Enumeration interfaces();

    public abstract JavaSym superclass();

    public abstract JavaSym owner();

    public abstract JavaTyp typ();

    public abstract int line();

    public abstract JavaName fullyQualifiedName();

    public abstract JavaName name();

    public abstract int modifiers();

    public abstract int kind();
}
