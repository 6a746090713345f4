/*
 * Models an access written as an object qualifier followed by a member name, backed by a compiler
 * Select node. Construction keeps the Select. elementParse(JotParser) can replace it with a
 * freshly parsed one, and elementParse() builds a child expression for the qualifier part only.
 * The getters call parse() before reading the child or the Select, and the name getters return
 * null when parse() reports false. getFullName instead returns the element's raw text unchanged.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Select;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariable;

/**
 * Represents a variable reference in a statement or expression.
 */
class SrcVariableReference extends SrcExpression implements JotVariable
{
    SrcExpression srcExpression;
    Select ast;
    SrcVariableReference( SrcSimpleElement parent,
                          char[] buf,AST ast)
    {
        super( 524335,parent,
               buf,ast);
        this.ast = (Select)ast;
    }

    void elementParse(JotParser parser) throws JotParseException
    {
        AST select = parser.expr();
        // Any expression whose tag is not 2 is rejected before the cast to Select.
        if (select.tag != 2)
        {
           throw new JotParseException("SrcVariableReference");
        }
        this.ast = (Select)select;
    }

    void elementParse() throws JotParseException
    {
        // Cuts the qualifier's end position so it stops before the dot and the member name: with
        // endPosition 20 and member "size" (4 characters), the qualifier ends at 20 - 4 - 1 = 15.
        ast.struc.endpos = endPosition - ast.name.toString().length() - 1;
        // The qualifier becomes the single child, kept in srcExpression for getExpression.
        add( srcExpression = SrcElementFactory.newSrcExpression( this, ast.struc));

    }
    /*
     * EXTERNAL METHODS
     */

    public JotExpression getExpression()
    {
        parse();
        return srcExpression;
    }

    public JotVariable getVariable()
    {
        return this;
    }
    public JotType getType()
    {
        return null;
    }
    public String getFullName()
    {
        return getText();
    }
    public String getMemberName()
    {
        // Null when parse() reports false; otherwise it is the name part of the Select.
        return parse() ? ast.name.toString() : null;
    }
    public String getObjectName()
    {
        return parse() ? selectToString( ast.struc) : null;
    }
    public String getName()
    {
        return getMemberName();
    }

}
