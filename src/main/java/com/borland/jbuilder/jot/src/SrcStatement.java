package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;

/**
 *  This stands for any regular statement, but not package, import, or class
 *  declaration statements. Subclasses contain the language-specific methods
 *  to parse statements, and to access and transform them.
 */

abstract class SrcStatement
    extends SrcElement implements JotStatement {

  static final String TRACE = "SrcStmt";
  /**
   * Matches any element whose kind is the statement kind, whatever its exact tag.
   */
  static final Predicate STAT_PRED = new KindPredicate(262144);

  /**
   * Create a source node based on a string, but without an AST. The
   * node has not yet been parsed and expanded.
   */
  SrcStatement(int tag, SrcSimpleElement parent, String image) {
    super(tag, parent, image);
  }

  /**
   * Create a source node based on a slice of text, and an AST. The node has
   * been parsed and is ready to be expanded.
   */
  SrcStatement(int tag, SrcSimpleElement parent, char buffer[], AST ast) {
    super(tag, parent, buffer, ast);
  }
  SrcStatement(int tag, SrcSimpleElement parent) {
    super(tag, parent);
  }
  /**
   * Adds one child per AST, in order, each built by the factory.
   */
  void addSrcStatements(AST[] asts) throws JotParseException {
    for (int i = 0; i < asts.length; i++) {
      add(SrcElementFactory.newSrcElement(this, asts[i]));
    }
  }

  /**
   * Statements come from the code block. Without one the result is an empty array, never null.
   */
  public JotStatement[] getStatements() {
    JotCodeBlock cb = getCodeBlock();
    if (cb != null) {
      return cb.getStatements();
    }
    return new JotStatement[0];
  }

  /**
   * Returns null here, which getStatements() turns into an empty array.
   */
  public JotCodeBlock getCodeBlock() {
    return null;
  }
}
