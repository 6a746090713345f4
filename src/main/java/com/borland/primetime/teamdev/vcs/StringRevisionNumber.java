package com.borland.primetime.teamdev.vcs;

/**
 * A revision that is named rather than numbered: the editor buffer, the saved file, or a local
 * backup "~index~". Backups are ordered by their index, the rest by text.
 */
public class StringRevisionNumber extends AbstractRevisionNumber
{

    private String revisionString;

    public StringRevisionNumber(String s)
    {
        revisionString = s;
    }

    public int doComparison(AbstractRevisionNumber abstractrevisionnumber)
    {
        String s = abstractrevisionnumber.getRevisionString();
        int i = getBackupIndex(revisionString);
        int j = getBackupIndex(s);
        if(i >= 0 && j >= 0)
            return i >= j ? (i != j ? 1 : 0) : -1;
        else
            return revisionString.compareTo(s);
    }

    /**
     * The index of a backup revision "~3~", or -1 for any other name.
     */
    private static int getBackupIndex(String s)
    {
        if(s.length() < 3 || s.charAt(0) != '~' || s.charAt(s.length() - 1) != '~')
            return -1;
        try
        {
            return Integer.parseInt(s.substring(1, s.length() - 1));
        }
        catch(NumberFormatException numberformatexception)
        {
            return -1;
        }
    }

    public String getRevisionString()
    {
        return revisionString;
    }

    public int getPrecedence()
    {
        return 1;
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof StringRevisionNumber) && revisionString.equals(((StringRevisionNumber)obj).revisionString);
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
