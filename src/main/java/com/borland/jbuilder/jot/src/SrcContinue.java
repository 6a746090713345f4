/*
 * Represents a continue statement, locating its label name in the buffer when the parsed tree has
 * one and leaving srcLabel null otherwise.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotContinue;
import com.borland.jbuilder.jot.JotParseException;

class SrcContinue extends SrcJump implements JotContinue
{
    SrcContinue(SrcSimpleElement parent, char[] buffer,
        com.borland.compiler.frontend.AST ast)
    {
        super(262158, parent,
            buffer, ast);
        this.ast = (com.borland.compiler.frontend.Continue)ast;
    }

    com.borland.compiler.frontend.Continue ast;

    void elementParse() throws JotParseException
    {
        if (ast.label != null)
            add(srcLabel = findName(ast.label, buffer, startPosition,
                endPosition));
        else
            srcLabel = null;
    }
}
