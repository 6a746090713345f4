/*
 * Models a conditional (?:) expression as three child expressions built from the parsed tree: the
 * test, the then value and the else value. getLHS and getRHS give the then and else values, while
 * the test can be read or replaced from text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCondition;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;

class SrcCondition extends SrcExpression implements JotCondition
{
    SrcExpression srcCondition;
    SrcExpression srcThen;
    SrcExpression srcElse;
    com.borland.compiler.frontend.Conditional ast;

    SrcCondition(SrcSimpleElement parent, char[] buffer,
        com.borland.compiler.frontend.AST ast)
    {
        super(524299, parent, buffer,
            ast);
        this.ast = (com.borland.compiler.frontend.Conditional)ast;
    }

    void elementParse() throws JotParseException
    {
        add(srcCondition = SrcElementFactory.newSrcExpression(this,
            ast.cond));
        add(srcThen = SrcElementFactory.newSrcExpression(this, ast.thenpart));
        add(srcElse = SrcElementFactory.newSrcExpression(this, ast.elsepart));
    }

    public JotCondition getCondition()
    {
        return this;
    }

    public JotExpression getLHS()
    {
        // The parse() result is ignored, so the field is returned as it stands, null before any
        // successful parse.
        parse();
        return srcThen;
    }

    public JotExpression getRHS()
    {
        parse();
        return srcElse;
    }

    public void setComparison(String newCondition)
    {
        if (parse())
        {
            scanText();
            int index = elements.indexOf(srcCondition);
            // The new test is put at the old one's index so the children keep their order.
            elements.set(index, srcCondition =
                SrcElementFactory.newSrcExpression(this, newCondition));
        }
    }

    public JotExpression getComparison()
    {
        if (parse())
        {
            return srcCondition;
        }
        else
            return null;
    }
}
