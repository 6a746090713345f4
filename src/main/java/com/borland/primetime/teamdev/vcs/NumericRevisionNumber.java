package com.borland.primetime.teamdev.vcs;

import java.util.StringTokenizer;

/**
 * A dotted revision number such as "1.3" or "1.2.2.1", ordered part by part as numbers, so 1.10
 * comes after 1.9 and 1.2 before its branch 1.2.2.1.
 */
public class NumericRevisionNumber extends AbstractRevisionNumber
{

    private String revisionString;
    private int parts[];

    public NumericRevisionNumber(String revisionText)
    {
        revisionString = revisionText;
        // StringTokenizer skips empty parts, so "1..2" is parsed as 1.2 while its text stays
        // "1..2".
        StringTokenizer tokens = new StringTokenizer(revisionText, ".");
        int numericParts[] = new int[tokens.countTokens()];
        try
        {
            for(int i = 0; i < numericParts.length; i++)
                numericParts[i] = Integer.parseInt(tokens.nextToken());
            // The parts are set only when every token parsed. A failure leaves them null.
            parts = numericParts;
        }
        catch(NumberFormatException e)
        {
            // not all parts are numbers: such a revision is ordered by its text
            parts = null;
        }
    }

    public int doComparison(AbstractRevisionNumber other)
    {
        // The other revision must be a NumericRevisionNumber. Any other kind throws
        // ClassCastException here.
        NumericRevisionNumber otherNumber = (NumericRevisionNumber)other;
        // If either side has a non-numeric part, both are compared as text, where "1.10" sorts
        // before "1.9".
        if(parts == null || otherNumber.parts == null)
            return revisionString.compareTo(otherNumber.revisionString);
        int commonLength = Math.min(parts.length, otherNumber.parts.length);
        for(int j = 0; j < commonLength; j++)
            if(parts[j] != otherNumber.parts[j])
                return parts[j] >= otherNumber.parts[j] ? 1 : -1;

        return parts.length - otherNumber.parts.length;
    }

    public String getRevisionString()
    {
        return revisionString;
    }

    /**
     * Numbered revisions from the version control come before the local ones.
     */
    public int getPrecedence()
    {
        return 0;
    }

    /**
     * Equality goes by text, so "01.2" and "1.2" compare as 0 but are not equal.
     */
    public boolean equals(Object obj)
    {
        return (obj instanceof NumericRevisionNumber) && revisionString.equals(((NumericRevisionNumber)obj).revisionString);
    }

    public int hashCode()
    {
        return revisionString.hashCode();
    }

    public String toString()
    {
        return revisionString;
    }
}
