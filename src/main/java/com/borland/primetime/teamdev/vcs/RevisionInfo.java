package com.borland.primetime.teamdev.vcs;

import java.util.Date;

public class RevisionInfo
{

    private String label;
    private String comment;
    private String author;
    private boolean vcsFlag;
    private long date;
    private AbstractRevisionNumber revisionNumber;
    private boolean workingRevision;
    /**
     * These are resolved once, when the class loads, from the locale active at that time.
     */
    public static final String BUFFER_REVISION = VcsMessages.getString(0);
    public static final String FILE_REVISION = VcsMessages.getString(1);

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("RevisionInfo: ");
        stringbuffer.append(revisionNumber.getRevisionString());
        stringbuffer.append(",");
        Date date1 = new Date(date);
        stringbuffer.append(date1.toString());
        stringbuffer.append(",");
        stringbuffer.append(author);
        stringbuffer.append(",");
        stringbuffer.append(comment);
        stringbuffer.append(",");
        stringbuffer.append(label);
        return stringbuffer.toString();
    }

    public void setWorkingRevision(boolean flag)
    {
        workingRevision = flag;
    }

    public boolean isWorkingRevision()
    {
        return workingRevision;
    }

    /**
     * A null or empty label both read as the localized "None" text, so callers never get an empty
     * label back.
     */
    public String getLabel()
    {
        if(label == null)
            return VcsMessages.getString(6);
        if(label.equals(""))
            return VcsMessages.getString(6);
        else
            return label;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String s)
    {
        comment = s;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String s)
    {
        author = s;
    }

    public void setVCSFlag(boolean flag)
    {
        vcsFlag = flag;
    }

    public boolean isUnderVCS()
    {
        return vcsFlag;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long l)
    {
        date = l;
    }

    /**
     * The number's kind is fixed by the first character of the string. For example, "1.3" is
     * numeric, while "~2~" and the file-revision label are string revisions.
     */
    public void setRevisionNumber(String s)
    {
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance(s);
    }

    public AbstractRevisionNumber getRevisionNumber()
    {
        return revisionNumber;
    }

    public RevisionInfo(String s, long l, String s1, String s2, String s3)
    {
        vcsFlag = true;
        workingRevision = false;
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance(s);
        date = l;
        author = s1;
        comment = s2;
        label = s3;
    }

    /**
     * Defaults to revision "0" and empty strings, so toString and getLabel never meet a null here.
     */
    public RevisionInfo()
    {
        vcsFlag = true;
        workingRevision = false;
        date = 0L;
        revisionNumber = AbstractRevisionNumber.getRevisionNumberInstance("0");
        label = "";
        comment = "";
        author = "";
    }
}
