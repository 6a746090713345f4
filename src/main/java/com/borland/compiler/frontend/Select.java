/*
 * Represents a qualified name struc.name. attr attributes the qualifier with a mode derived from
 * the requested one. It then resolves name by the qualifier type's tag: as a class member for tags
 * 11 and 13, as a package member for tag 20, or as an error. Access, static and final checks
 * follow, while the Basic.classS selector gets a synthetic VarObj instead. gen uses the obj and
 * typ left by attr to emit a class-object reference, a constant, an array length or a member
 * access.
 */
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
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

/**
 * Extended AST for select nodes
 */
public 
class Select extends IdRef {

  /**
   * tree representing qualifier
   */
  public AST struc;

  void print(int prec) {
    struc.print(11);
    System.out.print("." + name);
  }

  public Name fullName() {
    // A null qualifier name propagates as null; otherwise the qualifier, a dot and this name are
    // appended in that order.
    Name qualifiedname = struc.fullName();
    if (qualifiedname == null) return null;
    return qualifiedname.append(dotName).append(name);
  }

  CodeItem gen() {
    if (name == Basic.classS) {
      AST n = boxedClassRef(pos, struc.typ);
      // If the tree built by boxedClassRef does not have a tag-11 type, aconst_null is emitted in
      // its place, so the stack still holds one reference.
      if (n.typ.tag == 11)
        return n.gen();
      CodeGen.emitop(aconst_null);
      return CodeItem.stackItem;
    } else if (typ.isConstant()) {
      return ConstItem.obtain(typ.constValue());
    } else if (obj.typ.isConstant()) {
      struc.genLoad();
      return ConstItem.obtain((typ = obj.typ).constValue());
    } else if (obj.kind == 2) {
	Basic.assert_(obj.typ.tag != 20, "xpr1046");
	// The qualifier is loaded unless it is a name bound to a kind-1 object; a name with a null obj
	// is also not loaded.
	if ((struc.tag != SELECT && struc.tag != IDENT) ||
	    (((IdRef)struc).obj != null &&
	    ((IdRef)struc).obj.kind != 1))
		struc.genLoad();
	return CodeItem.condItem;
    } else if (obj == Proj.cur.lengthVar) {
      struc.genStore();
      if (Proj.cur.switches.evalExpr)
	Gen.arrayLength(pos, CodeItem.stackItem);
      else
	CodeGen.emitop(arraylength);
      return CodeItem.stackItem;
    } else {
      // Any other member is accessed through the qualifier's item, with ownerClassRef choosing the
      // class that names it.
      return struc.gen().memberItem(pos, ownerClassRef(struc.typ.obj));
    }
  }

  /**
   * The member as seen through the class c that qualifies it: a field or method inherited by a
   * class is referenced through that class, so that class files name the qualifying type.
   */
  Obj ownerClassRef(ClassObj c) {
    // Only a kind 4 or 8 member of another kind-2 owner is rebound by dup to c. That owner must
    // lack modifier bit 2 and not be the object class, and c must be kind 2 with a tag-11 type.
    if (c != null && c.kind == 2 && c.typ.tag == 11 && obj.owner != c &&
        obj.owner.kind == 2 && (obj.modifiers & 2) == 0 &&
        obj.owner != Proj.cur.objectClass && (obj.kind == 4 || obj.kind == 8))
      return obj.dup(c);
    return obj;
  }

  static Name dotSeparator = Name.fromString(".");
  static Name dotName = Name.fromString(".");
  static Name javaPackage = Name.fromString("java");
  static Name langPackage = Name.fromString("lang");
  static Name typeFieldName = Name.fromString("TYPE");
  static Name classClassName = Name.fromString("Class");
  static Name forNameName = Name.fromString("forName");

  // Make a java.lang.Class reference for a type, for use at runtime.
  static AST boxedClassRef(int pos, Typ typ) {
    AST result = null;
    // Both branches extend this qualifier, setting obj and typ directly on each new node instead
    // of through attr.
    Select ast = new Select(pos, new Ident(pos, javaPackage), langPackage);  // java.lang prefix
    // A non-null boxedName entry for the type's tag selects the TYPE-field path; a null entry
    // falls through to Class.forName.
    Name name = Proj.cur.boxedName[typ.tag];
    if (name != null) {
      // It's a boxed primitive; use java.lang.Boolean.TYPE etc
      try {
	ClassObj obj = Proj.cur.classfile.load(name);
	Select ast1 = new Select(pos, ast, name);
	ast1.obj = obj;
	ast1.typ = typ;
	Select ast2 = new Select(pos, ast1, typeFieldName);    
	ast2.obj = Attr.findIn(obj, typeFieldName);
	if (ast2.obj.kind == 4) {
	  ast2.typ = ast2.obj.typ;
	  result = ast2;
	}
      } catch (LoadError e) {
	Report.error(pos, CompilerErrors.cannotAccessClass,
		     CompilerErrors.classString.getMessage(),
		     name,
		     e.getMessage());
      }
    } else {
      // Otherwise look the class up by name at runtime, e.g. for an array type.
      // Call Class.forName("[Ljava.lang.Object;")
      StringConst sc = StringConst.make(11, 
	ClassFile.xClassName(typ).toString().replace('/', '.'));
      AST ast1 = new Literal(pos, STRINGLIT, sc); ast1.typ = sc;
      ast = new Select(pos, ast, classClassName);  // Append .Class
      ast.obj = Proj.cur.classClass;
      ast.typ = ast.obj.typ;
      ast = new Select(pos, ast, forNameName);      // Append .forName
      ast.obj = Attr.findIn(Proj.cur.classClass, forNameName, Proj.cur.stringTyp);
      // The call is built only when forName with a String argument resolves to a kind-8 object,
      // and it is typed with classTyp.
      if (ast.obj.kind == 8) {
	ast.typ = ast.obj.typ;
	result = new Apply(pos, ast, new ASTS(ast1), Proj.cur.classTyp);
      }
    }
    // Every failed path, including one whose LoadError was already reported, returns the error
    // tree typed errTyp.
    if (result == null) {
      result = error;
      result.typ = Predef.errTyp;
    }
    return result;
  }


