/*
 * Base parser factory that builds no trees: every node method returns null and only records the
 * node's position, tag and whether it may be an expression or a type in lastPos, lastTag, isExpr
 * and isType. It also keeps the stack of enclosing classes in encl, computes flat names as
 * beginClassDef is called and pops the stack in newClassDef, so the two must be called in matching
 * pairs. newPackage records the package name that prefixes top-level flat names.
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
import com.borland.compiler.util.Hashtable;

public abstract class TreeFactory implements Constants {

		public int lastPos;
  public int lastTag;
  public boolean isType;
  public boolean isExpr;
  
  /**
   * Every flat name handed out so far; used to find the next free number for numbered class names.
   */
  protected Hashtable classpool = new Hashtable();
  /**
   * Counter for anonymous class numbers, restarted at 1 when a top-level class begins.
   */
  protected int nextanonnum;
  protected Encl encl;
  
  public TreeFactory()	{
    encl = new Encl();
  }
  public TreeFactory(Encl e)	{
    encl = e;
  }
 
  // Computes the flat class name and pushes it onto the enclosing-class stack.
  public void beginClassDef(int pos, Name classname, boolean isCapture)	{
    // level is the nesting depth before this class is pushed.
    int level = encl.numEncl();
    if(level == 0)
      nextanonnum = 1;
    Name flatname;
    if (classname == null) {
      // An anonymous class is named after the outermost class: inside p.Outer the first becomes
      // p.Outer$1, the next p.Outer$2.
      flatname = Name.fromString(outermostClassname() + "$" + (nextanonnum++));
    } else {
      String s = classname.toString();
      if (!isCapture) {
        // The walk prepends enclosing names outward, stopping at an enclosing class with a null
        // name or after prepending a class marked local.
        while (level > 0) {
          String enclName = encl.enclClasses(level-1);
          if (enclName == null)
            break;
          s = enclName + "$" + s;
          if( encl.localClass(--level))
            break;
        }
      }
      // Reaching level 0 means the whole chain was prepended: member Inner of p.Outer becomes
      // p.Outer$Inner.
      if(level == 0) {
				String packageName = encl.enclPackage();
				if (packageName != null) s = packageName + "." + s;
				flatname = Name.fromString(s);
			} else {
				String end = "$" + s;
				String start = outermostClassname() + "$";				
				int i = 1;
				// Otherwise the name takes the first unused number: class L under an anonymous
				// class in p.Outer is tried as p.Outer$1$L, then p.Outer$2$L if that is taken.
				do {
				  flatname = Name.fromString(start + (i++) + end );
				} while(classpool.get(flatname) != null);
      }
    }
    // Anonymous classes push a null simple name, which is what stops the walk for classes nested
    // in them.
    encl.pushEncl(classname == null ? null : classname.toString(), flatname, isCapture);
    classpool.put(flatname, flatname);
  }
  
  /**
   * Builds the name of the class at the bottom of the enclosing stack, with the package prefix
   * when one was recorded.
   */
  protected String outermostClassname ()	{
		String packageName = encl.enclPackage();
		String prefix = packageName != null ? packageName + "." : "";
		return prefix + encl.enclClasses(0);
  }

  public Aggregate newAggregate(int pos, ASTS elems, AST elemtype)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = 10;
    return null;
  }
  
  public Apply newApply(int pos, AST fun, ASTS args)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = 5;
    return null;
  }
  
  public Assignop newAssignop(int pos, int op, AST lhs, AST rhs)	{    
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = op;
    return null;
  }
  
  public Binop newBinop(int pos, int op, AST lhs, AST rhs)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = op;
    return null;
  }
  
  public Block newBlock(int pos, ASTS stats)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 17;
    return null;
  }

  public Block newBlock(int pos, int namedLeftit, int namedRightit, ASTS stats)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 17;
    return null;
  }

  public Break newBreak(int pos, Name label)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 23;
    return null;
  }
  
  public Case newCase(int pos, AST pat, ASTS stats)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 19;
    return null;
  }
  
  public ClassDef newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body)	{
    // Pops the entry beginClassDef pushed, so nested class definitions unwind in order.
    encl.popEncl();
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 16;
    return null;
  }
  
  public Conditional newConditional(int pos, int iscond, AST cond, AST thenpart, AST elsepart)	{
    // Only iscond 4 counts as an expression; lastTag keeps iscond itself.
    isExpr = iscond == 4;
    isType = false;
    lastPos = pos;
    lastTag = iscond;
    return null;
  }
  
  public Continue newContinue(int pos, Name label)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 24;
    return null;
  }
  
  public DoLoop newDoLoop(int pos, AST body, AST cond)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 9;
    return null;
  }
  
  public Exec newExec(int pos, AST expr)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 27;
    return null;
  }
  
  public FunDef newFunDef(int pos, int hasdelims, Name name, int mods, AST restype, ASTS params, ASTS thrown, AST body)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 65;
    return null;
  }
  
  public ForLoop newForLoop(int pos, ASTS init, AST cond, ASTS step, AST body)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 12;
    return null;
  }
  
  public Ident newIdent(int pos, Name label)	{
    // A plain identifier may be read as an expression or a type; newTypeIdent shares tag 1 but is
    // only a type.
    isExpr = true;
    isType = true;
    lastPos = pos;
    lastTag = 1;
    return null;
  }
  
  public Import newImport(int pos, IdRef ref)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 26;
    return null;
  }
  
  public Labelled newLabelled(int pos, Name label, AST body)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 15;
    return null;
  }
  
  public Literal newLiteral(int pos, int tag, ConstTyp val)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = tag;
    return null;
  }
  
  public NewArray newNewArray(int pos, AST elemtype, ASTS dims)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = 8;
    return null;
  }
  
  public NewClass newNewClass(int pos, AST encl, AST clazz, ASTS args, AST body)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = 7;
    return null;
  }
  
  public Package newPackage(int pos, IdRef ref)	{
    // The recorded name prefixes top-level flat names and outermostClassname.
    encl.enclPackage(ref.fullName().toString());
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 25;
    return null;
  }
  
  public Return newReturn(int pos, AST expr)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 13;
    return null;
  }

  public Select newSelect(int pos, AST selected, Name selector)	{
    // Selections leave isExpr and isType as the previous factory call set them, so the kind
    // carries over from what was built before.
    lastPos = pos;
    lastTag = 2;
    return null;
  }
  
  public Self newSelf(int pos, int tag, AST typ)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = tag;
    return null;
  }
  
  public Subscript newSubscript(int pos, AST indexed, AST index)	{
    // Only isType is cleared; isExpr keeps its previous value.
    isType = false;
    lastPos = pos;
    lastTag = 6;
    return null;
  }
  
  public Switch newSwitch(int pos, AST sel, ASTS cases)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 21;
    return null;
  }
  
  public Synchronized newSynchronized(int pos, AST lock, AST body)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 20;
    return null;
  }
  
  public Throw newThrow(int pos, AST expr)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 14;
    return null;
  }
  
  public TopLevel newTopLevel(ASTS defs, Storage source)	{
    isExpr = false;
    isType = false;
    // lastPos is left as the previous call set it.
    lastTag = 29;
    return null;
  }
  
  public Try newTry(int pos,AST body, ASTS catchers, AST finalizer)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 18;
    return null;
  }
  
  public TypeIdent newTypeIdent(int pos, Name label)	{
    isExpr = false;
    isType = true;
    lastPos = pos;
    lastTag = 1;
    return null;
  }
  
  public Typeop newTypeop(int pos, int op, AST expr, AST typ)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = op;
    return null;
  }
  
  public Unop newUnop(int pos, int tag, AST od)	{
    isExpr = true;
    isType = false;
    lastPos = pos;
    lastTag = tag;
    return null;
  }
  
  public VarDef newVarDef(int pos, Name name, int mods, AST typ, AST optInit)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 3;
    return null;
  }
  
  public WhileLoop newWhileLoop(int pos, AST cond, AST body)	{
    isExpr = false;
    isType = false;
    lastPos = pos;
    lastTag = 11;
    return null;
  }
  
  public Array newArray(int pos, AST elemtype)	{
    isExpr= false;
    isType = true;
    lastPos = pos;
    lastTag = 22;
    return null;
  }
  
  /**
   * The list helpers and constant builders also produce nothing here.
   */
  public ASTS newASTS()	{
    return null;
  }
  
  public void append(ASTS stats, AST t)	{
  }
  
  public AST onlyElement(ASTS stats)	{
    return null;
  }
  
  public StringConst newStringConst(int pos, String value) {
    return null;
  }
  public IntConst newIntConst(int pos, int value) {
    return null;
  }
  public LongConst newLongConst(int pos, long value) {
    return null;
  }
  public FloatConst newFloatConst(int pos, float value) {
    return null;
  }
  public DoubleConst newDoubleConst(int pos, double value) {
    return null;
  }
}
