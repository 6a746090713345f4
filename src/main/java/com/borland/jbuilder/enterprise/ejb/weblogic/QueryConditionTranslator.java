package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.datastore.sql.AST;
import com.borland.datastore.sql.QueryParser;
import com.borland.primetime.util.Strings;

/**
 * Translates an SQL where clause into a prefix expression such as "(= 1 1)".
 *  
 */
class QueryConditionTranslator
{
    /**
     * Translates the where clause; ":name" parameters are replaced by "$index" of the name in the given list.
     */
    static String translateWhereClause( String[] names, String whereClause ) throws Exception
    {
        // An empty or null clause yields an always true condition rather than an error.
        if ((whereClause == null) || (whereClause.length() == 0)) { return "(= 1 1)"; }
        // test for invalid symbols
        if ((whereClause.indexOf('[') > -1) || (whereClause.indexOf(']') > -1)) { throw new Exception(
            WebLogicResources.getString(1)); }
        // make sure only the where expression is being translated,
        // not the full query.
        if (whereClause.toLowerCase().startsWith("select")) { throw new Exception(
            WebLogicResources.getString(1)); }
        // Matching is on lowercase text, so "ORDER BY" is rejected too, even inside a quoted
        // literal.
        if (whereClause.toLowerCase().indexOf("order by") > -1) { throw new Exception(
            WebLogicResources.getString(1)); }
        if (whereClause.toLowerCase().indexOf("group by") > -1) { throw new Exception(
            WebLogicResources.getString(1)); }
        // switch back from ejbql conventions
        // :fieldname is replaced by $<number>, where
        // the number indicates the index of the field
        // in the given list of names.
        String clause = whereClause;
        // Index i of a name becomes its parameter number: with names {"a","b"}, ":b > :a" turns
        // into "$1 > $0".
        for (int i = 0; i < names.length; ++i)
        {
            // A null name becomes ":null".
            String marker = ":" + names[i];
            int j;
            int k = 0;
            // A match followed by a further name character is skipped, so ":id" does not rewrite
            // the front of ":idx", whatever the order of the names in the list.
            while ((j = clause.indexOf(marker, k)) > -1)
            {
                String head = clause.substring(0, j);
                j += marker.length();
                if ((j < clause.length()) && Character.isJavaIdentifierPart(clause.charAt(j)))
                {
                    k = j;
                    continue;
                }
                String tail = clause.length() > j ? clause.substring(j) : "";
                clause = head + "$" + i + tail;
                k = head.length();
            }
        }

        // Double quotes become single quotes so the parser reads them as string literals.
        clause = clause.replace('"', '\'');
        // construct dummy query clause
        String query = "select * from x where " + clause;
        QueryParser parser = new QueryParser();
        // Parse the where clause with QueryParser class.
        AST ast = parser.parse(query);
        AST condition = ast.args[2];
        // only a binary condition at the top node can be processed
        if (condition.tag > LAST_BINOP) { throw new Exception(Strings.format(WebLogicResources.getString(16),
            String.valueOf(condition.tag))); }
        if (condition.args == null || condition.args.length != 2) { throw new Exception(
            WebLogicResources.getString(15)); }
        // Must run before buildExpression so column names are emitted with their original case.
        restoreColumnNameCase(condition, clause);

        return buildExpression(condition);
    }

    /**
     * Recursively renders the node as a prefix expression, e.g. a < 5 gives "(< a 5)" and a <> 5
     * gives "(! (= a 5))".
     */
    private static String buildExpression( AST condition ) throws Exception
    {

        StringBuffer buffer = new StringBuffer();
        // NOT wraps its single operand: not (a = 1) gives "(! (= a 1))".
        if (condition.tag == NOT)
        {
            buffer.append("(! ");
            buffer.append(buildExpression(condition.args[0]));
            buffer.append(")");
        } else if (condition.tag > LAST_BINOP)
        {
            // Any other tag above LAST_BINOP is treated as a leaf; literalToString throws for
            // anything that is not a literal or column reference.
            return literalToString(condition);
        } else
        {
            if (condition.args == null || condition.args.length != 2) { throw new Exception(
                WebLogicResources.getString(15)); }
            // NE has no symbol in operatorSymbol, so it is expressed as a negated equality.
            if (condition.tag == NE)
            {
                buffer.append("(! (= ");
                buffer.append(buildExpression(condition.args[0]));
                buffer.append(" ");
                buffer.append(buildExpression(condition.args[1]));
                buffer.append("))");
            } else
            {
                buffer.append("(");
                buffer.append(operatorSymbol(condition));
                buffer.append(" ");
                buffer.append(buildExpression(condition.args[0]));
                buffer.append(" ");
                buffer.append(buildExpression(condition.args[1]));
                buffer.append(")");
            }
        }
        return buffer.toString();
    }

