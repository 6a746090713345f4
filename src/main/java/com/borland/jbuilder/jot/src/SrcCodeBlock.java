/*
 * Models a brace-delimited block of source as an editable list of child elements, used as an
 * initializer or method body. elementParse builds the children from the compiler's Block tree and
 * groups consecutive variable definitions. Every query or edit first calls parse() and returns an
 * empty result or null when that fails. Edits call scanText() before touching the text, then
 * splice a line into or out of the child list through insertElementLine or removeElementLine, and
 * then mark the element modified. Markers that point inside an expression are mapped to the direct
 * child line that contains them before insertion.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotDo;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotInitBlock;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotReturn;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.jot.JotWhile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SrcCodeBlock extends SrcStatement implements JotInitBlock
{
    private static final int modifierMask = 8; // Modifier.STATIC

    /**
     * Modifier bits copied from the parsed Block in elementParse(); getModifiers() reports this
     * field.
     */
    int modifiers;
    com.borland.compiler.frontend.Block ast;
    static final String TRACE = "SrcCodeBlock";

    SrcCodeBlock(
        int kind,
        SrcSimpleElement parent,
        int mods)
    {
        // The text is "static" plus continued braces only when kind is 131097 and the static bit
        // is set; e.g. mods 8 gives 8 & 8 = 8 > 0, so "static" is prefixed, while mods 1 gives 1 &
        // 8 = 0 and an empty prefix.
        super(kind, parent,
            ( (kind == 131097 && (mods
            & modifierMask) > 0) ? "static" : "") + JotCodeGen.
            getContinuedBraces(parent.getIndentLevel()));
        addBasicOffset();
    }

    SrcCodeBlock(
        SrcSimpleElement parent,
        char[] buffer,
        com.borland.compiler.frontend.AST ast)
    {
        super(262153, parent, buffer, ast );
        // The narrowed Block reference is kept so elementParse() can read its modifiers and
        // statements.
        this.ast = (com.borland.compiler.frontend.Block)ast;
        addBasicOffset();
    }

    void elementParse(JotParser parser) throws JotParseException
    {
        // Parses one definition from the parser's input; anything other than exactly one resulting
        // tree, such as zero or two, is rejected with JotParseException.
        com.borland.compiler.frontend.ASTS asts = parser.F.newASTS();
        asts = parser.addDef(asts, null, false);
        if (asts.length == 1)
            ast = (com.borland.compiler.frontend.Block)asts.elems[0];
        else
            throw new JotParseException( "SrcCodeBlock" );
    }

    protected void elementParse() throws JotParseException
    {
        System.currentTimeMillis();
        modifiers = ast.mods;
        com.borland.compiler.frontend.AST[] asts = ast.stats;
        // a block whose only statement is a nested block of the same extent is unwrapped
        if (asts.length == 1 &&
            asts[0].tag == 17 &&
            ast.endpos == asts[0].endpos &&
            asts[0].pos == asts[0].pos)
        {
            ast = (com.borland.compiler.frontend.Block)asts[0];
            asts = ast.stats;
        }
        for (int i = 0; i < asts.length; i++)
        {
            SrcSimpleElement element;
            if (asts[i].tag == 3)
            {
                // consecutive variable definitions sharing one declared type form a list
                int index = i;
                // The declared-type node is compared by reference (==), so only definitions
                // holding the very same node object are grouped.
                com.borland.compiler.frontend.AST dcltyp = ( (com.
                    borland.compiler.frontend.VarDef)asts[i]).dcltyp;
                // Advances i past the run; e.g. with stats [int a, int b, String c] where a and b
                // share one type node, i stops at 2, and the list covers indexes 0 up to but not
                // including 2.
                while (++i < asts.length && asts[i].tag ==
                    3 &&
                    ( (com.borland.compiler.frontend.VarDef)asts[i]).dcltyp ==
                    dcltyp)
                {}
                if (i - index > 1)
                {
                    element = new SrcVariableDeclarationList(this, asts,
                        index,
                        i);
                }
                else
                {
                    element = new SrcVariableDeclaration(this, buffer,
                        asts[index]);
                    // A lone declaration never starts after its tree's position; a later start is
                    // pulled back to it.
                    if (element.startPosition > asts[index].pos)
                        element.startPosition = asts[index].pos;
                }
                // Steps back one so the loop's i++ lands on the first statement after the run; in
                // the example above i goes from 2 to 1 and back to 2, so c is then handled as a
                // single declaration.
                i--;
            } else
            {
                // Every other statement kind is built by the factory from its own tree.
                element = SrcElementFactory.newSrcElement(this, asts[i]);
            }
            // Children are added in statement order, so elements follows the order of the block's
            // source.
            add(element);
        }
    }

    public void addBlankLine(JotMarker element, boolean after)
    {
        // Inserts one blank line beside the marker only if parsing succeeds; otherwise nothing
        // changes.
        if (parse())
        {
            scanText();
            insertBlankLine(element, after, 1, 1);
            setModified();
        }
    }

    public JotComment addComment(JotMarker element, boolean after,
        int commentType, String comment)
    {
        // Goes through insertElementLine, so the result is null when parsing fails.
        return (SrcComment)insertElementLine(element, after,
            createComment(commentType,
            comment));
    }

    public void removeAssignment(JotAssignment assignment)
    {
        if (parse())
        {
            scanText();
            SrcSimpleElement element = (SrcSimpleElement)assignment;
            // Climbs from the assignment to the ancestor that is a direct child of this block, so
            // its whole statement line is removed; if no ancestor is one, element ends as null and
            // nothing is removed.
            while (element != null && element.parent != this)
                element = element.parent;
            // Only a successful removal marks the block modified.
            if (element != null && removeElementLine(element))
                setModified();
        }
    }

    public JotAssignment addAssignment(JotMarker element, boolean after,
        String variableName, String value)
    {
        // Builds the statement text as name = value; e.g. "x" and "1" give "x = 1;".
        SrcExpressionStatement stat = (SrcExpressionStatement)
            insertElementLine(element, after,
            new SrcExpressionStatement(this,
            variableName + " = " + value + ";"));
        // Returns the expression inside the new statement, or null when insertion was skipped
        // because parsing failed.
        return stat != null ? (JotAssignment)stat.getExpression() : null;
    }

    public JotAssignment[] getAssignments()
    {
        if (parse())
        {
            ArrayList rc = new ArrayList();
            // Expression statements are unwrapped so their inner expressions can be matched by
            // tag; those tagged 524290 are returned as assignments.
            Iterator i = new UnwrapExpressionStatementIterator(elements.
                iterator());
            while (i.hasNext())
            {
                SrcExpression element = (SrcExpression)i.next();
                if (element.tag == 524290)
                    rc.add(element);
            }
            return (JotAssignment[])rc.toArray(new JotAssignment[rc.size()]);
        } else
            return new JotAssignment[0];
    }

    public void removeMethodCall(JotMethodCall methodCall)
    {
        if (parse())
        {
            scanText();
            SrcSimpleElement element = (SrcSimpleElement)methodCall;
            // Same ancestor climb as removeAssignment, so the enclosing statement line is what
            // gets removed.
            while (element != null && element.parent != this)
                element = element.parent;
            if (element != null && removeElementLine(element))
                setModified();
        }
    }

    public JotMethodCall addMethodCall(JotMarker element, boolean after,
        String name,
        String params)
    {
        // A null params gives empty parentheses, e.g. name "init" gives "init();".
        SrcExpressionStatement stat = (SrcExpressionStatement)
            insertElementLine(element, after,
            new SrcExpressionStatement(this,
            name + "(" + ( params == null ? "" : params) + ");"));
        return stat != null ? (JotMethodCall)stat.getExpression() : null;
    }

    public JotMethodCall getMethodCall(String name)
    {
        if (parse())
        {
            // Returns only the first call the name filter yields; null when there is none or
            // parsing fails.
            Iterator i = new MethodCallByNameIterator(elements.iterator(),
                name);
            if (i.hasNext())
                return (JotMethodCall)i.next();
        }
        return null;
    }

    public JotMethodCall[] getMethodCalls(String name)
    {
        if (parse())
        {
            ArrayList methodCalls = new ArrayList();
            Iterator i = new MethodCallByNameIterator(elements.iterator(),
                name);
            while (i.hasNext())
                methodCalls.add(i.next());
            return (JotMethodCall[])methodCalls.
                toArray(new JotMethodCall[methodCalls.size()]);
        } else
            return new JotMethodCall[0];
    }

    public JotMethodCall[] getMethodCalls()
    {
        if (parse())
        {
            ArrayList methodCalls = new ArrayList();
            // Unlike the named overload, this collects every unwrapped expression tagged 524320,
            // whatever its name.
            Iterator i = new UnwrapExpressionStatementIterator(elements.
                iterator());
            while (i.hasNext())
            {
                SrcExpression element = (SrcExpression)i.next();
                if (element.tag == 524320)
                    methodCalls.add(element);
            }
            return (JotMethodCall[])methodCalls.
                toArray(new JotMethodCall[methodCalls.size()]);
        } else
            return new JotMethodCall[0];
    }

    public void removeInnerClass(JotInnerClass clazz)
    {
        if (parse())
        {
            scanText();
            // The inner class is removed as given, with no climb to an enclosing child.
            if (removeElementLine( (SrcSimpleElement)clazz))
                setModified();
        }
    }

    public JotInnerClass addInnerClass(JotMarker element, boolean after,
        String className)
    {
        return (JotInnerClass)insertElementLine(element, after,
            new SrcInnerClass(this, className));
    }

    public JotClass[] getDeclaredInnerClasses()
    {
        if (parse())
        {
            // Only children of kind 65536 are copied into the result.
            List filtered = new FilterList(elements, new KindPredicate(65536));
            return (JotClass[])filtered.toArray(new JotClass[filtered.size()]);
        } else
            return new JotClass[0];
    }

    public void removeVariableDeclaration(JotVariableDeclaration variable)
    {
        if (parse())
        {
            scanText();
            if (removeElementLine( (SrcSimpleElement)variable))
                setModified();
        }
    }

    public JotVariableDeclaration addVariableDeclaration(JotMarker element,
        boolean after, String type, String name)
    {
        return (JotVariableDeclaration)insertElementLine(element, after,
            new SrcVariableDeclaration(this, type,
            name));
    }

    public JotVariableDeclaration[] getVariableDeclarations()
    {
        if (parse())
        {
            ArrayList vars = new ArrayList();
            Iterator i = elements.iterator();
            while (i.hasNext())
            {
                SrcSimpleElement element = (SrcSimpleElement)i.next();
                // Tag 262190 is a single declaration and J_VariableDeclarationList a grouped list,
                // whose members are expanded into the same result in order.
                if (element.tag == 262190)
                    vars.add(element);
                else if (element.tag == SrcTags.J_VariableDeclarationList)
                {
                    ( (SrcVariableDeclarationList)element).addDeclarations(
                        vars);
                }
            }
            return (JotVariableDeclaration[])vars.
                toArray(new JotVariableDeclaration[vars.size()]);
        } else
            return new JotVariableDeclaration[0];
    }

    public JotVariableDeclaration getVariableDeclaration(String name)
    {
        if (parse())
        {
            Iterator i = elements.iterator();
            while (i.hasNext())
            {
                SrcSimpleElement element = (SrcSimpleElement)i.next();
                // Single declarations are matched on their own name, while grouped lists are asked
                // through getVariable; the first match in child order wins.
                if (element.tag == 262190)
                {
                    SrcVariableDeclaration var =
                        (SrcVariableDeclaration)element;
                    if (var.getName().equals(name))
                        return var;
                } else if (element.tag == SrcTags.J_VariableDeclarationList)
                {
                    SrcVariableDeclarationList list =
                        (SrcVariableDeclarationList)element;
                    SrcVariableDeclaration var = list.getVariable(name);
                    if (var != null)
                        return var;
                }
            }
        }
        return null;
    }

    public JotTry addTryStatement(JotMarker element, boolean after,
        String[] exceptions, boolean finallyClause)
    {
        return (JotTry)insertElementLine(element, after,
            new SrcTry(this, exceptions,
            finallyClause));
    }

    public JotTry addTryStatement(JotMarker element, boolean after,
        String exception, String name)
    {
        return (JotTry)insertElementLine(element, after,
            new SrcTry(this, exception,
            name));
    }

    public JotIf addIfStatement(JotMarker element, boolean after,
        String condition,
        boolean doElse)
    {
        return (JotIf)insertElementLine(element, after,
            new SrcIf(this, condition, doElse));
    }

    public JotIf addIfStatement(JotMarker element, boolean after,
        String condition)
    {
        // Same as the four-argument overload with no else branch.
        return (JotIf)insertElementLine(element, after,
            new SrcIf(this, condition, false));
    }

    public JotDo addDoStatement(JotMarker element, boolean after,
        String condition)
    {
        return (JotDo)insertElementLine(element, after,
            new SrcDo(this, condition));
    }

    public JotWhile addWhileStatement(JotMarker element, boolean after,
        String condition)
    {
        return (JotWhile)insertElementLine(element, after,
            new SrcWhile(this, condition));
    }

    public JotFor addForStatement(JotMarker element, boolean after,
        String condition)
    {
        return (JotFor)insertElementLine(element, after,
            new SrcFor(this, condition));
    }

    public JotReturn addReturnStatement(JotMarker element, boolean after,
        String value)
    {
        return (JotReturn)insertElementLine(element, after,
            new SrcReturn(this, value));
    }

    public void removeStatement(JotStatement statement)
    {
        if (parse())
        {
            scanText();
            SrcSimpleElement element = (SrcSimpleElement)statement;
            // Climbs to the direct child so that a nested statement removes its whole enclosing
            // line.
            while (element != null && element.parent != this)
                element = element.parent;
            if (element != null && removeElementLine(element))
                setModified();
        }
    }

    public JotStatement addStatement(JotMarker element, boolean after,
        String text)
    {
        // Appends a semicolon unless the text already ends in ';' or '}'; e.g. "i++" becomes
        // "i++;", while "{ }" stays as given.
        boolean addSemi = !text.endsWith(";") && !text.endsWith("}");
        return addStatement(element, after, addSemi, text);
    }

    public JotStatement addStatement(JotMarker element, boolean after,
        boolean addSemi, String text)
    {
        if (addSemi)
            text += ";";
        // The factory builds the statement from text before it is spliced into the block.
        SrcStatement stat = SrcElementFactory.newSrcStatement(this, text);
        return (JotStatement)insertElementLine(element, after, stat);
    }

    public JotStatement[] getStatements()
    {
        if (parse())
        {
            // Only children of kind 262144 are returned as statements.
            List filtered = new FilterList(elements, new KindPredicate(262144));
            return (JotStatement[])filtered.toArray(new JotStatement[filtered.
                size()]);
        } else
            return new JotStatement[0];
    }

    SrcElement insertElementLine(JotMarker element, boolean after,
        SrcElement newElement)
    {
        if (parse())
        {
            // The text is scanned before splicing, and the marker is first mapped to a direct
            // child of this block.
            scanText();
            insertElementLine(convertExpressionMarker(element), after,
                1, 1,
                newElement);
            setModified();
            // Returns the same element that was passed in; when parsing fails, null is returned
            // and nothing is inserted.
            return newElement;
        } else
            return null;
    }

    JotMarker convertExpressionMarker(JotMarker marker)
    {
        SrcSimpleElement markerElement = (SrcSimpleElement)marker;
        // an expression marker is replaced by its enclosing direct child of this block
        if (markerElement != null &&
            markerElement.getKind() == 524288)
        {
            SrcSimpleElement element = markerElement;
            // If no ancestor is a direct child, or the marker is null or not of kind 524288, the
            // marker comes back unchanged.
            while (element != null)
            {
                if (element.parent == this)
                {
                    marker = element;
                    break;
                }
                element = element.parent;
            }
        }
        return marker;
    }

    public int getModifiers()
    {
        // parse() is called to fill modifiers; its result is ignored, so the field is returned as
        // it stands either way.
        parse();
        return modifiers;
    }

    public JotCodeBlock getCodeBlock()
    {
        // The block serves as its own code block.
        return this;
    }
}
