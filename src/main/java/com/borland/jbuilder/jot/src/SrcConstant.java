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
        // tags 90 to 95 are the literal kinds
        if (e.tag >= 90 &&
            e.tag <= 95)
        {
            ast = (com.borland.compiler.frontend.Literal)e;
        } else
            throw new JotParseException("SrcConstant");
    }

    public boolean isConstant()
    {
        return true;
    }
}
