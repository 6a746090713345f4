/*
 * Hooks the parser's AST node factory so that, while a file is parsed, it records into the shared
 * helper what surrounds the caret offset. Each override builds the node through the superclass
 * first, then compares the node's source span with offset and, on a hit, stores the enclosing
 * method's name, body span, parameter and return type names, the enclosing class name, the node
 * under the caret and the call around it. Method and class are recorded only while still unset,
 * and a declaration's node is built only after its body, so the innermost enclosing one wins.
 * Caret node and call are overwritten by each later match.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Apply;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.NewClass;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.frontend.Self;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

class CaretPositionTracker extends PackageTrackingMakeAST {

  /**
   * Caret position, in the same units as node positions.
   */
  int offset;

  private final JavaInsightHelper helper;

  /**
   * Besides building the node, reports every import's name to the helper's host.
   */
  public Import newImport(int pos, IdRef ref) {
    Import result = super.newImport(pos, ref);
    JavaInsightHelper.hostOf(this.helper).addImport(JavaInsightUtils.getName(ref));
    return result;
  }

  public FunDef newFunDef(int pos, int flags, Name name, int namePos, AST resType, ASTS params, ASTS thrown, AST body) {
    FunDef funDef = super.newFunDef(pos, flags, name, namePos, resType, params, thrown, body);
    // Needs a named method with a body whose declaration starts strictly before the caret and
    // whose body ends strictly after it, so abstract methods and a caret exactly on either edge
    // are skipped.
    if (JavaInsightHelper.getMethodName(this.helper) == null && name != null) if (body != null && pos < this.offset && body.endpos > this.offset) {
      JavaInsightHelper.setMethodName(this.helper, name.toString());
      JavaInsightHelper.setMethodStart(this.helper, body.pos);
      JavaInsightHelper.setMethodEnd(this.helper, body.endpos);
      // With a null parameter list the parameter types are left as they were.
      if (params != null) {
        JavaInsightHelper.setParamTypes(this.helper, new String[params.length]);
        for (int index = 0; index < params.length; ++index) {
          // Each parameter element is cast to VarDef to read its declared type.
          VarDef param = (VarDef) params.elems[index];
          JavaInsightHelper.getParamTypes(this.helper)[index] = JavaInsightUtils.getName(param.dcltyp);
        }
      }
      if (resType != null) JavaInsightHelper.setReturnType(this.helper, JavaInsightUtils.getName(resType));
    }
    return funDef;
  }

  public ClassDef newClassDef(int pos, Name name, int flags, AST superclass, ASTS interfaces, Block body) {
    // The innermost entry of the enclosing-class stack is read before the superclass builds the
    // node; the same strict span test as for methods applies.
    if (JavaInsightHelper.getClassName(this.helper) == null && body != null && pos < this.offset && body.endpos > this.offset) JavaInsightHelper.setClassName(this.helper, this.encl.flatname(this.encl.numEncl() - 1).toString());
    return super.newClassDef(pos, name, flags, superclass, interfaces, body);
  }

  public void beginClassDef(int pos, Name name, boolean localDef) {
    super.beginClassDef(pos, name, localDef);
  }

  public NewClass newNewClass(int pos, AST outer, AST type, ASTS args, AST body) {
    return super.newNewClass(pos, outer, type, args, body);
  }

  public Apply newApply(int pos, AST function, ASTS args) {
    Apply apply = super.newApply(pos, function, args);
    // Matches from the call's start up to the scanner's current position, both ends inclusive.
    if (pos <= this.offset && JavaInsightHelper.getScanner(this.helper).pos >= this.offset) JavaInsightHelper.setCaretApply(this.helper, apply);
    return apply;
  }

  public Ident newIdent(int pos, Name name) {
    Ident ident = super.newIdent(pos, name);
    // Both ends are inclusive, so a caret just past the last letter counts: an identifier "foo" at
    // 100 matches offsets 100 through 103.
    if (pos <= this.offset && pos + name.len >= this.offset) JavaInsightHelper.setCaretNode(this.helper, ident);
    return ident;
  }

  public AST newSelfSelect(int pos, int tag, AST qualifier, int prevEndPos) {
    AST result = super.newSelf(pos, tag, qualifier);
    // caret sits between the qualifier and the self reference
    if (prevEndPos < this.offset && pos >= this.offset) {
      JavaInsightHelper.hostOf(this.helper).setIsSelect(true);
      // The self node is replaced by a select of the placeholder name on the qualifier, and that
      // select becomes the caret node.
      result = super.newSelect(pos, qualifier, InsightNames.selectPlaceholder);
      JavaInsightHelper.setCaretNode(this.helper, result);
    }
    return result;
  }

  public Select newSelect(int pos, AST selected, Name name, int dotPos) {
    Select select = super.newSelect(pos, selected, name);
    // The span runs from just past the dot to the scanner's end position; a dot at 50 makes
    // offsets 51 up to that end match.
    int start = dotPos + 1;
    int end = JavaInsightHelper.getScanner(this.helper).endPos;
    if (start <= this.offset && end >= this.offset) {
      JavaInsightHelper.hostOf(this.helper).setIsSelect(true);
      JavaInsightHelper.setCaretNode(this.helper, select);
      // positions carry the line in the bits above 10
      if (JavaInsightHelper.getInsightMode(this.helper) != 8) if ((start >> 10) != (end >> 10)) this.isType = false;
    }
    return select;
  }

  public VarDef newVarDef(int pos, Name name, int namePos, int flags, AST type, AST init) {
    VarDef varDef = super.newVarDef(pos, name, flags, type, init);
    // The span is measured from namePos, which the superclass builder is not given, over the
    // name's string length.
    if (namePos <= this.offset && namePos + name.toString().length() >= this.offset) JavaInsightHelper.setCaretNode(this.helper, varDef);
    return varDef;
  }

  public Self newSelf(int pos, int tag, AST qualifier) {
    return super.newSelf(pos, tag, qualifier);
  }

  CaretPositionTracker(JavaInsightHelper helper, int offset) {
    super(helper);
    this.helper = helper;
    this.offset = offset;
  }
}
