package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;

/** 'new' expressions.
 *
 */
public class NewClass extends AST {

    /** The constructor of this expression. */
    Obj resolvedCtor = null;
    public AST         encl,         // instance qualifier (non null
                                     //                     only if inner class)
        clazz;                       // the class to be instantiated
    public AST         args[];        // arguments
    public AST         def;           // anonymous class definition, if present

    /**
     * The qualifier is printed at level 11, one above this node's own level 10, before the dot and
     * "new".
     */
    void print(int lvl) {
        Printer.begin(lvl,10);
        if (encl != null) { encl.print(11); System.out.print("."); }
        System.out.print("new ");
        clazz.show();
        System.out.print("(");
        AST.printList(args);
        System.out.print(")");
        // Only the anonymous body is shown, after the argument list; its header comes from clazz.
        if (def != null) ((ClassDef)def).body.show();
        Printer.end(lvl,10);
    }

    /**
     * Two paths: a reflective encoding when evalExpr is set, otherwise a direct constructor call.
     * Both leave one result on the stack and return stackItem.
     */
    CodeItem gen() {

        // in expression evaluation mode encode a reflective call; otherwise encode the normal call
        if(Proj.cur.switches.evalExpr == true)
        {
            // Anonymous bodies cannot be encoded reflectively. Generation reports the error and
            // still returns a stack item so the enclosing expression can go on.
            if(def != null)
            {
                Report.error(pos, CompilerErrors.illegalAnonymousClass);
                CodeGen.emit(aconst_null);
                return CodeItem.stackItem;
            }
            // A qualified creation is allowed here only when the constructor's owner chain,
            // skipped through kind 2 owners, ends at a kind 1 owner.
            if(encl != null && !isTopLevelOwner(resolvedCtor.owner))
            {
                Report.error(pos, CompilerErrors.cannotInstantiateInnerClass);
                CodeGen.emit(aconst_null);
                return CodeItem.stackItem;
            }
        }
        else
        {
            // Normal generation requires the qualifier to be gone from this node already. For
            // anonymous classes that extend a class, attr moves encl into args; the anonymous class
            // itself is generated after the class that creates it.
            // the enclosing instance of an inner class is the first constructor argument
            if (encl != null && def == null && resolvedCtor != null &&
                LambdaSupport.isEnclosingLambda((ClassObj)resolvedCtor.owner)) {
                args = TreeMaker.prepend(encl, args);
                encl = null;
            }
            Basic.assert_(encl == null, "xpr848");
            if (def != null && !ClassDef.pendingClasses.contains(def))
                ClassDef.pendingClasses.addElement(def);
        }
        FunTyp constructorType = (FunTyp)resolvedCtor.typ;

		if(Proj.cur.switches.evalExpr == true)
		{
            AST _args[] = args;
            FunTyp _constructorType = constructorType;
            if (encl != null)
            {
                // the enclosing instance is passed as the first argument
                _args = new AST[args.length+1];
                // Arguments shift right by one so the qualifier sits at index 0, e.g. args of
                // length 2 give _args of length 3.
                System.arraycopy(args, 0, _args, 1, args.length);
                _args[0] = encl;

                // The signature gets the enclosing class type as its first parameter so it matches
                // _args one for one.
                Typ argTyps2[] = LambdaSupport.prependType(typ.obj.owner.typ, _constructorType.argtyps);
                _constructorType = FunTyp.make(argTyps2, _constructorType.restyp, _constructorType.thrown);
            }

            Emitter.obtain(pos, 1).load(Proj.cur.objectTyp);

            // class name and constructor signature
            Gen.addName(typ.obj.flatName());
            // The class name must be added before the signature, and both before the arguments are
            // generated.
            Gen.addName(ClassFile.typeSig(_constructorType, false));

            //generate args
            Apply.genArgs(_constructorType, _args);

			Obj invoke = Gen.internRef(Gen.pending);
            CodeItem.stackItem.memberItem(pos, invoke).invoke();
		}
		else
		{
			// The instance is created before any argument is evaluated; the constructor is invoked
			// only at the end, after genArgs.
			CodeGen.emit(new_, CodeGen.typeIndex(typ));
			CodeGen.emit(dup);
            ClassObj actualClassOwner  = (ClassObj)resolvedCtor.owner;
            CodeItem item = CodeItem.stackItem.memberItem(pos, resolvedCtor);
            // Requires args to be non-empty whenever the owner is an enclosing lambda. A first
            // argument with tag 80, the tag given to the self node built in
            // resolveEnclosingInstance, skips the check.
            if( LambdaSupport.isEnclosingLambda(actualClassOwner) && this.args[0].tag != 80)
            {
                // evaluate the outer instance and null-check it through getClass()
                AST _args[] = new AST[this.args.length-1];
                // Copies all arguments but the first, and below all parameter types but the first;
                // the first is generated by hand.
                System.arraycopy(args, 1, _args, 0, _args.length);
                Typ argTyps2[] = new Typ[constructorType.argtyps.length-1];
                System.arraycopy(constructorType.argtyps, 1, argTyps2, 0, argTyps2.length);

                ScopeEntry e = Proj.cur.objectClass.locals.lookup(getClassName);

                // The entry counts only if it was found in Object's own scope, not in some scope
                // further out.
                if(e.scope == Proj.cur.objectClass.locals)//found
                {
                    //call getClass
                    args[0].gen().coerce(args[0].typ, constructorType.argtyps[0]).load(constructorType.argtyps[0]);
                    // getClass is called on a copy and its result popped, so the outer instance
                    // stays on the stack for the constructor.
                    CodeItem.stackItem.duplicateWide(constructorType.argtyps[0]);
                    CodeItem.stackItem.memberItem(pos, e.obj).invoke();
                    CodeItem.stackItem.pop(constructorType.argtyps[0]);
                    FunTyp constructorType2 = FunTyp.make(argTyps2, constructorType.restyp, constructorType.thrown);
                    Apply.genArgs(constructorType2, _args);
                }
                else
                    throw new CompilerError("non-existing getClass method");
            }
            else
                Apply.genArgs(constructorType, this.args);
            // a local or anonymous class gets its copies of the locals it uses
            Ident.genCaptureArgs(actualClassOwner);
            item.invoke();
        }
        return CodeItem.stackItem;
    }