  Typ attr(Env env, int mode, Typ pt) {
    typ = null;
    if (tag == ERROR) {
      obj = Predef.errObj;
    } else if (name == Basic.classS) {
      // The qualifier's type object becomes the owner of a synthetic kind-9 VarObj of class type,
      // and the top level is marked as needing synthetics.
      Typ ownerType = struc.attr(env, Attr.TYP, Predef.anyTyp);
      obj = new VarObj(9, Basic.classS, Proj.cur.classTyp, ownerType.obj);
      env.toplevel.needsSynthetics = true;
    } else {
      // The qualifier's mode is built from the requested bits: bit 1 maps to 1, bit 2 to 3, and
      // any higher bit adds 0x16. For example, mode 4 gives 0x16 and mode 3 gives 3.
      int slvl = 0;
      if ((mode & 1) != 0) slvl |= 1;
      if ((mode & 2) != 0) slvl |= 3;
      if ((mode & ~3) != 0) slvl |= 0x16;
      Typ strucType = struc.attr(env, slvl, Predef.anyTyp);
      ClassObj strucCls = strucType.obj;
      switch (strucType.tag) {
        case 11:
        case 13:
          {
            strucCls.complete(pos);
            Attr.checkClassAccess(pos, strucCls);
            Obj owner2 = null;
            // inBlock is set when the qualifier is a name bound to a kind-2 object or is tag SUPER.
            // It enables the static checks below and is cleared after them so it does not carry
            // over.
            if (struc.tag == IDENT || struc.tag == SELECT) {
              owner2 = ((IdRef)struc).obj;
              if (owner2.kind == 2)
                env.inBlock = true;
            } else if (struc.tag == SUPER)
              env.inBlock = true;
            obj = Attr.resolveMember(pos, strucCls, name, env, mode, pt.argTyps());
            // A result of kind 256 or above is handed to memberError, whose result replaces obj.
            if (obj.kind >= 256)
              obj = Attr.memberError(obj, pos, strucCls, name, pt.argTyps());
            // non-static members reached through a class name or super
            if (env.inBlock) {
              // Only members without modifier bit 8 are checked. Through super, checkSuperMember
              // runs; a kind-4 member gets checkInstanceMember in a static env and staticRef
              // otherwise; other kinds get checkInstanceMember.
              if ((obj.modifiers & 8) == 0) {
                if (struc.tag == SUPER) {
                  Attr.checkSuperMember(pos, obj);
                } else if (obj.kind == 4) {
                  if (env.isStatic) {
                    Attr.checkInstanceMember(pos, obj);
                  } else{
                    Report.error(pos, CompilerErrors.staticRef, obj);
                  }
                } else {
                  Attr.checkInstanceMember(pos, obj);
                }
              }
              env.inBlock = false;
            }
            // field type and final assignment checks
            if (obj.kind == 4) {
              VarObj v = (VarObj)obj;
              // The field type is resolved here only when the qualifier is not a name bound to a
              // kind-2 object; otherwise typ stays null and obj.typ is used below.
              if ((struc.tag != SELECT && struc.tag != IDENT) ||
                  (struc.tag == SELECT && ((Select)struc).obj.kind != 2) ||
                  (struc.tag == IDENT && ((Ident)struc).obj.kind != 2))
                typ = Attr.resolveFieldType(v);
              Attr.noteFieldUse(v);
              if ((v.modifiers & 0x10) != 0) {
                // Assigning in mode 4 to a field with bit 0x10 is reported when the qualifier is
                // not this and is unbound or kind 2, or when isFinalNotAssignable holds.
                if (mode == 4 && ((struc.tag != THIS && (owner2 == null || owner2.kind == 2))
                      || Attr.isFinalNotAssignable(env, v)))
                  Report.error(pos, CompilerErrors.finalCannotBeAssigned, v);
                else if (Proj.cur.switches.genXref && v.typ.isConstant()) {
                  Obj own = v.owner;
                  // With genXref, a constant owned by a kind-2 class other than the root and the
                  // enclosing class is recorded on the enclosing class.
                  if (own.kind == 2 && own != Proj.cur.rootClass && own != env.enclClass.obj)
                    ((ClassObj)env.enclClass.obj).refFinal(obj);
                }
              }
            }
            break;
          }
        case 15:
          Report.error(pos, CompilerErrors.nullDeref);
          obj = Predef.errObj;
          break;
        case 20:
          obj = Attr.resolvePackageMember(pos, strucCls, name, env, mode);
          if (obj.kind >= 256)
            obj = Attr.packageMemberError(obj, pos, Obj.formFullName(name, strucCls));
          break;
        default:
          {
            Attr.reportNotSelectable(pos, strucType);
            obj = Predef.errObj;
            break;
          }
      }
      if ((obj.modifiers & 0x10000) != 0)
        Attr.warning(pos, obj, CompilerErrors.isDeprecatedWarning);
    }
    // A type set by resolveFieldType takes precedence; otherwise obj.typ is checked against pt.
    typ = Attr.checkType(pos, typ==null ? obj.typ : typ, pt);
    return typ;
  }

  public
  Select(int pos, AST struc, Name name) {
    super(pos, 2, name);
    this.struc = struc;
  }
}
