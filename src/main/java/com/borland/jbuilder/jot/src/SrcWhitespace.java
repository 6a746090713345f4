/*
 * Holds a run of whitespace text between other source elements, and lets callers test for a line
 * break in it or remove one.
 */
package com.borland.jbuilder.jot.src;

/**
 * Represents whitespace characters encountered during a source parse.
 */
class SrcWhitespace extends SrcSimpleElement
{
    SrcWhitespace( SrcSimpleElement parent, String ws)
    {
        super( SrcTags.J_Whitespace, parent, ws);
    }

    SrcWhitespace( SrcSimpleElement parent,
			char[] buf, int st, int end)
	{
		super( SrcTags.J_Whitespace, parent, buf, st, end);
	}

    boolean removeNewLine()
    {
        String text = getText();
        // Only the first newline goes: "\n\n  " becomes "\n  ", so a second call is needed for the
        // other; the element is then marked modified.
        int pos = text.indexOf( '\n');
        if (pos != -1)
        {
            StringBuffer sb = new StringBuffer( text);
            sb.deleteCharAt( pos);
            setBuffer( sb.toString());
            setModified();
            return true;
        }
        return false;
    }

    boolean containsNewLine()
    {
        return getText().indexOf( '\n') != -1;
    }
}