    /**
     * Climbs past every kind 2 owner and reports whether the first other owner is kind 1.
     */
    boolean isTopLevelOwner(Obj owner)
    {
        while(owner.kind == 2)
            owner = owner.owner;
        return owner.kind == 1;
    }

    Typ attr(Env env, int kind, Typ pt) {
        // Inside ctorFlag environments a creation expression is always given errTyp.
        if (env.ctorFlag) {
            typ = Predef.errTyp;
        } else if (Attr.checkKind(pos, 20, kind)) {

            // Deal explicitly with qualified constructors which
            // statements of the form e.new C(...) where
            // e must be of class-type; we've converted clazz to an
            // expression at this stage, where C becomes e.C;
            // attribute e, then resolve C as a member of e.
            Typ clazzTyp;
            Typ e = encl==null
                ?null
                :encl.attr(env, 20, Predef.anyTyp);
            ClassObj clazzClass;
            // A qualifier whose type has tag 0 is handled as if no qualifier were given.
            if (e==null || e.tag==0) {
                clazzTyp = typ = clazz.attr(env, Attr.TYP, Predef.anyTyp);
            } else {     // treat e.new C naturally.
                    // A qualified creation requires clazz to be an Ident; C is resolved as a
                    // member of the qualifier's type.
                    clazzTyp = typ = resolveMemberType(env, e, ((Ident)clazz).name);
                    clazz.typ = typ;
                    ((Ident)clazz).obj = typ.obj;
            }

            // Arguments are attributed before the class is checked, so their errors are reported
            // even if the class is unusable.
            Typ argTyps[] = new Typ[args.length];
            for (int i=0; i<args.length; i++)
                argTyps[i] = args[i].attr(env, 20, Predef.anyTyp);

            typ = clazzTyp;
            if(typ.tag == 11)
            {
                clazzClass = typ.obj;
                // Cleared so that checkConstructor resolves afresh unless the anonymous path below
                // sets it.
                resolvedCtor = null;
                if (def != null) {
                    /*each anonymous class has an unique name*/
                    ClassDef    cd = (ClassDef)def;
                    // The anonymous class is built only while cd.obj is unset. findConstructor
                    // sets it to null again before returning.
                    if(cd.obj == null)
                    {
                        AST t = clazz;
                        // If we're dealing with Q.new C, replace t to being
                        // an ast and not just a qualified identifier
                        if (e!=null && e.tag!=0) {
                            TreeMaker make_at = new TreeMaker(pos);
                            make_at.topLevel = env.toplevel;
                            t = make_at.makeTypeExpr(clazz.typ);
                        }
                        e = resolveEnclosingInstance(env,clazzClass,e);
                        Typ[] tmpArgTyps = argTyps;
                        // An interface becomes the anonymous class's only interface. Arguments are
                        // then an error and are dropped, so the generated constructor takes none.
                        if((clazzClass.modifiers & 0x200) != 0)
                        {
                            cd.implementing = new AST[]{t};

                            if(tmpArgTyps.length != 0)
                            {
                                Report.error(pos, CompilerErrors.interfaceWithArguments);
                                tmpArgTyps = new Typ[0];
                            }
                        }
                        else{
                            cd.extending = t;
                            if (encl != null) {
                                // The qualifier becomes the first superclass constructor argument.
                                // Clearing encl keeps the assertion in gen true, and it must
                                // follow resolveEnclosingInstance, which used e.
                                args = TreeMaker.prepend(encl, args);
                                encl = null;
                            }
                        }

                        TreeMaker make_at = new TreeMaker(pos);
                        make_at.topLevel = env.toplevel;
                        cd.name = ((ClassObj)env.enclClass.obj).formAnonName();

                        if(e != null)
                        {
                            // With bit 0x4000000 set, the enclosing type is prepended before
                            // lookup so the search includes it. Otherwise it is prepended after,
                            // for the generated constructor only.
                            if((clazzClass.modifiers & 0x4000000) != 0)
                            {
                                // prepend the enclosing instance type
                                tmpArgTyps = LambdaSupport.prependType(e, tmpArgTyps);
                                resolvedCtor = findConstructor(clazzClass, env, tmpArgTyps);
                                // On success the declared parameter types replace the argument
                                // types, so the generated constructor matches the superclass
                                // constructor exactly.
                                if(resolvedCtor.kind == 8)
                                {
                                    // use the resolved constructor's argument types
                                    tmpArgTyps = resolvedCtor.typ.argTyps();
                                }
                            }
                            else{
                                resolvedCtor = findConstructor(clazzClass, env, tmpArgTyps);
                                if(resolvedCtor.kind == 8)
                                {
                                    // use the resolved constructor's argument types
                                    tmpArgTyps = resolvedCtor.typ.argTyps();
                                }
                                // prepend the enclosing instance type
                                tmpArgTyps = LambdaSupport.prependType(e, tmpArgTyps);
                            }
                            //encode the anonymous class here
                            if(resolvedCtor.kind == 8)
                            {
                                //add the automatically generated ctor
                                cd.body.addMember(make_at.makeConstructor(0, true, tmpArgTyps));
                            }
                        }
                        else{
                            // interfaces have no superclass constructor to resolve
                            if ((clazzClass.modifiers & 0x200) == 0)
                            {
                                resolvedCtor = findConstructor(clazzClass, env, tmpArgTyps);
                                if(resolvedCtor.kind == 8)
                                {
                                    // use the resolved constructor's argument types
                                    tmpArgTyps = resolvedCtor.typ.argTyps();
                                }
                            }

                            //encode the anonymous class here
                            cd.body.addMember(make_at.makeConstructor(0, false, tmpArgTyps));
                        }
                        // The anonymous class is attributed only after its generated constructor
                        // has been added.
                        cd.attr(env, 20, Predef.anyTyp);

                        // check the anonymous class constructor and record its thrown types
                        // an anonymous class in an instance method gets this as its enclosing
                        // instance, the first argument of its constructor
                        Typ anonOuter = null;
                        if ((((ClassObj)cd.obj).modifiers & 0x4000000) != 0) {
                            AST self = new Self(pos, THIS, null);
                            anonOuter = self.attr(env, 20, Predef.anyTyp);
                            args = TreeMaker.prepend(self, args);
                        }
                        checkConstructor(env, anonOuter, (ClassObj)cd.obj, tmpArgTyps);
                        // The expression takes the anonymous class's type, not the type written
                        // after new.
                        typ = ((ClassObj)cd.obj).typ;
                    }
                } else {
                    /* compiling a non-anonymous class */
                    if ((clazzClass.modifiers & 0x600) != 0)
                        Report.error(pos, CompilerErrors.abstractInstantiation,clazzClass);

                    e = resolveEnclosingInstance(env,clazzClass,e);
                    checkConstructor(env, e, clazzClass,argTyps);
                }
                // Any enclosing instance or anonymous body marks the compilation unit.
                if (e!=null || def!=null)
                    env.toplevel.hasInnerInstantiation=true;

            }else if(typ.tag != 0){
                Report.error(pos, CompilerErrors.differentKindRequired, CompilerErrors.classString.getMessage(), typ);
                typ = Predef.errTyp;
            }
        } else {
            typ = Predef.errTyp;
        }
        // Every path, error types included, goes through checkResult against pt.
        typ = Attr.checkResult(pos, typ, pt);
        return typ;
    }

