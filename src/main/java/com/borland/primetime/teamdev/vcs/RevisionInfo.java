/*
 * Holds one revision of a file: its revision number, timestamp, author, comment and label. Two
 * flags mark whether the revision comes from version control and whether it is the working
 * revision. Constructors and setRevisionNumber parse revision text through
 * AbstractRevisionNumber's factory, so the object stores a comparable number rather than the raw
 * string.
 */
package com.borland.primetime.teamdev.vcs;

import java.util.Date;

public class RevisionInfo
{

    private String label;
    private String comment;
    private String author;
    /**
     * True for revisions kept in version control; local file and backup revisions built by
     * VCSUtils set it to false.
     */
    private boolean vcsFlag;
    /**
     * Milliseconds since the epoch, in the form java.util.Date and File.lastModified use.
     */
    private long date;
    private AbstractRevisionNumber revisionNumber;
    private boolean workingRevision;
    public static final String BUFFER_REVISION = VcsMessages.getString(0);
    public static final String FILE_REVISION = VcsMessages.getString(1);

    public String toString()
    {
        // Produces "RevisionInfo: number,date,author,comment,label"; a null author, comment or
        // label is printed as "null" by StringBuffer.append.
        StringBuffer text = new StringBuffer("RevisionInfo: ");
        text.append(revisionNumber.getRevisionString());
        text.append(",");
        Date when = new Date(date);
        text.append(when.toString());
        text.append(",");
        text.append(author);
        text.append(",");
        text.append(comment);
        text.append(",");
        text.append(label);
        return text.toString();
    }

    public void setWorkingRevision(boolean working)
    {
        workingRevision = working;
    }

    public boolean isWorkingRevision()
    {
        return workingRevision;
    }

    public String getLabel()
    {
        // Null and empty labels both map to the same message text, so callers get a displayable
        // label instead of nothing.
        if(label == null)
            return VcsMessages.getString(6);
        if(label.equals(""))
            return VcsMessages.getString(6);
        else
            return label;
    }

    public void setLabel(String labelText)
    {
        label = labelText;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String commentText)
    {
        comment = commentText;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String authorName)
    {
        author = authorName;
    }

    public void setVCSFlag(boolean underVcs)
    {
        vcsFlag = underVcs;
    }

    public boolean isUnderVCS()
    {
        return vcsFlag;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long time)
    {
        date = time;
    }

    public void setRevisionNumber(String revision)
    {
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance(revision);
    }

    public AbstractRevisionNumber getRevisionNumber()
    {
        return revisionNumber;
    }

    public RevisionInfo(String revision, long time, String authorName, String commentText, String labelText)
    {
        vcsFlag = true;
        workingRevision = false;
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance(revision);
        date = time;
        author = authorName;
        comment = commentText;
        label = labelText;
    }

    public RevisionInfo()
    {
        vcsFlag = true;
        workingRevision = false;
        date = 0L;
        // The placeholder "0" starts with a digit, so a default revision holds a numeric revision
        // number.
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance("0");
        label = "";
        comment = "";
        author = "";
    }
}
