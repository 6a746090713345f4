/*
 * Represents a case clause of a switch. Parsing adds the pattern expression first and then the
 * clause's statements as children.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Case;
import com.borland.jbuilder.jot.JotCase;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;

import java.util.List;

class SrcCase extends SrcStatement implements JotCase {
    Case ast;
    SrcExpression srcExpression;

    void elementParse() throws JotParseException {
        srcExpression = SrcElementFactory.newSrcExpression(this, ast.pat);
        add(srcExpression);
        addSrcStatements(ast.stats);
    }

    public JotStatement[] getStatements() {
        if (parse()) {
            // Uses STAT_PRED to pick the statement children out of elements, which also hold the
            // pattern expression; a failed parse yields an empty array instead of null.
            List statements = new FilterList(elements, SrcStatement.STAT_PRED);
            return (JotStatement[]) statements.toArray(new JotStatement[statements.size()]);
        } else {
            return new JotStatement[0];
        }
    }

    public JotExpression getExpression() {
        // Calls parse() so srcExpression is filled in before it is returned.
        parse();
        return srcExpression;
    }

    SrcCase(SrcSimpleElement parent, AST ast) {
        super(262149, parent, parent.buffer, ast);
        this.ast = (Case) ast;
    }
}