    static final Name getClassName = Name.fromString("getClass");
    /**
     * Finds the constructor of class <code>clazz</code> by the formal arguments's <code>formalArgs</code>.
     *
     * @param env environment of normal method attribution
     * @param clazz actual class that will be instantiated
     * @param formalArgs actual arguments that will be passed to constructor
     * @return constructor <code>ctor</code> object found or the error object if an error occured
     */
    Obj findConstructor(ClassObj clazz, Env env, Typ formalArgs[])
    {
        //form the local env
        env = new Env(env, def);
        env.enclClass = (ClassDef)def;
        ClassObj anonymousClass = ClassObj.newClass(0,env.enclClass.name,env.scope.owner);
        env.enclClass.obj = anonymousClass;
        anonymousClass.superclass = clazz;
        anonymousClass.sourceName = Name.fromString(env.toplevel.source.getName());
        anonymousClass.sourcePath = Name.fromString(env.toplevel.source.getPath());
        env.scope = anonymousClass.locals;
        env.inBlock = true;
        Obj resCtor =
            Attr.findMethod(env, clazz, Basic.initS, formalArgs, pos);
        // Reset so the anonymous class is not left attached to the definition; attr relies on
        // cd.obj being null.
        env.enclClass.obj = null;//release the anonymousClass referece

        // Any kind of 256 or above maps to errObj, so callers test kind == 8 for success.
        return resCtor.kind >= 256 ? Predef.errObj : resCtor;
    }


