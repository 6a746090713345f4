package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * this and super including Xthis for inner classes
 */
public 
class Self extends AST {

  /**
   *  qualifier: might be null
   */
  public AST encl;
        
  /**
   * symbol
   */
  Obj target;
        
  /**
   * class to which symbol belongs
   */
  ClassObj targetClass;
        
  void print(int prec) {
    if (encl != null) {
      encl.print(11);
	System.out.print(".");
    }
      System.out.print(tag == SUPER ? "super" : "this");
  }

  CodeItem gen() {
    // Under evalExpr an unresolved qualified this is fetched as an outer reference through the
    // qualifier's flat name. Every other path requires encl to be null.
    if (Proj.cur.switches.evalExpr && target==null &&
          tag==THIS && encl!=null && encl instanceof IdRef) {
      Gen.emitOuterRef(pos, Emitter.obtain(pos, 1), ((IdRef)encl).obj.flatName());
      return CodeItem.stackItem;
     }
     else {
      // A qualified this (Outer.this) is reached through the enclosing instance fields.
      if (encl != null && target == null && tag == THIS && targetClass != null)
        return Ident.genOuterThis(targetClass);
      if (target!=null && encl!=null && LambdaSupport.isEnclosingLambda((ClassObj)target.owner)) {
        // A constructor call of an inner class passes the enclosing instance first. When that is
        // an outer this, in a constructor of an inner class of the same enclosing class it is
        // register 1, as this$N is not assigned yet; an explicit qualifier is evaluated.
        CodeItem ctor = CodeItem.getThis().memberItem(pos, target);
        ClassObj outer = target.owner.enclClass().owner.enclClass();
        ClassObj cur = ClassDef.current;
        if (encl.tag == THIS && cur != null && Ident.outerThisField(cur) != null &&
            cur.owner.enclClass().subclass(outer))
          Emitter.obtain(pos, 1).load(Proj.cur.objectTyp);
        else
          encl.gen().load(encl.typ);
        return ctor;
      }
      Basic.assert_(encl==null, "xpr1166");
      if (target!=null)
        return CodeItem.getThis().memberItem(pos, target);
      else if (tag==THIS)
        return CodeItem.getThis();
      else
        return CodeItem.getSuper();
     }
  }
  
  Typ attr(Env env, int mode, Typ pt) {
    typ = Predef.errTyp;
    target = null;
    // In mode 32 the qualifier is an outer instance expression attributed below, not a class name,
    // so the innermost class is the target.
    if (encl != null && mode != 32)
      targetClass = resolveQualifier(env, encl).obj;
    else                                    // look for the innermost class
      targetClass = (ClassObj) env.enclClass.obj;

    if (targetClass.typ.tag != 0) {
      if (env.imported && targetClass == ((ClassObj) env.enclClass.obj)) {
          Report.error(pos, CompilerErrors.referenceBeforeSuper, keyword());
      } else {
        if (Attr.isThisUndefined(env, targetClass, false)) {
          String s = keyword().toString();
          if (encl != null) s = targetClass.fullname + "." + s;
            Report.error(pos, CompilerErrors.undefThis, s);
        }

        // super moves to the superclass only after the undefThis check, which must see the named
        // class.
        if (tag == SUPER && targetClass.superclass != null)
          targetClass = targetClass.superclass;

        if (mode == 32) {
          // < expr > . new < classname > < args >  { < exprlist > }
          // < expr > . super( < args > ) { < exprlist > }
          Typ encltype = encl==null ? null : encl.attr(env, 20, Predef.anyTyp);
          Typ[] pst = pt.argTyps();
          Typ thisClassTyp = checkEnclosingType(env, encltype);
          // For classes with bit 0x4000000, argument types and the constructor's parameter types
          // are adjusted through LambdaSupport.
          if ((targetClass.modifiers & 0x4000000) != 0)
            pst = LambdaSupport.adjustArgs(thisClassTyp, pst);

          target = Attr.resolveConstructor(pos, targetClass, env, pst);

          if ((targetClass.modifiers & 0x4000000) != 0 && target.kind == 8) {
            // Adjust the params of the constructor (a method).
            FunTyp openConstructorType = (FunTyp)(target.typ);
            this.typ = FunTyp.make(LambdaSupport.adjustArgTyps(openConstructorType.argtyps),
                                    openConstructorType.restyp,
                                    openConstructorType.thrown);
          } else this.typ = target.typ;
        } else {
            if (Attr.checkMode(pos, 20, mode))
            typ = Attr.checkType(pos, targetClass.typ, pt);
        }
      }

      if (encl != null) {
        env.toplevel.needsSynthetics = true;
      }
    }
    return typ;
  }

