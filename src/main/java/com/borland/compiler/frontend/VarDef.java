/*
 * Declares a local variable or a field. enterFields builds the VarObj, checks its modifiers, type
 * and name, and enters it in the current scope. attr runs enterFields if still needed, attributes
 * the initializer, and turns a constant initializer of a marked variable into a constant type. gen
 * gives a local a slot and stores its initial value.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

public class VarDef extends Def {
	public AST dcltyp;
	public AST init;

	CodeItem gen() {
		VarObj v = (VarObj) obj;
		// Only variables whose owner has kind 8 get code here; any other variable just returns.
		if (v.owner.kind == 8) {
			v.adr = CodeGen.newLocal(v.typ);
			CodeGen.markDefined(v.adr);
			// No store is emitted here: without an initializer there is nothing to store, and a
			// constant type already carries the value.
			if (init == null || v.typ.isConstant())
				CodeGen.addLocalVar(v);
			else {
				CodeGen.statBegin(pos);
				if (Proj.cur.switches.genXref
				    && (v.typ.tag == 11
				    || v.typ.tag == 13
				    || v.typ.tag == 14))
					CodeGen.typeRef(v.typ);
				init.gen()
				    .coerce(init.typ,v.typ)
				    .load(v.typ);
				Emitter.obtain(pos,v.adr).store(v.typ);
				// the variable's scope starts once its slot holds the value, as a debugger reads it
				CodeGen.addLocalVar(v);
			}
		}
		return CodeItem.dontCareItem;
	}

	int alive() {
		return MAYBE;
	}

	AST initialAssignment() {
		return new Exec(pos,
		    new Assignop(pos,ASSIGN,
		    new Ident(pos,name,obj),init,obj.typ),Proj.cur.voidTyp);
	}

	Typ attr(Env env, int pval, Typ tval) {
		if (obj == null)
			enterFields(env);
		if (tag != ERROR) {
			VarObj v = (VarObj) obj;
			if (init != null) {
				Env env1 = env;
				// a field read before its declaration, from a method whose scopes on the class
				// members are open: the members stay frozen for them after the initializer
				boolean frozen = v.owner.kind == 2 && env.enclClass.members.isFrozen();
				// field initializers are attributed in a scope of the enclosing class
				if (v.owner.kind == 2) {
					// The members are unfrozen and copied into a new scope, which is left again at
					// 543, where the saved frozen state is restored; the initializer is static if
					// the context is static or mods has bit 8.
					env.enclClass.members.setFrozen(false);
					env1 = new Env(env,this,
					    env.enclClass.members.duplicate());
					env1.scope.owner = env.scope.owner;
					env1.isStatic = env.inStaticContext()
					    || (mods & 8) != 0;
				}
				init.attr(env1,20,v.typ);
				// enterFields sets initializer only for modifier bit 0x10 with an initializer, and
				// it is cleared here so this step runs once; a constant initializer then replaces
				// the variable's type with a constant type of the same tag.
				if (v.initializer != null) {
					v.initializer = null;
					if (init.typ.isConstant())
						v.typ = init.typ.constValue(v.typ.tag);
				}
				if (env1 != env) {
					env1.scope.leave();
					env.enclClass.members.setFrozen(frozen);
				}
			}
			// adr stays -1 until gen assigns a local slot.
			v.adr = -1;
		}
		typ = tval;
		return typ;
	}

	void enterFields(Env env) {
		localEnv = env;
		if (tag == ERROR) {
			obj = Predef.errObj;
		} else {
			int mods1 = Attr.checkMods(pos,mods,env,env.scope.owner.kind == 2 ? 223 : 16
			    ,25);
			Typ vartype = Attr.checkType(dcltyp.pos,env,dcltyp
			    .attr(env,Attr.TYP,Predef.anyTyp));
			VarObj v = new VarObj(mods1,name,vartype,env.scope.owner);
			v.pos = pos;
			if ((v.modifiers & 0x10) != 0 && init != null)
				v.initializer = this;
			obj = v;
			v.owner = env.scope.owner;
			if (Attr.checkUnique(pos,v,env.scope)) {
				env.scope.enter(obj);
				checkUnshadowed(env.scope);
			}
			// a field of an inner class must not clash with the synthetic outer-this name
			if (v.owner.kind == 2 && v.owner.owner.kind != 1
			    && (v.owner.modifiers & 8) == 0) {
				// Example: with outerDepth 2 the forbidden name is thisPrefix followed by 2.
				int ng = SyntheticNames.outerDepth(v.owner);
				if (name.equals(Name
				    .fromString(SyntheticNames.thisPrefix.toString()
				    + ng)))
					Report.error(pos,
					    CompilerErrors.noThis0Allowed);

			}
		}
	}

	/**
	 * Walks the entries for this name until a null scope or one owned by kind 2, so a variable may
	 * not reuse a name held by another object in the scopes passed.
	 */
	private boolean checkUnshadowed(Scope scope) {
		ScopeEntry e = scope.lookup(name,pos);
		while (e.scope != null && e.scope.owner.kind != 2) {
			if (e.obj != obj) {
				Report.error(pos,CompilerErrors.alreadyDefined,
				    e.obj,e.obj.location());
				return false;
			}
			e = e.next(pos);
		}
		return true;
	}

	VarDef(int pos, Name name, int mods, AST dcltyp, AST init) {
		super(pos,3,name,mods);
		this.dcltyp = dcltyp;
		this.init = init;
	}

	void print(int indent) {
		System.out.print(Obj.modNames(mods));
		dcltyp.show();
		System.out.print(" " + name);
		if (init != null) {
			System.out.print(" = ");
			init.show();
		}
	}

}
