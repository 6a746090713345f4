package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaName;
import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.JavaTyp;
import com.borland.compiler.storage.Position;

import java.util.Enumeration;

/**
 * A class for symbols that are declared by programs.
 */
public class Obj extends Forwardable 
    implements SymConstants, JavaSym {

    // empty scope -- used for some searches
    static Scope emptyScope = new Scope(null, null, null);

    // empty name -- used as filler name in toString
    public static final Name EmptyS = Name.fromString("");
    
    // the dot constant
    private static final Name DOT = Name.fromString(".");

    /** For JavaSym: position of syntactic source node in source code.
     */
    public int pos = 0;		// source position of this node.

    /** The superordinate symbol of this symbol.
     */
    public Obj owner;

    /** The type of this symbol.
     */
    public Typ typ;

    /** The name of this symbol.
     */
    public Name name;

    /** The kind of symbol.
     */
    public int kind;

    /** The modifier bits of this symbol.
     */
    public int modifiers;

    /** Replicate this symbol with a different owner class.
     */
    public Obj dup(ClassObj outer) {
	throw new CompilerError("cannot dup " + this); 
    }

    /** Generate a name for a block.
     */
    public Name formSigName() {
	// Shares the outermost class's counter with formAnonName, so each call consumes a fresh
	// number.
	return Name.fromString("$" + outermostClass().nextanonnum++);
    }

    /** Generate a name for an anonymous classes.
     */
    public Name formAnonName() {
	return Name.fromString(String.valueOf(outermostClass().nextanonnum++));
    }
    /** Generate a flat name for a local class.
     */
    public Name formFlatName(Name name) {
	// kind 1: root, kind 2: class
	if (kind == 1) {
	    if (this.name != null && this.name != EmptyS)
		return Name.fromString(fullName() + "." + name);
	    else return name;
	} else {
	    // Digit-initial names, such as formAnonName makes, are qualified by the outermost class
	    // alone, e.g. "p.Outer$3".
	    if (Name.names[name.index] >= '0' &&
		Name.names[name.index] <= '9') {
		return Name.fromString(outermostClass().fullName() + "$" + name);
	    } else {
		String flat = name.toString();
		Obj o = this;
		// Prefixes each enclosing named class with '$' until reaching null, a root, a non-class
		// owner or a digit-named class.
		while (o != null && 
		       o.kind == 2 &&
		       (Name.names[o.name.index] < '0' || 
			Name.names[o.name.index] > '9')) {
		    flat = o.name + "$" + flat;
		    o = o.owner;
		}
		if (o == null)  {
		    return Name.fromString(flat);
		} else if (o.kind == 1) {
		    if (o.name != null && o.name != EmptyS)
			return Name.fromString(o.fullName() + "." + flat);
		    else return Name.fromString(flat);
		} else {
		    // Stopped at neither null nor a root, so the name gets the outermost class's next
		    // local number, e.g. "p.Outer$1$Local".
		    flat = "$" + flat;
		    String nameFormat = outermostClass().fullName() + "$";
		    Name objName = null;
		    return Name.fromString(nameFormat + outermostClass().nextlocalnum++ + flat);
		}
	    }
	}
    }

    /** All symbols referred to from this symbol.
     */
    public Enumeration references(JavaName name, int mods) { 
	// The filtered forms return null while members() and references() return an empty scope;
	// callers must handle both.
	return null; 
    }

    /** All symbols referred to from this symbol.
     */
    public Enumeration references() { 
	return emptyScope; 
    }

    /** The members of a symbol.
     */
    public Enumeration members(JavaName name, int mods) { 
	return null; 
    }

    /** The members of a symbol.
     */
    public Enumeration members() { 
	return emptyScope; 
    }

    /** The interfaces of this class, empty if not applicable.
     */
    public Enumeration interfaces() { 
	return null; 
    }

    /** Any superclass of this class, null if none is present.
     */
    public JavaSym superclass() { 
	return null; 
    }

    /** The owner of the symbol.
     */
    public JavaSym owner() { 
	return owner; 
    }

    /** The type of the symbol.
     */
    public JavaTyp typ() { 
	// Completion runs first so the returned type is filled in.
	complete();
	return typ; 
    }

    /** The source code line corresponding to this pointer.
     */
    public int line() { 
	return Position.line(pos); 
    }

    /** The fully qualified name of the symbol.
     */
    public JavaName fullyQualifiedName() { 
	return fullName(); 
    }

    /** The (simple) name of the symbol. 
     */
    public JavaName name() {
	return name;
    }

    /** The modifier-bits of the symbol.
     */
    public int modifiers() {
	return modifiers;
    }

    /** The kind of the symbol.
     */
    public int kind() {
	return kind;
    }

    /** The outermost class enclosing this symbol below the root.
     */
    public ClassObj outermostClass() {
	Obj o = this, so = null;
	// Requires a root (kind 1) on the owner chain; returns the last kind-2 owner seen before it,
	// or null if there is none.
	while (o.kind != 1) {
	    if (o.kind == 2) so = o;
	    o = o.owner;
	}
	return (ClassObj)so;
    }

    public ClassObj enclClass() {
	Obj sym = this;
	// stop at the first class or root
	while ((sym.kind & 3) == 0) {
	    sym = sym.owner;
	}
	return (ClassObj)sym;
    }

    /** Dot-joined name of object and its owners.
     */
    public Name flatName() { 
	return formFullName(name, owner); 
    }

    /** Dot-joined name of object and its owners.
     */
    public Name fullName() { 
	return formFullName(name, owner); 
    }

    /** A underscore-joined name of object and its owners.
     */
    public Name linkName(boolean flatDef) {
	byte[] fullName;
	// e.g. a base name B with dimension 2 becomes "B2Array".
	if (typ.tag == 13) {
	    // arrays are named after their base type and dimension
	    String baseName = String.valueOf(typ.baseName());
	    String linkName = baseName + typ.dimension() + "Array";
	    fullName = Name.fromString(linkName).toUTF();
	} else if (flatDef) {
	    fullName = flatName().toUTF();
	} else {
	    fullName = name.toUTF();
	}
	// Dots and dollars both become underscores, so "p.Outer$In" links as "p_Outer_In".
	for (int i = 0; i < fullName.length; i++) {
	    if (fullName[i] == '.' || fullName[i] == '$') {
		fullName[i] = '_';
	    }
	}
	return Name.fromUTF(fullName, 0, fullName.length);
    }

    /** The prepended name of this symbol and all its owners
     */
    public static Name formFullName(Name simplename, Obj owner) {
	// Qualification stops at a null, unnamed or empty owner, so names directly under it stay
	// simple.
	if (owner == null || owner.name == null || owner.name == EmptyS) 
	    return simplename;
	else return owner.fullName().append(DOT).append(simplename);
    }
	
    public static String modNames(int flags) {
	String s = "";
	// Bits above 15 are ignored and the rest print in ascending order, e.g. 0x9 gives "public
	// static ". A set bit among 12 to 15 makes modName throw.
	while ((flags & 0xffff) != 0) {
	    int bit = firstMod(flags);
	    s = s + modName(bit) + " ";
	    flags = flags ^ (1 << bit);
	}
	return s;
    }

    public static Name modName(int mod) {
	switch (mod) {
	    case 0: return Name.fromString("public");
	    case 1: return Name.fromString("private");
	    case 2: return Name.fromString("protected");
	    case 3: return Name.fromString("static");
	    case 4: return Name.fromString("final");
	    case 5: return Name.fromString("synchronized");
	    case 6: return Name.fromString("volatile");
	    case 7: return Name.fromString("transient");
	    case 8: return Name.fromString("native");
	    case 9: return Name.fromString("interface");
	    case 10: return Name.fromString("abstract");
	    case 11: return Name.fromString("strictfp");
	    default: 
		throw new CompilerError("modName " + mod);
	}
    }

    public static int firstMod(int flags) {
	int i = 0;
	while (i < 12 && (flags & (1<<i)) == 0) i++;
	return i;
    }

    public String location() {
	if (owner.name == null || owner.name.len == 0) return "";
	else return CompilerErrors.substitute(CompilerErrors.inLocation, owner.toString());
    }

    public boolean subclass(Obj that) {
	return false;
    }

    /**
     * True if the chain of enclosing classes leads to a block.
     */
    public boolean isLocal() {
	// kind 8: block
	if (owner.kind == 8) return true;
	else if (owner.kind == 2) return owner.isLocal();
	else return false;
    }

    public boolean isRoot() {
	return false;
    }

    /** Complete this symbol (find all declarations in scopes inside).
     */
    public Obj complete() {
	return complete(0);
    }

    /** Complete this symbol (find all declarations in scopes inside).
     */
    public Obj complete(int flags) {
	// The flag is cleared before completing the type, so a re-entrant complete() returns at once
	// instead of recursing.
	if ((modifiers & 0x800000) != 0) {
	    modifiers &= ~0x800000;
	    typ.complete(flags);
	}
	return this;
    }

    public Obj realOwner() {
	return owner;
    }

    public String toString() {
	if (name != null) return name.toString();
	else return " ";
    }

    public Obj(int modifiers, int kind, Name name, Typ typ, Obj owner) {
	this.modifiers = modifiers;
	this.kind = kind;
	this.name = name;
	this.typ = typ;
	this.owner = owner;
    }
}
