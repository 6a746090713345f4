/*
 * Base for the keyword-led lists of class names following a class name, such as the superclass and
 * implements clauses. It keeps idCount equal to the number of identifiers present; the keyword and
 * its surrounding spaces are written only when the first identifier is added to an empty list. All
 * edits call parse() and scanText() first and setModified() afterwards.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;

import java.util.List;

abstract class SrcClassIdentifierList extends SrcElement
{
    int idCount;
    AST [] asts;
    String keyword;

    void elementParse() throws JotParseException
    {
        //Go through and set all the types:
        idCount = 0;
        // A list built from text alone has no AST array and starts with zero identifiers.
        if(asts != null)
        {
            idCount = asts.length;
            for(int i = 0; i < idCount; i++)
            {
                add(new SrcClassIdentifier(this, asts[i]));
            }
        }
    }

    int removeClassIdentifier(SrcClassIdentifier id)
    {
        if(parse())
        {
            scanText();
            removeElement(id);
            setModified();
            // The decremented count is returned so callers can drop the whole clause when it
            // reaches zero; an unparsed list returns 0.
            return --idCount;
        }
        return 0;
    }

    SrcClassIdentifier addClassIdentifier(JotMarker marker, boolean before, String id)
    {
        if(parse())
        {
            scanText();
            // An empty list has no keyword text yet, so " keyword " is emitted before the first
            // identifier.
            if(idCount == 0)
            {
                add(new SrcWhitespace(this, " "));
                add(new SrcStuff(this, keyword));
                add(new SrcWhitespace(this, " "));
            }
            SrcClassIdentifier srcId = new SrcClassIdentifier(this, id);

            // The flag from idCount == 0 tells insertElement this is the first identifier of the
            // list.
            insertElement(marker, before, true, idCount == 0, 3, 0, srcId);
            setModified();
            idCount++;
            return srcId;
        }
        return null;
    }

    SrcClassIdentifier[] getClassIdentifiers()
    {
        if(parse())
        {
            List list = new FilterList(elements, SrcElement.CLASSID_PRED);
            return (SrcClassIdentifier[])list.toArray(new SrcClassIdentifier[list.size()]);
        }
        return new SrcClassIdentifier[0];
    }

    //SrcSuperclass, SrcImplements
    SrcClassIdentifierList(int tag, SrcSimpleElement parent, String keyword)
    {
        super(tag, parent);
        nodeState = 2;
        this.keyword = keyword;
    }

    SrcClassIdentifierList(int tag, SrcSimpleElement parent, AST [] asts, String keyword)
    {
        // Shares the parent's text buffer and keeps the ASTs so elementParse can build one
        // identifier per entry.
        super(tag, parent, parent.buffer, asts);
        this.asts = asts;
        this.keyword = keyword;
    }

} // end of class
