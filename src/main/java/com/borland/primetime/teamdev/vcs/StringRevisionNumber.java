package com.borland.primetime.teamdev.vcs;

/**
 * A revision that is named rather than numbered: the editor buffer, the saved file, or a local
 * backup "~index~". Backups are ordered by their index, the rest by text.
 */
public class StringRevisionNumber extends AbstractRevisionNumber
{

    private String revisionString;

    public StringRevisionNumber(String revisionText)
    {
        revisionString = revisionText;
    }

    public int doComparison(AbstractRevisionNumber other)
    {
        // Only the text of the other revision is used, so it may be of any revision kind.
        String otherString = other.getRevisionString();
        int index = getBackupIndex(revisionString);
        int otherIndex = getBackupIndex(otherString);
        // Two backups are ordered by number, so "~10~" comes after "~9~". Any mixed pair is
        // ordered by text.
        if(index >= 0 && otherIndex >= 0)
            return index >= otherIndex ? (index != otherIndex ? 1 : 0) : -1;
        else
            return revisionString.compareTo(otherString);
    }

    /**
     * The index of a backup revision "~3~", or -1 for any other name.
     */
    private static int getBackupIndex(String revisionText)
    {
        // Three characters is the shortest possible backup, such as "~3~". "~" and "~~" are not
        // backups.
        if(revisionText.length() < 3 || revisionText.charAt(0) != '~' || revisionText.charAt(revisionText.length() - 1) != '~')
            return -1;
        try
        {
            // "~-2~" parses to -2. Like -1, a negative index makes the name count as a non-backup,
            // so it is ordered by text.
            return Integer.parseInt(revisionText.substring(1, revisionText.length() - 1));
        }
        catch(NumberFormatException e)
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
        // This is 1, against 0 for numbered revisions.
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