    /** Resolves member type for inner class instantiation qualified with typ.
     */
    Typ resolveMemberType(Env env, Typ typ, Name name) {
        Obj m;
        int kindmask = 3;
        ClassObj c = typ.obj;
        if (typ.tag == 11) {
            c.complete(pos);
            Attr.checkClass(pos, c);

            // inBlock is forced on for a kind 2 qualifier and always left false on return,
            // whatever it was on entry.
            if(typ.obj.kind == 2)
                env.inBlock = true;

            m = Attr.findField(pos,c,name,env,2,Predef.anyTyp.argTyps());
            // If the member type is missing from c, the class named by c's flat name is searched,
            // and then enclosing classes.
            if(m.kind >= 256)
            {
                // not found here: also search the class named by this class's flat name
                Name outer = c.flatName();
                if(outer != null)
                {
                    Obj clazz =
                        Attr.findClassByName(pos, env, outer);
                    if(clazz.kind < 256)
                    {
                        Obj m1 =
                            Attr.findMemberType(pos,(ClassObj)clazz, name, env, 2);
                        if(m1.kind < 256)
                            m = m1;
                    }
                }
                m = Attr.findMethodInEnclosing(m,pos,c,name,Predef.anyTyp.argTyps());
            }
            if (env.inBlock) {
                if ((m.modifiers & 8) == 0) {
                    if (m.kind == 4) {
                        if (env.isStatic) {
                            Attr.checkStaticAccess(pos, m);
                        } else {
                            Report.error(pos, CompilerErrors.staticRef, m);
                        }
                    } else {
                        Attr.checkStaticAccess(pos, m);
                    }
                }
                env.inBlock = false;
            }
        } else {
            Report.error(pos, CompilerErrors.differentKindRequired, CompilerErrors.classString.getMessage(), typ);
            m = Predef.errObj;
        }
        if ((m.modifiers & 0x10000) != 0)
            Attr.warnDeprecated(pos, m, CompilerErrors.isDeprecatedWarning);
        return Attr.checkResult(pos, m.typ, Predef.anyTyp);
    }