    private static String literalToString( AST node ) throws Exception
    {
        // Range FIRST_LITERAL to LAST_LITERAL; only string, byte, short, int and boolean succeed,
        // other literal types throw in getIntLiteral.
        if ((node.tag >= FIRST_LITERAL) && (node.tag <= LAST_LITERAL))
        {
            if (node.tag == LITERAL_STRING)
            {
                // String literals are re-quoted with single quotes; quotes inside the value are
                // not escaped.
                return "'" + (String) node.value + "'";
            } else
            {
                return String.valueOf(getIntLiteral(node));
            }
        } else if (node.tag == COLUMN_REF)
        {
            // Column references keep their name in value[0]; an empty array would throw
            // ArrayIndexOutOfBoundsException rather than the message exception.
            Object[] o = (Object[]) node.value;
            if ((o == null) || (o[0] == null)) { throw new Exception(WebLogicResources.getString(15)); }

            return o[0].toString();
        } else
        {
            throw new Exception(Strings.format(WebLogicResources.getString(16),
                String.valueOf(node.tag)));
        }
    }

    /**
     * Restores the case of column names as they are written in the given expression text.
     */
    private static void restoreColumnNameCase( AST condition, String s ) throws Exception
    {
        if (condition.tag == NOT)
        {
            restoreColumnNameCase(condition.args[0], s);
        } else if (condition.tag > LAST_BINOP)
        {
            if (condition.tag == COLUMN_REF)
            {
                Object[] o = (Object[]) condition.value;
                if ((o == null) || (o[0] == null)) { throw new Exception(
                    WebLogicResources.getString(15)); }
                String columnName = o[0].toString();
                int i = s.toLowerCase().indexOf(columnName.toLowerCase());
                if (i > -1)
                {
                    // The else branch is reached only when the match ends exactly at the end of
                    // the text, where both substrings give the same result.
                    if (s.length() > i + columnName.length())
                    {
                        condition.value = new Object[] { s.substring(i, i + columnName.length()) };
                    } else
                    {
                        condition.value = new Object[] { s.substring(i) };
                    }
                }
            }
        } else
        {
            if (condition.args == null || condition.args.length != 2) { throw new Exception(
                WebLogicResources.getString(15)); }
            restoreColumnNameCase(condition.args[0], s);
            restoreColumnNameCase(condition.args[1], s);
        }
    }

    /**
     * An operator of unknown type.
     */
    public static final int ERROR = 0;

    /**
     * Logical operator (or)
     */
    public static final int OR = 1;

    /**
     * (and)
     */
    public static final int AND = 2;

    /**
     * (!=)
     */
    public static final int NE = 3;

    /**
     * (<)
     */
    public static final int LT = 4;

    /**
     * (<=)
     */
    public static final int LE = 5;

    /**
     * (=)
     */
    public static final int EQ = 6;

    /**
     * (>=)
     */
    public static final int GE = 7;

    /**
     * (>)
     */
    public static final int GT = 8;

    /**
     * Arithmetic operator (+)
     */
    public static final int PLUS = 9;

    /**
     * (-)
     */
    public static final int MINUS = 10;

    /**
     * (*)
     */
    public static final int TIMES = 11;

    /**
     * (/)
     */
    public static final int DIV = 12;

    /**
     * (<strong>CONCAT</strong>)
     */
    public static final int CONCAT = 13;

    /**
     * (<strong>POSITION</strong>)
     */
    public static final int POSITION = 14;

    /**
     * (<strong>TRIMBOTH</strong>)
     */
    public static final int TRIMBOTH = 15;

    /**
     * (<strong>TRIMLEADING</strong>)
     */
    public static final int TRIMLEADING = 16;

    /**
     * (<strong>TRIMTRAILING</strong>)
     */
    public static final int TRIMTRAILING = 17;

    /**
     * (+x)
     */
    public static final int POS = 18;

    /**
     * (-x)
     */
    public static final int NEG = 19;

    /**
     * Unary operator (not)
     */
    public static final int NOT = 20;

    /**
     * (lower)
     */
    public static final int LOWER = 21;

    /**
     * (upper)
     */
    public static final int UPPER = 22;

    /**
     * (<strong>CHAR_LENGTH</strong>)
     */
    public static final int CHAR_LENGTH = 23;

    /**
     * (<em>EXTRACT YEAR</em>)
     */
    public static final int EXTRACT_YEAR = 24;

