/*
 * Extracts double-quoted string literals one at a time from a source text. It skips empty
 * literals, literals that are the argument of a .getBundle( or .getStringResource( call, and
 * literals directly preceded by a given bundle name. The scanner keeps state between calls: start
 * and end mark the last literal returned, and each getNextConstant call searches on from end + 1.
 * clone copies that cursor, so a caller can scan ahead without moving the original.
 */
package com.borland.jbuilder.wizard.resource;

/**
 * Walks a source text and returns each double-quoted string literal in turn, keeping its place in
 * start and end between calls.
 */
class ConstantScanner
{
    String text = null;
    Object element;
    int end = -1;
    int start = -1;

    /**
     * Returns the next literal with its quotes, or null when the text runs out or any exception
     * occurs. When a literal is skipped, the outer loop moves on to the following quote. With a
     * null bundleName, only empty literals are skipped. Example: in x = "ab"; start is 4, end is
     * 7, and the result is "ab" with its quotes.
     */
    public String getNextConstant (String bundleName)
    {
        try
        {
            String match = null;
            while (match == null)
            {
                if (text == null)
                    return null;

                if (start == -1) 
                {
                    // A quote right after a single quote or a backslash is a char literal or an
                    // escape, not an opening quote, so the search moves past it.
                    start = text.indexOf ('"');
                    while (start > 0 && (text.charAt (start-1) == '\'' || text.charAt (start-1) == '\\'))
                        start = text.indexOf ('"', start + 1);
                }
                else 
                {
                    start = text.indexOf ('"', end + 1);
                    while (start > 0 && (text.charAt (start-1) == '\'' || text.charAt (start-1) == '\\'))
                        start = text.indexOf ('"', start + 1);
                    if (start == -1)
                        return null;
                }

                if (text != null)
                {
                    end = start;
                    while (match == null && end != -1)
                    {
                        end = text.indexOf ('"', end + 1);

                        // make sure there are an even # of backslashes before us

                        boolean even = true;
                        // Counts the backslashes before the candidate closing quote. In "a\"b" the
                        // quote after one backslash is escaped and skipped, and the next quote
                        // closes the literal.
                        for (int i = end - 1; end != -1 && text.charAt (i) == '\\'; i--)
                            even = !even;
                        if (!even)
                            continue;

                        // end - start < 2 means an empty literal "" with adjacent quotes.
                        if ((end - start < 2) ||
                            (bundleName != null && start > 11 && text.length () > 11 &&
                             text.substring (start-11,start).equals (".getBundle(")) ||
                            (bundleName != null && start > 19 && text.length () > 19 &&
                             text.substring (start-19,start).equals (".getStringResource(")))
                            break;
                        // The length test keeps the bundle-name substring from starting at a
                        // negative index.
                        if (bundleName == null || start < bundleName.length ())
                            match = text.substring (start, end + 1);
                        else if (!bundleName.equals (text.substring (start-bundleName.length (), start)))
                            match = text.substring (start, end + 1);
                        else 
                            break;
                    }
                    if (end == -1)
                    {
                        start = -1;
                        return null;
                    }
                }
            }

            return match;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The copy shares text and element but keeps its own cursor, so the two scanners advance
     * independently.
     */
    public Object clone ()
    {
        ConstantScanner c = new ConstantScanner (text, element);
        c.start = start;
        c.end = end;
        return c;
    }

    public ConstantScanner (String file, Object element) 
    {
        text = file;
        this.element = element;
    }

}
