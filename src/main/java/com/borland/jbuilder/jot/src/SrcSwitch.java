/*
 * Models a switch statement over its compiler AST node. elementParse, run through parse(), adds
 * the selector expression and then one child per case entry in source order, and remembers the
 * entry without a pattern as the default. Each getter calls parse() first so the children exist.
 * The array getters filter the child list by predicate and return an empty array when parsing
 * fails.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Switch;
import com.borland.jbuilder.jot.JotCase;
import com.borland.jbuilder.jot.JotDefault;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotSwitch;

import java.util.List;

class SrcSwitch extends SrcStatement implements JotSwitch {
  SrcExpression srcExpression;
  SrcDefault srcDefault;

  Switch ast;

  void elementParse() throws JotParseException {
    // Reset before the loop so the default reported is only a pattern-less entry found in this
    // pass.
    srcDefault = null;
    add(srcExpression = SrcElementFactory.newSrcExpression(this,
                                                           ast.sel));
    for (int i = 0; i < ast.cases.length; ++i) {
      if (ast.cases[i].pat == null)
        add(srcDefault = new SrcDefault(this, ast.cases[i]));
      else
        add(new SrcCase(this, ast.cases[i]));
    }
  }

  public JotStatement[] getStatements() {
    if (parse()) {
      List filtered = new FilterList(elements, SrcStatement.STAT_PRED);
      return (JotStatement[])filtered.toArray(new JotStatement[filtered.size()]);
    } else
      return new JotStatement[0];
  }

  public JotDefault getDefault() {
    parse();
    return srcDefault;
  }

  public JotCase[] getCases() {
    if (parse()) {
      // Only children whose tag matches CASE_PRED are copied, so the selector expression and the
      // default entry are left out unless they carry that tag.
      List filtered = new FilterList(elements, CASE_PRED);
      return (JotCase[])filtered.toArray(new JotCase[filtered.size()]);
    } else
      return new JotCase[0];
  }

  public JotExpression getExpression() {
    parse();
    return srcExpression;
  }

  static final Predicate CASE_PRED = new TagPredicate(262149);

  SrcSwitch(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(262183, parent, buffer, ast);
    this.ast = (Switch)ast;
  }
}