    /**
     * (<em>EXTRACT MONTH</em>)
     */
    public static final int EXTRACT_MONTH = 25;

    /**
     * (<em>EXTRACT DAY</em>)
     */
    public static final int EXTRACT_DAY = 26;

    /**
     * (<em>EXTRACT HOUR</em>)
     */
    public static final int EXTRACT_HOUR = 27;

    /**
     * (<em>EXTRACT MINUTE</em>)
     */
    public static final int EXTRACT_MINUTE = 28;

    /**
     * (<em>EXTRACT SECOND</em>)
     */
    public static final int EXTRACT_SECOND = 29;

    /**
     * (is true)
     */
    public static final int TEST_TRUE = 30;

    /**
     * (is false)
     */
    public static final int TEST_FALSE = 31;

    /**
     * (is null)
     */
    public static final int TEST_NULL = 32;

    /**
     * (is unknown)
     */
    public static final int TEST_UNKNOWN = 33;

    /**
     * (is not true)
     */
    public static final int TEST_NOT_TRUE = 34;

    /**
     * (is not false)
     */
    public static final int TEST_NOT_FALSE = 35;

    /**
     * (is not null)
     */
    public static final int TEST_NOT_NULL = 36;

    /**
     * (is not unknown)
     */
    public static final int TEST_NOT_UNKNOWN = 37;

    /**
     * First literal, used for range tests.
     */
    public static final int FIRST_LITERAL = 38;

    /**
     * (null)
     */
    public static final int LITERAL_NULL = 38;

    /**
     * (byte)
     */
    public static final int LITERAL_BYTE = 39;

    /**
     * (short)
     */
    public static final int LITERAL_SHORT = 40;

    /**
     * (int)
     */
    public static final int LITERAL_INT = 41;

    /**
     * (long)
     */
    public static final int LITERAL_LONG = 42;

    /**
     * (float)
     */
    public static final int LITERAL_FLOAT = 43;

    /**
     * (double)
     */
    public static final int LITERAL_DOUBLE = 44;

    /**
     * (LITERAL_NA1)
     */
    public static final int LITERAL_NA1 = 45;

    /**
     * (LITERAL_NA2)
     */
    public static final int LITERAL_NA2 = 46;

    /**
     * (BigDecimal)
     */
    public static final int LITERAL_BIGDECIMAL = 47;

    /**
     * (boolean)
     */
    public static final int LITERAL_BOOLEAN = 48;

    /**
     * (java.io.InputStream)
     */
    public static final int LITERAL_INPUTSTREAM = 49;

    /**
     * (<em>Date</em>)
     */
    public static final int LITERAL_DATE = 50;

    /**
     * (<em>Time</em>)
     */
    public static final int LITERAL_TIME = 51;

    /**
     * (<em>Timestamp</em>)
     */
    public static final int LITERAL_TIMESTAMP = 52;

    /**
     * (string)
     */
    public static final int LITERAL_STRING = 53;

    /**
     * (object)
     */
    public static final int LITERAL_OBJECT = 54;

    /**
     * Last literal, used for range tests.
     */
    public static final int LAST_LITERAL = 55;

    /**
     * Last unary operator, used for range tests.
     */
    public static final int LAST_UNOP = 37;

    /**
     * Column reference; value[0] holds the column name.
     */
    public static final int COLUMN_REF = 80;

    /**
     * Last binary operator, used for range tests.
     */
    public static final int LAST_BINOP = 17;

    /**
     * Only OR, AND and LT to DIV have symbols; CONCAT, POSITION, the TRIM operators and NE
     * (handled by the caller) end in the exception.
     */
    private static String operatorSymbol( AST node ) throws Exception
    {
        switch (node.tag)
        {
        case OR:
            return "|";
        case AND:
            return "&";
        case LT:
            return "<";
        case LE:
            return "<=";
        case EQ:
            return "=";
        case GE:
            return ">=";
        case GT:
            return ">";
        case PLUS:
            return "+";
        case MINUS:
            return "-";
        case TIMES:
            return "*";
        case DIV:
            return "/";
        }
        throw new Exception(Strings.format(WebLogicResources.getString(16), String
                .valueOf(node.tag)));
    }

    /**
     * Boolean literals are read from intValue like the integer types, so true and false are
     * rendered as numbers.
     */
    private static int getIntLiteral( AST node ) throws Exception
    {
        switch (node.tag)
        {
        case LITERAL_BYTE:
        case LITERAL_SHORT:
        case LITERAL_INT:
        case LITERAL_BOOLEAN:
            return node.intValue;
        }
        throw new Exception(Strings.format(WebLogicResources.getString(16), String
                .valueOf(node.tag)));
    }
}