  // helper method for resolveQualifier()
  void bindSymbol(AST tree, Obj obj) {
    // A null tree means there was no outer qualifier, so there is nothing to bind.
    if (tree == null) return;
    if (obj == null)
        Report.error(pos, CompilerErrors.notFound, ((IdRef)tree).name);
    switch (tree.tag) {
      case IDENT:
      case SELECT:
        if (((IdRef)tree).name.index != obj.name.index)
            Report.error(pos, CompilerErrors.notFound, ((IdRef)tree).name);
        ((IdRef)tree).obj = obj;
        break;
      default:
          Report.error(pos, CompilerErrors.invalidTypeExpression);
        break;
    }
  }

  // helper method for attr()
  Typ resolveQualifier(Env env, AST encl) {
    Name name;
    AST parentQualifier = null;

    switch (encl.tag) {
      case IDENT:
        name = ((Ident)encl).name;
        break;
      case SELECT:
        name = ((Select)encl).name;
        parentQualifier = ((Select)encl).struc;
        break;
      default:
          Report.error(pos, CompilerErrors.invalidTypeExpression);
        return Predef.errTyp;
    }

    if (env.enclClass != null) {
      // Walks outward and binds the innermost enclosing class whose simple name matches; names
      // compare by index. For example, in A.B.this, B is bound, and A is bound to B's owner.
      for (Env env1 = env; env1 != null && env1.enclClass != null; env1 = env1.outer) {
          if (env1.enclClass.obj.name.index == name.index) {
          ((IdRef)encl).obj = env1.enclClass.obj;
          bindSymbol(parentQualifier, env1.enclClass.obj.owner);
          return encl.typ = env1.enclClass.obj.typ;
        }
      }
    }
    Report.error(pos, CompilerErrors.notEnclosingClass, name);
    return Predef.errTyp;
  }

  // checks or supplies the enclosing instance for an inner class constructor
  private Typ checkEnclosingType(Env env, Typ encltype) {
    // For an inner class with no explicit qualifier, the nearest enclosing class that subclasses
    // the required outer class supplies a synthesized X.this, and a suitable explicit qualifier
    // gives its own type. Every other path returns errTyp.
    if (targetClass.isInner()) {
      ClassObj enclosingClass = targetClass.owner.enclClass();
      if (encltype == null) {

        // Search enclosing chain for a class suitable as the enclosing class
        Obj searchingFor = env.enclClass.obj.owner.enclClass();
        // Ends at the first owner that is not kind 2.
        while (searchingFor.kind==2 && !searchingFor.subclass(enclosingClass))
          searchingFor = searchingFor.owner.enclClass();
        if (searchingFor.kind==2) {
          TreeMaker f = new TreeMaker(pos);
          encl = f.makeSelf(80, f.makeClassRef((ClassObj)searchingFor));
          return encl.attr(env, 20, Predef.anyTyp);
        } else
          Report.error(pos, CompilerErrors.enclosingNotInScope, enclosingClass, targetClass);
      } else {
        if (!encltype.obj.subclass(enclosingClass))
          Report.error(pos, CompilerErrors.incompatibleTypes, encltype.obj, enclosingClass);
        else
          return encltype;
      }
    } else {
      if (encltype != null)
        Report.error(pos, CompilerErrors.illegalQualNotInner, targetClass);
    }
    return Predef.errTyp;
  }

  private String keyword() {
    return tag==SUPER ? "super" : "this";
  }

  Self(int pos, int tag, AST encl) {
    super(pos, tag);
    this.encl = encl;
  }

}
