/*
 * Builds concrete syntax-tree nodes for the parser as a TreeFactory subclass. Each node method
 * passes its exact arguments to the same-named superclass method, ignores that result, and returns
 * a new node of the matching class. The class also supplies node-list helpers and factories for
 * literal constants that carry a source position. Class definitions get their flat name from the
 * enclosing context `encl`, which is supplied through the `MakeAST(Encl)` constructor.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.DoubleConst;
import com.borland.compiler.symtab.FloatConst;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.LongConst;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.StringConst;

public class MakeAST extends TreeFactory implements Constants 
{ 

	
public  Aggregate newAggregate(int ps, ASTS f, AST i) 
{
	// The superclass hook always runs before the node is built, and whatever it returns is
	// dropped; the caller always receives the node made on the next line.
	super.newAggregate(ps, f, i);    
	return new Aggregate(ps, f, i);  
}

public  Apply newApply(int ps, AST m, ASTS as) 
{
	super.newApply(ps, m, as);    
	return new Apply(ps, m, as);  
}

public  Assignop newAssignop(int ps, int op, AST d, AST s) 
{
	super.newAssignop(ps, op, d, s);    
	return new Assignop(ps, op, d, s);  
}

public  Binop newBinop(int ps, int op, AST d, AST s) 
{
	super.newBinop(ps, op, d, s);    
	return new Binop(ps, op, d, s);  
}

public  Block newBlock(int ps, ASTS iloc) 
{
	super.newBlock(ps, iloc);    
	return new Block(ps, iloc);  
}

public  Block newBlock(int ps, int bs, int mods, ASTS basis) 
{
	super.newBlock(ps, bs, mods, basis);    
	
	// This Block constructor takes no modifiers, so the `mods` argument is stored on the field
	// after construction.
	Block b = new Block(ps, bs, basis);
	b.mods = mods;
	return b;
}

public  Break newBreak(int ps, Name l) 
{
	super.newBreak(ps, l);    
	return new Break(ps, l);  
}

public  Case newCase(int ps, AST p, ASTS s) 
{
	super.newCase(ps, p, s);    
	return new Case(ps, p, s);  
}

public  ClassDef newClassDef(int ps, Name n, int md,
      AST ip, ASTS in, Block b)
{
	super.newClassDef(ps, n, md, ip, in, b);
	
	ClassDef cd = new ClassDef(ps, n, md, ip, in, b);
	
	// The flat name comes from the enclosing context at its current depth (`numEncl()`), so it
	// reflects where the parser is when the class definition is created; this reads the `encl`
	// passed to `MakeAST(Encl)`.
	cd.flatname = encl.flatname(encl.numEncl());
	return cd;
}

public  Conditional newConditional(int ps, int op, AST t, AST th, AST el) 
{
	super.newConditional(ps, op, t, th, el);    
	return new Conditional(ps, op, t, th, el);  
}

public  Continue newContinue(int ps, Name l) 
{
	super.newContinue(ps, l);    
	return new Continue(ps, l);  
}

public  DoLoop newDoLoop(int ps, AST b, AST p) 
{
	super.newDoLoop(ps, b, p);    
	return new DoLoop(ps, b, p);  
}

public  Exec newExec(int ps, AST e) 
{
	super.newExec(ps, e);    
	return new Exec(ps, e);  
}

public  ForLoop newForLoop(int ps, ASTS init, AST cond, ASTS update, AST body) 
{
	super.newForLoop(ps, init, cond, update, body);    
	return new ForLoop(ps, init, cond, update, body);  
}

public  FunDef newFunDef(int ps, int md, Name n, int dcl,
      AST t, ASTS p, ASTS t2, AST b)
{
	super.newFunDef(ps, md, n, dcl, t, p, t2, b);
	
	return new FunDef(ps, md, n, dcl, t, p, t2, b);  
}

public  Ident newIdent(int ps, Name s) 
{
	super.newIdent(ps, s);    
	return new Ident(ps, s);  
}

public  Import newImport(int ps, IdRef iloc) 
{
	super.newImport(ps, iloc);    
	return new Import(ps, iloc);  
}

public  Labelled newLabelled(int ps, Name l, AST s) 
{
	super.newLabelled(ps, l, s);    
	return new Labelled(ps, l, s);  
}

public  Literal newLiteral(int ps, int type, ConstTyp b) 
{
	super.newLiteral(ps, type, b);    
	return new Literal(ps, type, b);  
}

public  NewClass newNewClass(int ps, AST clazz, AST typ, ASTS args, AST def) 
{
	super.newNewClass(ps, clazz, typ, args, def);    
	return new NewClass(ps, clazz, typ, args, def);  
}

public  NewArray newNewArray(int ps, AST elemty, ASTS dims) 
{
	super.newNewArray(ps, elemty, dims);    
	return new NewArray(ps, elemty, dims);  
}

public  Package newPackage(int ps, IdRef iloc) 
{
	super.newPackage(ps, iloc);    
	return new Package(ps, iloc);  
}

public  Return newReturn(int ps, AST result) 
{
	super.newReturn(ps, result);    
	return new Return(ps, result);  
}

public  Select newSelect(int ps, AST p, Name id) 
{
	super.newSelect(ps, p, id);    
	return new Select(ps, p, id);  
}

public  Self newSelf(int ps, int tag, AST qualifier) 
{
	super.newSelf(ps, tag, qualifier);    
	return new Self(ps, tag, qualifier);  
}

public  Subscript newSubscript(int ps, AST p, AST i) 
{
	super.newSubscript(ps, p, i);    
	return new Subscript(ps, p, i);  
}

public  Switch newSwitch(int ps, AST expr, ASTS cases) 
{
	super.newSwitch(ps, expr, cases);    
	return new Switch(ps, expr, cases);  
}

public  Synchronized newSynchronized(int ps, AST sync, AST b) 
{
	super.newSynchronized(ps, sync, b);    
	return new Synchronized(ps, sync, b);  
}

public  Throw newThrow(int ps, AST expr) 
{
	super.newThrow(ps, expr);    
	return new Throw(ps, expr);  
}

public  TopLevel newTopLevel(ASTS defs, Storage source) 
{
	super.newTopLevel(defs, source);    
	return new TopLevel(defs, source);  
}

public  Try newTry(int ps, AST b, ASTS catchers, AST finalizer) 
{
	super.newTry(ps, b, catchers, finalizer);    
	return new Try(ps, b, catchers, finalizer);  
}

public  TypeIdent newTypeIdent(int ps, Name id) 
{
	super.newTypeIdent(ps, id);    
	// The node built is a SimpleIdent, which the declared TypeIdent return type accepts.
	return new SimpleIdent(ps, id);  
}

public  Typeop newTypeop(int ps, int op, AST t, AST e) 
{
	super.newTypeop(ps, op, t, e);    
	return new Typeop(ps, op, t, e);  
}

public  Unop newUnop(int ps, int tg, AST q) 
{
	
	super.newUnop(ps, tg, q);    
	return new Unop(ps, tg, q);  
}

public  Array newArray(int ps, AST q) 
{
	super.newArray(ps, q);    
	return new Array(ps, q);  
}

public  VarDef newVarDef(int ps, Name n, int md, AST t, AST init) 
{
	super.newVarDef(ps, n, md, t, init);    
	return new VarDef(ps, n, md, t, init);  
}

public  WhileLoop newWhileLoop(int ps, AST b, AST t) 
{
	super.newWhileLoop(ps, b, t);    
	return new WhileLoop(ps, b, t);  
}

public ASTS newASTS()
{
    // Lists are obtained through `ASTS.acquire` rather than a constructor, and `append` fills them
    // one node at a time.
    return ASTS.acquire();
}

public void append(ASTS asts, AST t)
{
	asts.add(t);
}

public AST onlyElement(ASTS asts)
{
	// Returns null both for an empty list and for a list longer than one; for example, lengths 0
	// and 2 give null, while length 1 gives `elems[0]`.
	if (asts.length != 1)
		return null;
		
	return asts.elems[0];
}

public StringConst newStringConst(int pos, String value) {
	
	// Each constant factory passes the source position along with the value, so literal constants
	// can be traced back to where they appeared.
	return StringConst.make(pos, value);
}

public IntConst newIntConst(int pos, int value) {
	
	return IntConst.make(pos ,value);
}

public LongConst newLongConst(int pos, long value) {
    return LongConst.make(pos, value);
}

/**
 * `strictfp` keeps float and double values with standard IEEE precision on every platform.
 */
public strictfp FloatConst newFloatConst(int pos, float value) {
    return FloatConst.make(pos, value);
}

public strictfp DoubleConst newDoubleConst(int pos, double value) {
    return DoubleConst.make(pos, value);
}

	public MakeAST(Encl e){
	super(e);
}

/**
 * No enclosing context is supplied here, even though `newClassDef` reads `encl`.
 */
public MakeAST(){
}


}
