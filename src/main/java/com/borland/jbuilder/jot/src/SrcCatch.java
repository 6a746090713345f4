/*
 * Represents a catch clause with its parameter list and body block. One constructor builds it from
 * generated text, the other from an AST node sharing the parent's buffer; parsing finds the
 * parenthesized parameters in the text and attaches the node's parameters and body.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.FunDef;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;

class SrcCatch extends SrcStatement implements JotCatch {
    SrcParameters srcParameters;
    SrcCodeBlock srcCodeBlock;
    FunDef ast;

    void elementParse() throws JotParseException {
        // Finds the parameter parentheses in this element's span, then attaches the AST parameters
        // to them after the child has been added.
        srcParameters = findParens(buffer, startPosition, endPosition);
        add(srcParameters);
        srcParameters.asts = ast.params;
        srcCodeBlock = new SrcCodeBlock(this, buffer, ast.body);
        add(srcCodeBlock);
    }

    public JotCodeBlock getCodeBlock() {
        parse();
        return srcCodeBlock;
    }

    public JotParameterDeclaration getException() {
        // Gives null if parsing fails, otherwise the first declared parameter, which is the caught
        // exception.
        return parse() ? srcParameters.getFirstParameter() : null;
    }

    SrcCatch(SrcSimpleElement parent, String type, String var) {
        // Generates "catch (type var)" followed by braces laid out for the parent's indent level.
        super(262150, parent, "catch (" + type + " " + var + ")" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));
    }

    SrcCatch(SrcSimpleElement parent, AST ast) {
        super(262150, parent, parent.buffer, ast);
        this.ast = (FunDef) ast;
    }
}
