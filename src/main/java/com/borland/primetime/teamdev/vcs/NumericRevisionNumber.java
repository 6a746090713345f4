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

    public NumericRevisionNumber(String s)
    {
        revisionString = s;
        StringTokenizer stringtokenizer = new StringTokenizer(s, ".");
        int ai[] = new int[stringtokenizer.countTokens()];
        try
        {
            for(int i = 0; i < ai.length; i++)
                ai[i] = Integer.parseInt(stringtokenizer.nextToken());
            parts = ai;
        }
        catch(NumberFormatException numberformatexception)
        {
            // not all parts are numbers: such a revision is ordered by its text
            parts = null;
        }
    }

    public int doComparison(AbstractRevisionNumber abstractrevisionnumber)
    {
        NumericRevisionNumber numericrevisionnumber = (NumericRevisionNumber)abstractrevisionnumber;
        if(parts == null || numericrevisionnumber.parts == null)
            return revisionString.compareTo(numericrevisionnumber.revisionString);
        int i = Math.min(parts.length, numericrevisionnumber.parts.length);
        for(int j = 0; j < i; j++)
            if(parts[j] != numericrevisionnumber.parts[j])
                return parts[j] >= numericrevisionnumber.parts[j] ? 1 : -1;

        return parts.length - numericrevisionnumber.parts.length;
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