    private void checkConstructor(Env env, Typ e, ClassObj clazzClass, Typ[] argTyps)
    {
        // Resolves only when nothing was found yet or a constructor was already resolved. When bit
        // 0x4000000 is set, the enclosing type e leads the parameter list.
        if (resolvedCtor == null || resolvedCtor.kind == 8) {
            if((clazzClass.modifiers & 0x4000000) != 0)
            {
                // prepend the enclosing instance type
                argTyps = LambdaSupport.prependType(e, argTyps);
            }
            resolvedCtor = Attr.resolveCtor(
                clazz.pos, clazzClass, env, argTyps);
        }
        // protectedConstr is reported when the constructor has bit 4 set and its outermost class
        // lies in a package other than this file's.
        if (resolvedCtor.kind != 256 &&
            (resolvedCtor.modifiers & 4) != 0 &&
            resolvedCtor.owner.outermostClass().owner !=
            env.toplevel.packge)
            Report.error(pos, CompilerErrors.protectedConstr, resolvedCtor);
       // Thrown types are recorded in both env sets even after a failed resolution.
       Attr.addThrown(pos, resolvedCtor.typ, env.typSet);
       Attr.addThrownSet(resolvedCtor.typ, env.typSets);
    }

    /** determines the enclosing instance for this instance creation
     *  from env and e, which provide alternative enclosing instances.
     */
    private Typ resolveEnclosingInstance(Env env, ClassObj clazzClass, Typ e){
        // With a kind 1 enclosing owner, or either of bits 0x208 set, the class takes no enclosing
        // instance and any qualifier is reported and dropped.
        Obj otherClass = clazzClass.owner.enclClass();
        if (otherClass.kind == 1 ||
            (clazzClass.modifiers & 0x208) != 0) {
            if (e!=null) {
                Report.error(pos, CompilerErrors.illegalQualNotInner, clazzClass);
                e = null;
            }
        } else {
            if (e == null) {
                //look for an outer this
                Obj outer;
                // Walks outward from the current class to the first one that is a subclass of
                // otherClass.
                for (outer = env.enclClass.obj;
                     outer.kind==2 && !outer.subclass(otherClass);
                     outer = outer.owner.enclClass()
                    );
                if (outer.kind==2){
                    // build an (optionally qualified) 'this' for the outer instance
                    TreeMaker make_at = new TreeMaker(pos);
                    // A plain this when the current class matches, otherwise Outer.this qualified
                    // by that class.
                    encl = make_at.makeSelf(80,
                                     outer==env.enclClass.obj
                                     ?null
                                     :make_at.makeClassRef((ClassObj)outer));
                    // attribute it with the loop flag cleared
                    boolean condy = env.inLoop;
                    env.inLoop = false;
                    e = encl.attr(env, 20, Predef.anyTyp);
                    env.inLoop = condy;
                } else {
                    Report.error(pos, CompilerErrors.enclosingNotInScope,
                                 otherClass, clazzClass);
                    e = Predef.errTyp;
                }
            } else {
                // An explicit qualifier must be of otherClass or a subclass; otherwise errTyp is
                // returned.
                if (!e.obj.subclass(otherClass)) {
                    Report.error(pos, CompilerErrors.incompatibleTypes,
                                 e.obj, otherClass);
                    e = Predef.errTyp;
                }
            }
        }
        return e;
    }

    NewClass(int pos, AST encl, AST clazz, ASTS args, AST def) {
        super(pos, NEWCLASS);
        this.encl = encl;
        this.clazz = clazz;
        this.args = args.shrink();
        this.def = def;
    }

}
