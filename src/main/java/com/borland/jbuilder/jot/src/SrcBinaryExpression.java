/*
 * Wraps a compiler Binop node as a two-operand expression element. Parsing creates the left and
 * right child expressions in that order. Getters parse first, and getOperator turns the node's
 * numeric tag into its source operator.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Binop;
import com.borland.jbuilder.jot.JotBinaryExpression;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;

class SrcBinaryExpression extends SrcExpression implements JotBinaryExpression {

    Binop ast;
    SrcExpression srcLeft, srcRight;

    void elementParse() throws JotParseException {
        // Left is added before right, so elements keeps the operands in source order.
        srcLeft = SrcElementFactory.newSrcExpression(this, ast.left);
        add(srcLeft);
        srcRight = SrcElementFactory.newSrcExpression(this, ast.right);
        add(srcRight);
    }

    public String getOperator() {
        String operator = null;
        if (parse()) {
            // Tags 30 through 48 map to operators in sequence; for example, tag 44 gives "+". Any
            // other tag, or a failed parse, leaves operator null.
            switch (ast.tag) {
            case 30:
                operator = "||";
                break;
            case 31:
                operator = "&&";
                break;
            case 32:
                operator = "==";
                break;
            case 33:
                operator = "!=";
                break;
            case 34:
                operator = "<";
                break;
            case 35:
                operator = ">";
                break;
            case 36:
                operator = "<=";
                break;
            case 37:
                operator = ">=";
                break;
            case 38:
                operator = "|";
                break;
            case 39:
                operator = "^";
                break;
            case 40:
                operator = "&";
                break;
            case 41:
                operator = "<<";
                break;
            case 42:
                operator = ">>";
                break;
            case 43:
                operator = ">>>";
                break;
            case 44:
                operator = "+";
                break;
            case 45:
                operator = "-";
                break;
            case 46:
                operator = "*";
                break;
            case 47:
                operator = "/";
                break;
            case 48:
                operator = "%";
            }
        }
        return operator;
    }

    public int getOperatorType() {
        // Gives 0 when parsing fails, otherwise the Binop tag used by getOperator.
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

    SrcBinaryExpression(SrcSimpleElement parent, char[] buffer, AST ast) {
        super(524291, parent, buffer, ast);
        this.ast = (Binop) ast;
    }
}
