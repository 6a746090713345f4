/*
 * Parses a comment's text into child pieces and answers questions about it. elementParse()
 * classifies the comment by its opening characters, then splits it into opener, body and closer
 * pieces. For doc comments it also splits the body at tag lines into a description block and
 * SrcDocTag elements. commentBlock holds the description piece, and the text getters normalize it
 * through getDeWackedText.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotDocTag;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.primetime.util.FastStringBuffer;

class SrcComment extends OldSrcElement implements JotComment
{
    boolean containsCR = false;
    /**
     * Comment kind set by elementParse(); -1 until parsed.
     */
    int type = -1;
    /**
     * Body text without opener, closer or doc tags; when it is null, the text getters return null.
     */
    SrcStuff commentBlock = null;

    SrcComment(SrcSimpleElement parent, String text)
    {
        super(10, parent, text);
    }

    SrcComment(SrcSimpleElement parent, char[] buffer, int pos, int endpos)
    {
        super(10, parent, buffer,
            pos, endpos);
    }

    void elementParse() throws JotParseException
    {
        // Reset so that a reparse does not keep a stale body; scanning restarts at the comment's
        // first character.
        commentBlock = null;
        parsePosition = startPosition;
        nextChar();
        // type 0: block comment, 1: end-of-line comment, 2: doc comment
        if (curChar == '/')
        {
            nextChar();
            if (curChar == '/')
                type = 1;
            else if (curChar == '*')
            {
                nextChar();
                if (curChar == '*')
                {
                    type = 2;
                } else
                {
                    type = 0;
                }
            } else
                expect('/', '*');
        } else
            assert_(false, Res.getString(3));
        // End-of-line comments stay as one piece; block comments become opener, body and the final
        // two closing characters; doc comments continue below the switch.
        switch (type)
        {
        case 1:
            elements.add(new SrcStuff(this, buffer, startPosition,
                endPosition));
            return;
        case 2:
            break;
        case 0:
            elements.add(new SrcStuff(this, buffer, startPosition,
                parsePosition - 1));
            commentBlock = new SrcStuff(this, buffer, parsePosition - 1,
                endPosition - 2);
            elements.add(commentBlock);
            elements.add(new SrcStuff(this, buffer, endPosition - 2,
                endPosition));
            return;
        default:
            return;
        }
        int position = parsePosition;
        // A doc opener followed directly by the two closing characters has no body, so it is
        // recorded as a block comment with only opener and closer pieces.
        if (endPosition == position + 2)
        {
            type = 0;
            elements.add(new SrcStuff(this, buffer, startPosition,
                startPosition + 2));
            elements.add(new SrcStuff(this, buffer, endPosition - 2,
                endPosition));
            return;
        }
        // The opener is its own piece; tempPosition marks where the current unsplit run of text
        // began.
        elements.add(new SrcStuff(this, buffer, startPosition, position));
        int tempPosition = position;
        boolean foundTag;
        boolean startOfTagBlock = false;
        int zCount = 0;
        do
        {
            zCount++;
            if (zCount > 1000)
            {
                zCount = 0;
            }
            // Reads one line and reports whether it holds a tag; the loop ends only at the
            // end-of-input character.
            foundTag = getLine('@');
            if (curChar == '\uffff')
            {
                // At the end, the open run becomes a doc tag if a tag was seen, or otherwise the
                // body if it reaches more than two characters past the last line start; the
                // two-character closer follows.
                if (startOfTagBlock)
                {
                    elements.add(new SrcDocTag(this, buffer, tempPosition,
                        parsePosition - 2));
                } else if (parsePosition > position + 2)
                {
                    commentBlock = new SrcStuff(this, buffer, tempPosition,
                        parsePosition - 2);
                    elements.add(commentBlock);
                }
                elements.add(new SrcStuff(this, buffer, parsePosition - 2,
                    parsePosition));
                return;
            }
            // A tag line closes the open run: before the first tag it becomes the body if
            // non-empty, after that it becomes a SrcDocTag, and a new run starts at this line.
            if (foundTag)
            {
                if (startOfTagBlock)
                {
                    elements.add(new SrcDocTag(this, buffer, tempPosition,
                        position));
                    tempPosition = position;
                } else
                {
                    startOfTagBlock = true;
                    if (tempPosition != position)
                    {
                        commentBlock = new SrcStuff(this, buffer,
                            tempPosition,
                            position);
                        elements.add(commentBlock);
                    }
                    tempPosition = position;
                }
            }
            position = parsePosition;
        }
        while (true);
    }

    public void removeTag(JotDocTag tag)
    {
        if (parse())
            setModified();
    }

    public void addTag(JotDocTag element, boolean after, JotDocTag tag)
    {
        if (parse())
            setModified();
    }

    public JotDocTag createTag(String tagName, String arguments, String text)
    {
        return null;
    }

    public JotDocTag[] getTags()
    {
        if (parse())
        {
            scanText();
            // The SrcDocTag class is loaded once and cached in srcDocTagClass, and the iterator
            // gathers the children of that class.
            SrcElementIterator list = new SrcElementIterator(this,
                srcDocTagClass == null ?
                (srcDocTagClass = classForName(
                "com.borland.jbuilder.jot.src.SrcDocTag")) :
                srcDocTagClass);
            return (JotDocTag[])list.getArray();
        } else
            return new JotDocTag[0];
    }

    public String getNormalText()
    {
        if (parse())
        {
            return null;
        }
        return null;
    }

    public String getSummaryText()
    {
        if (parse())
        {
            scanText();
            if (commentBlock != null)
            {
                String comment = getDeWackedText(commentBlock);
                FastStringBuffer fast = new FastStringBuffer();
                // Copies the normalized body up to and including the first period; e.g. "Adds one.
                // Then more" gives "Adds one.", and text with no period is returned whole.
                for (int i = 0; i < comment.length(); i++)
                {
                    char curChar = comment.charAt(i);
                    fast.append(curChar);
                    if (curChar == '.')
                        break;
                }
                return fast.toString();
            }
        }
        return null;
    }

    public String getCommentText()
    {
        if (parse())
        {
            scanText();
            if (commentBlock != null)
            {
                return getDeWackedText(commentBlock);
            }
        }
        return null;
    }

    public int getType()
    {
        if (parse())
            return type;
        // -1 is also returned when parsing fails.
        return -1;
    }

    static String getDeWackedText(SrcStuff wackyStuff)
    {
        String text = wackyStuff.getText();
        if (text.length() > 0)
        {
            FastStringBuffer fast = new FastStringBuffer();
            boolean hasCR = false;
            boolean inWhite = false;
            for (int i = 0; i < text.length(); i++)
            {
                int curChar = text.charAt(i);
                if (!OldSrcElement.isWhitespace(curChar))
                {
                    // Whitespace runs collapse to one space, but a '*' after a run containing a
                    // newline is dropped with no space; e.g. "a\n * b": 'a' is copied, '\n' sets
                    // hasCR, '*' neither adds a space nor is copied, and 'b' adds one space before
                    // itself, giving "a b".
                    if (inWhite && (curChar != '*' || !hasCR))
                    {
                        fast.append(' ');
                        inWhite = false;
                        hasCR = false;
                    }
                    if (!inWhite)
                        fast.append( (char)curChar);
                } else
                {
                    inWhite = true;
                    if (curChar == '\n')
                        hasCR = true;
                }
            }
            // Leading and trailing spaces are trimmed; empty input returns null instead.
            return fast.toString().trim();
        }
        return null;
    }

    static Class srcDocTagClass;

    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError.
     */
    static Class classForName(String fullyQualifiedClassName)
    {
        try
        {
            return Class.forName(fullyQualifiedClassName);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
