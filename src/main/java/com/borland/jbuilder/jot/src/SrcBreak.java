/*
 * Source element for a break statement; parsing records its optional label as a child.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Break;
import com.borland.jbuilder.jot.JotBreak;
import com.borland.jbuilder.jot.JotParseException;

class SrcBreak extends SrcJump implements JotBreak {
    Break ast;

    void elementParse() throws JotParseException {
        if (ast.label != null) {
            // Looks the label up only within this statement's own span of the buffer. Without a
            // label, srcLabel is cleared and no child is added.
            srcLabel = findName(ast.label, buffer, startPosition, endPosition);
            add(srcLabel);
        } else {
            srcLabel = null;
        }
    }

    SrcBreak(SrcSimpleElement parent, char[] buffer, AST ast) {
        super(262148, parent, buffer, ast);
        this.ast = (Break) ast;
    }
}
