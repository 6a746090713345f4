/*
 * Models a revision identifier that can be sorted across kinds. The factory picks a numeric or a
 * string subclass from the first character of the text. compareTo orders objects of different
 * classes by precedence and hands same-class comparisons to the subclass's doComparison.
 */
package com.borland.primetime.teamdev.vcs;

public abstract class AbstractRevisionNumber
    implements Comparable
{

    public AbstractRevisionNumber()
    {
    }

    public static AbstractRevisionNumber getRevisionNumberInstance(String revisionText)
    {
        // The text must be non-empty, because charAt(0) throws on an empty string; for example
        // "1.4" yields a numeric revision number while "~2~" yields a string one.
        char c = revisionText.charAt(0);
        if(c >= '0' && c <= '9')
            return new NumericRevisionNumber(revisionText);
        else
            return new StringRevisionNumber(revisionText);
    }

    public abstract int doComparison(AbstractRevisionNumber other);

    public abstract String getRevisionString();

    public abstract int getPrecedence();

    public int compareTo(Object obj)
    {
        AbstractRevisionNumber other = (AbstractRevisionNumber)obj;
        // Equal precedence across classes falls back to comparing revision strings, so
        // doComparison is only reached with an object of its own class.
        if(obj.getClass() != getClass())
        {
            int ownRank = getPrecedence();
            int otherRank = other.getPrecedence();
            if(ownRank < otherRank)
                return -1;
            if(ownRank == otherRank)
                return getRevisionString().compareTo(other.getRevisionString());
            if(ownRank > otherRank)
                return 1;
        }
        return doComparison(other);
    }
}
