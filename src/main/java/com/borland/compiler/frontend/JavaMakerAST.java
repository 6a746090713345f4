package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.util.Vector;

/** *************************************************************************
  * The AST treebuilder that generates the AST that exports all external
  * references in a compilation unit.
  **************************************************************************
  */
public class JavaMakerAST
	extends TreeFactory
	implements Constants {

	//------------------------- Instance Variables ---------------------------

	/** Packages referenced by import declarations.
	  */
	public Vector packageRefs;

	/** List of all classes defined.
	  */
	public Vector classDefs;

	/** Set from the first class definition; while zero, selections and
	  * identifiers are built.
	  */
	private int topFlags;

	/** The package name.
	  */
	public Name packageName = JavaMaker.UnnamedPackage;

	//--------------------------- Methods ------------------------------------

	/** Generate selection
	  */
	public Select newSelect(int pos, AST selected, Name selector) {
		// The superclass node is discarded. A fresh Select is returned only before the first class
		// definition, and null after it.
		super.newSelect(pos, selected, selector);
		if (topFlags == 0)
			return new Select(pos, selected, selector);
		else
			return null;
	}

	/** Generate package declaration.
	  */
	public Package newPackage(int pos, IdRef id) {
		packageName = id.fullName();
		return super.newPackage(pos, id);
	}

	/** Generate import declaration.
	  */
	public Import newImport(int pos, IdRef id) {
		// extract package part of the import,
		// and only if it is deeper than 1, save it
		String imported = id.fullName().toString();
		// A name without a dot records nothing. "a.b.C" records "a.b".
		int lastDot = imported.lastIndexOf(".");
		if ( lastDot!=-1 )
		{
			Name importedPkg = Name.fromString( imported.substring(0,lastDot) );
			int N = packageRefs.size();
			// Linear duplicate check; N ends at -1 only when no equal name is stored.
			while ( --N>=0 && !packageRefs.elementAt(N).equals(importedPkg) ) {}
			if ( N<0 ) packageRefs.addElement( importedPkg );
		}
		return super.newImport(pos, id);
	}

	/** Generate simple name expression
	  */
	public Ident newIdent(int pos, Name id) {
		super.newIdent(pos, id);
		if (topFlags == 0)
			return new Ident(pos, id);
		else
			return null;
	}

	/** Record a class definition.
	  * @param name name of the class
	  */
	public ClassDef newClassDef(
		int pos,
		Name name,
		int loc,
		AST superClass,
		ASTS interfaces,
		Block nested) {

		super.newClassDef(pos, name, loc, superClass, interfaces, nested);
		// Classes named errorS are not recorded.
		if (name != Basic.errorS)
			classDefs.addElement(encl.flatname(encl.numEncl()));

		// Holds the first class's position. A class at position 0 leaves it zero, so later nodes
		// are still built.
		if (topFlags == 0)
			topFlags = pos;

		// No ClassDef tree is returned to the parser.
		return null;
	}

	/**
	  * Construction
	  */
	public JavaMakerAST() {
		packageRefs = new Vector(32);
		classDefs = new Vector(16);
		topFlags = 0;
	}
}
