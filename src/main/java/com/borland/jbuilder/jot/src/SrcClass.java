/*
 * Models a class declaration as an ordered list of child elements: modifiers, name, an optional
 * superclass clause, an optional implements clause and the class body. elementParse builds that
 * list from the parser's tree node. Each mutator first calls parse(), then scanText(), edits the
 * element list and marks the change with setModified(). The srcSuperclass and srcImplements fields
 * record whether those clauses exist, and the insertion code uses them to place a new clause
 * directly after the name or after the superclass clause.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

import java.util.ListIterator;

class SrcClass extends SrcClassInterface implements JotClassSource
{
    /**
     * Handed to SrcModifiers as the set of modifiers it may read from the text before the body.
     */
    private static final int modifierMask = 3095;

    SrcImplements srcImplements;
    SrcSuperclass srcSuperclass;

    int anonymousCount = 0;

    static final String TRACE = "SrcClass";

    //Construct the internals:
    void elementParse() throws JotParseException
    {
        int position = startPosition;

        //The body is used to delimit the modifiers and other stuff:
        srcClassBody = new SrcClassBody(this, ast.body);

        //Read any modifiers:
        add(srcModifiers = new SrcModifiers(this, startPosition, srcClassBody.startPosition, modifierMask));

        //Read the name of this class:
        add(srcName = findName(ast.name, buffer, srcModifiers.endPosition, srcClassBody.startPosition));

        //Read superclass (if it exists):
        if(ast.extending != null)
        {
            // The superclass clause is positioned from the name's end, so findName must already
            // have run.
            srcSuperclass = new SrcSuperclass(this, ast.extending);
            srcSuperclass.startPosition = srcName.endPosition;
            add(srcSuperclass);
        }

        //Read interfaces (if they exist):
        if(ast.implementing.length > 0)
        {
            srcImplements = new SrcImplements(this, ast.implementing);
            // The implements clause starts where the superclass clause ends, or at the name's end
            // when there is no superclass.
            srcImplements.startPosition = srcSuperclass != null ? srcSuperclass.endPosition : srcName.endPosition;
            add(srcImplements);
        }

        // The body is built first so its start bounds the search for modifiers and name, but it is
        // added last so the element list keeps source order.
        add(srcClassBody);
    }

    public void removeInterface(JotType id)
    {
        if(parse())
        {
            scanText();
            setModified();
            // Once removing the identifier leaves the implements list with zero entries, the whole
            // clause element is dropped and the field cleared, so a later addInterface rebuilds it
            // with its keyword.
            if(srcImplements != null &&
                srcImplements.removeClassIdentifier((SrcClassIdentifier)id) == 0)
            {
                removeElement(srcImplements);
                srcImplements = null;
            }
        }
    }

    public JotType addInterface(JotMarker marker, boolean before, String interfaceName)
    {
        if(parse())
        {
            scanText();
            setModified();

            if(srcImplements == null)
            {
                //Find the element that we'll be inserting after:
                SrcSimpleElement implementsMarker = srcSuperclass == null ? srcName : srcSuperclass;

                // The empty-bodied loop stops just past the marker, so iter.add inserts the new
                // clause directly after it; if the marker were never found, the clause would land
                // at the end of the list.
                ListIterator iter = elements.listIterator();
                while(iter.hasNext() && iter.next() != implementsMarker);
                iter.add(srcImplements = new SrcImplements(this));
            }
            // The class is null only when parsing fails, in which case the method returns null.
            return srcImplements.addClassIdentifier(marker, before, interfaceName);
        }
        return null;
    }

    public JotType[] getInterfaces()
    {
        if(parse() && srcImplements != null)
        {
            return srcImplements.getClassIdentifiers();
        }
        // A fresh empty array covers both a failed parse and a class with no implements clause.
        return new JotType[0];
    }

    public boolean isInterface()
    {
        return false;
    }

    public void setSuperclass(String superclass)
    {
        if(parse())
        {
            scanText();

            // A non-null name creates or updates the clause and null removes it; setModified runs
            // in both cases once parsing succeeds.
            if(superclass != null)
            {
                //The superclass doesn't exist, so create it:
                if(srcSuperclass == null)
                {
                    //Find the element that we'll be inserting after (the class name):
                    SrcSimpleElement superclassMarker = srcName;

                    // As in addInterface, the iterator is advanced past the name so the new clause
                    // is inserted right after it.
                    ListIterator iter = elements.listIterator();
                    while(iter.hasNext() && iter.next() != superclassMarker);
                    iter.add(srcSuperclass = new SrcSuperclass(this));
                }
                srcSuperclass.setSuperclass(superclass);
            }
            else if(srcSuperclass != null)
            {
                removeElement(srcSuperclass);
                srcSuperclass = null;
            }

            setModified();
        }
    }

    public JotType getSuperclass()
    {
        if(parse() && srcSuperclass != null)
            return srcSuperclass.getSuperclass();

        // With no extends clause, or when parsing fails, the superclass is reported as the file's
        // Object type.
        return getSrcFile().getObjectType();
    }

    SrcClass(SrcSimpleElement parent, String name)
    {
        // Builds a new class from generated text made of the keyword, the name and a brace pair
        // laid out for the parent's indent level.
        super(65543, parent,
            "class "+name + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));
    }

    SrcClass(SrcSimpleElement parent, char[] buffer, AST ast)
    {
        super(65543, parent, buffer, ast);
    }

    SrcClass(SrcSimpleElement parent, AST ast)
    {
        // Reads from the parent's text buffer instead of taking one as an argument.
        super(65543, parent, parent.buffer, ast);
    }

} // end of class
