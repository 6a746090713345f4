package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;

import java.io.IOException;

/**
  * An import clause of the form import [ <expr> . ] id
  * or import [ <expr> '.' '*' ]
  */
public
class Import extends AST {

  //------------------------- Instance Variables ---------------------------

  /** The imported type.
    */
  public IdRef pid;

  static Name wildcard = Name.fromString("*");


  static Name dot = Name.fromString(".");

  //--------------------------- Methods ------------------------------------

  /** Pretty print this import. */
  void print(int indent) {
    System.out.print("import ");
    pid.show();
  }

  /** Everything is done in enterFields
    */
  CodeItem gen() {
    return CodeItem.dontCareItem;
  }

  /** type checking of imports is done in enterFields
    */
  Typ attr(Env env, int pkind, Typ tpe) {
    return tpe;
  }

  /** Make imported members visible in current top-level scope.
    *  struc.flatname denotes either a compilation unit
    *  or a source directory or a class or package.
    */
  void enterFields(Env env) {
    // The tree is a Select when tag is 2 (it is cast as one below), and an identifier when tag is
    // 1; any other tag fails the assertion.
    Basic.assert_((pid.tag == ERROR) || 
	   (pid.tag == IDENT) ||
	   (pid.tag == SELECT), "dfs1372");
    if (pid.tag == SELECT) {
      // Compared by reference, so this branch is taken only when pid.name is the same Name object
      // as wildcard.
      if (pid.name == wildcard) {
	AST struc = ((Select)pid).struc;
	ClassObj o = struc.attr(env, 3, Predef.anyTyp).obj;
	if (o.kind == 1) importDirectory(pos, env.toplevel.classScope, o);
	else if (o.kind == 2) importClassMembers(pos, env.toplevel.classScope, o);
	// The members are imported first; the ambiguity is reported afterwards, when a directory name
	// is also a known class or a class name is also a known package.
	if ((o.kind == 1 && Proj.cur.classes.get(o.flatname) != null) ||
	    (o.kind == 2 && Proj.cur.packages.get(o.flatname) != null))
	  Report.error(struc.pos, CompilerErrors.ambiguousName, o.flatname);
      } else {
	// Single-type import: a name already in the import scope under a different full name is an
	// error, and the import is then skipped.
	ScopeEntry entry = env.toplevel.importScope.lookup(pid.name, pos);
	if (entry.scope == env.toplevel.importScope &&
	    entry.obj.fullName() != pid.fullName())
	  Report.error(pos, CompilerErrors.doubleImport, pid.name);
	else {
	  Obj o = pid.attr(env, Attr.TYP, Predef.anyTyp).obj;
	  // a class of this unit of the same simple name clashes with the import
	  for (int i = 0; o.kind == 2 && i < env.toplevel.defs.length; i++)
	    if (env.toplevel.defs[i].tag == CLASSDEF && ((ClassDef)env.toplevel.defs[i]).name == pid.name &&
		((ClassDef)env.toplevel.defs[i]).obj != o)
	      Report.error(pos, CompilerErrors.clashWithImport, pid.name);
	  // Only kind 2 objects are entered; anything else resolved here is silently ignored.
	  if (o.kind == 2) enterIfAbsent(pos, env.toplevel.importScope, o);
	}
      }
    } else if (pid.tag == IDENT) {
    	// import <ident>
    	try {
    		ClassObj pck =  Proj.cur.classfile.loadPackage(null);
    		Obj o = Attr.findIdentInPackage(pid.pos, pck, pid.name, env, 2);
    		if (o.kind == 2) 
	  			enterIfAbsent(pos, env.toplevel.importScope, o);
	  		else  Report.error(pos, CompilerErrors.differentKindRequired,
                  	CompilerErrors.classString.getMessage(),
       		        CompilerErrors.identifierString.getMessage());
    	} catch (LoadError e) {}
    
    }
  }

  /** Make all classes visible in this directory.
    */
  static void importDirectory(int pos, Scope scope, ClassObj cls) {
    try {
      // A failed directory load is reported, but the loop still enters whatever cls.locals already
      // holds.
      if (!Proj.cur.classfile.loadDirectory(cls))
	Report.error(pos, CompilerErrors.directoryAccessError,
		ClassFile.externalizeFileName(cls.flatname));
      for (ScopeEntry e = cls.locals.elems; e != null; e = e.sibling) {
	Obj o = (ClassObj)e.obj.complete(pos);
	enterIfAbsent(pos, scope, o);
      }
    } catch (IOException e) {
      Report.error(pos, CompilerErrors.importError, cls, e);
    }
  }

  /** Make all declarations of this class visible.
    */
  static void importClassMembers(int pos, Scope scope, ClassObj cls) {
    for (ScopeEntry e = cls.locals.elems; e != null; e = e.sibling) {
      // Only kind 2 members are imported; other members of the class are skipped.
      if (e.obj.kind == 2) {
	Obj o = e.obj.complete(pos);
	enterIfAbsent(pos, scope, o);
      }
    }
  }

  /** Make sure that obj isn't already entered in scope. Enter it if not.
    */
  static void enterIfAbsent(int pos, Scope scope, Obj o) {
    // Only entries of this scope with the same simple name are checked, so importing the same
    // class twice is a no-op.
    for (ScopeEntry e = scope.lookup(o.name, pos); 
	 e.scope == scope;
	 e = e.next(pos))
      if (e.obj.flatName().equals(o.flatName())) return;
    scope.enter(o);
  }

  /** Construction
    */
  Import(int pos, IdRef pid) {
    super(pos, IMPORT);
    this.pid  = pid;
  }
}
