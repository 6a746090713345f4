/*
 * Models a try statement: a body block, zero or more catch clauses and an optional finally clause,
 * built as children from the compiler AST by elementParse. New statements are generated as text
 * from catch declarations, indented to the parent's level, and that text is later parsed into the
 * same structure. Editing methods call parse() and scanText() before changing the child list and
 * setModified() after.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Try;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotFinally;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotTry;
import com.borland.primetime.util.FastStringBuffer;

import java.util.List;

class SrcTry extends SrcStatement implements JotTry {
  SrcCodeBlock srcBody;
  SrcFinally srcFinallyBody;

  Try ast;

  /**
   * Builds the text that follows the try block. For catches {"IOException e"} with hasFinally true
   * it yields a newline with indent, "catch(IOException e)" plus braces, then a newline, "finally"
   * and braces. The braces and indent come from JotCodeGen at the parent's indent level.
   */
  private static String getCatchText(SrcSimpleElement parent, String[] catches, boolean hasFinally) {
    int offset = parent.getIndentLevel();
    String braces = JotCodeGen.getContinuedBraces(offset);
    String newLineSpacing = "\n" + JotCodeGen.getIndent(offset);
    FastStringBuffer buf = new FastStringBuffer();
    for (int i = 0; i < catches.length; i++) {
      buf.append(newLineSpacing);
      buf.append("catch(");
      buf.append(catches[i]);
      buf.append(")");
      buf.append(braces);
    }
    if (hasFinally) {
      buf.append(newLineSpacing);
      buf.append("finally");
      buf.append(braces);
    }
    return buf.toString();
  }

  void elementParse(JotParser p) throws JotParseException {
    AST a = p.stat();
    if (a.tag != Constants.TRY)
      throw new JotParseException("SrcTry");
    ast = (Try)a;
  }

  void elementParse() throws JotParseException {
    add(srcBody = new SrcCodeBlock(this, buffer, ast.body));
    for (int i = 0; i < ast.catchers.length; ++i)
      add(new SrcCatch(this, ast.catchers[i]));
    if (ast.finalizer != null)
      add(srcFinallyBody = new SrcFinally(this, ast.finalizer));
    else
      srcFinallyBody = null;
  }

  public JotCodeBlock getCodeBlock() {
    parse();
    return srcBody;
  }

  public JotFinally getFinally() {
    parse();
    return srcFinallyBody;
  }

  /**
   * The argument is cast to SrcSimpleElement, so it must be a catch element from this tree.
   */
  public void removeCatch(JotCatch catchClause) {
    if (parse()) {
      scanText();
      removeElement((SrcSimpleElement)catchClause);
      setModified();
    }
  }

  public JotCatch addCatch(JotMarker marker, boolean before, String type,
                           String paramName) {
    if (parse()) {
      scanText();
      SrcCatch result = new SrcCatch(this, type, paramName);
      insertElement(marker, before, true, false, 1, 1, result);
      setModified();
      return result;
    } else
      return null;
  }

  /**
   * Returns null rather than an empty array when parsing fails.
   */
  public JotCatch[] getCatches() {
    if (parse()) {
      List filtered = new FilterList(elements, CATCH_PRED);
      return (JotCatch[]) filtered.toArray(new JotCatch[filtered.size()]);
    } else
      return null;
  }

  SrcTry(SrcSimpleElement parent, String type, String varName) {
    // Builds a single catch with the declaration "type varName" and no finally; for example,
    // ("Exception", "e") gives "catch(Exception e)".
    this(parent, new String[] {type + " " + varName}, false);
  }

  SrcTry(SrcSimpleElement parent, String[] catches, boolean hasFinally) {
    super(262186, parent, "try" +
          JotCodeGen.getContinuedBraces(parent.getIndentLevel()) +
          getCatchText(parent, catches, hasFinally));
  }

  SrcTry(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(262186, parent, buffer, ast);
    this.ast = (Try)ast;
  }

  static final Predicate CATCH_PRED = new TagPredicate(262150);
}
