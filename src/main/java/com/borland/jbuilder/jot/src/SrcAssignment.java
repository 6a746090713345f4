/*
 * Models an assignment such as a += b over the compiler's Assignop node. The node either comes
 * from a JotParser through elementParse(JotParser) or is passed to the constructor. elementParse()
 * derives the operator text from the node tag and adds the left and right child expressions to
 * elements in that order. Getters call parse() first, and the setters swap one side for an
 * expression parsed from text and mark the element modified.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Assignop;
import com.borland.compiler.frontend.Constants;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;

class SrcAssignment extends SrcExpression implements JotAssignment {

    Assignop ast;
    SrcExpression srcLeft;
    SrcExpression srcRight;
    String operator;

    void elementParse(JotParser jotParser) throws JotParseException {
        AST expr = jotParser.expr();
        // Only tags ASSIGN through AMOD, the ones elementParse() maps to operators, are accepted.
        if (expr.tag >= Constants.ASSIGN && expr.tag <= Constants.AMOD) {
            ast = (Assignop) expr;
        } else {
            throw new JotParseException("SrcAssignment");
        }
    }

    void elementParse() throws JotParseException {
        // Maps each assignment tag to its source text; for example, Constants.APLUS gives "+=",
        // and a tag outside these cases leaves operator unchanged.
        switch (ast.tag) {
        case Constants.ASSIGN:
            operator = "=";
            break;
        case Constants.ABITOR:
            operator = "|=";
            break;
        case Constants.ABITXOR:
            operator = "^=";
            break;
        case Constants.ABITAND:
            operator = "&=";
            break;
        case Constants.ASL:
            operator = "<<=";
            break;
        case Constants.ASR:
            operator = ">>=";
            break;
        case Constants.ALSR:
            operator = ">>>=";
            break;
        case Constants.APLUS:
            operator = "+=";
            break;
        case Constants.AMINUS:
            operator = "-=";
            break;
        case Constants.ATIMES:
            operator = "*=";
            break;
        case Constants.ADIV:
            operator = "/=";
            break;
        case Constants.AMOD:
            operator = "%=";
            break;
        }
        // The left side is added before the right, so in elements the left child precedes the
        // right, and the setters find each slot again with indexOf.
        srcLeft = SrcElementFactory.newSrcExpression(this, ast.left);
        add(srcLeft);
        srcRight = SrcElementFactory.newSrcExpression(this, ast.right);
        add(srcRight);
    }

    public String getOperator() {
        parse();
        return operator;
    }

    public int getOperatorType() {
        // Gives 0 when parsing fails, otherwise the raw Assignop tag that getOperator's text was
        // derived from.
        return parse() ? ast.tag : 0;
    }

    public boolean isBinaryOperation() {
        return true;
    }

    public JotExpression getRHS() {
        parse();
        return srcRight;
    }

    public JotExpression getLHS() {
        parse();
        return srcLeft;
    }

    public void setRValue(String text) {
        if (parse()) {
            // scanText runs before the lookup. The replacement then takes the old right child's
            // index, so child order stays left then right.
            scanText();
            int index = elements.indexOf(srcRight);
            srcRight = SrcElementFactory.newSrcExpression(this, text);
            elements.set(index, srcRight);
            setModified();
        }
    }

    public JotExpression getRValue() {
        return getRHS();
    }

    public void setVariableName(String text) {
        if (parse()) {
            // Mirrors setRValue for the left side: the new expression from text takes srcLeft's
            // slot in elements, and the element is marked modified.
            scanText();
            int index = elements.indexOf(srcLeft);
            srcLeft = SrcElementFactory.newSrcExpression(this, text);
            elements.set(index, srcLeft);
            setModified();
        }
    }

    public String getVariableName() {
        // Gives null if parsing fails, otherwise the full source text of the left side, which may
        // be more than a bare name, for example a[i].
        return parse() ? srcLeft.getText() : null;
    }

    public JotAssignment getAssignment() {
        return this;
    }

    SrcAssignment(SrcSimpleElement parent, char[] buffer, AST ast) {
        super(524290, parent, buffer, ast);
        // The cast throws ClassCastException if the node is not an Assignop.
        this.ast = (Assignop) ast;
    }
}
