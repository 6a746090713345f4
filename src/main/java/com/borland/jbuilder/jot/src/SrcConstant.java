/*
 * Represents a literal constant built either from text or from a parsed literal tree. When parsing
 * goes through a JotParser, it accepts only an expression whose tag lies in the literal range
 * INTLIT to STRINGLIT, and any other expression raises JotParseException.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotParseException;

class SrcConstant extends SrcExpression
{
    SrcConstant(SrcSimpleElement parent, String text)
    {
        super(524300, parent, text);
    }

    SrcConstant(SrcSimpleElement parent, char[] buffer,
        com.borland.compiler.frontend.AST ast)
    {
        super(524300, parent, buffer,
            ast);
        this.ast = (com.borland.compiler.frontend.Literal)ast;
    }

    com.borland.compiler.frontend.Literal ast;

    void elementParse(JotParser parser) throws JotParseException
    {
        com.borland.compiler.frontend.AST e = parser.expr();
        // tags INTLIT to STRINGLIT are the literal kinds
        if (e.tag >= INTLIT &&
            e.tag <= STRINGLIT)
        {
            ast = (com.borland.compiler.frontend.Literal)e;
        } else
            throw new JotParseException("SrcConstant");
    }

    public boolean isConstant()
    {
        // Every instance reports itself as constant.
        return true;
    }
}
