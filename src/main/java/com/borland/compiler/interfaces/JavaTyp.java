package com.borland.compiler.interfaces;

import java.util.Enumeration;

/**
 * A type of the symbol table.
 */
public interface JavaTyp extends SymTags {

    public abstract Enumeration arguments();

    public abstract Enumeration argumentTypes();

    public abstract Enumeration thrownExceptions();

    public abstract JavaTyp resultType();

    public abstract JavaTyp elementType();

    public abstract JavaSym defining();

    public abstract JavaName signature();

    /**
     * The kind of this type, one of the type tags declared in SymTags.
     */
    public abstract int tag();
}
