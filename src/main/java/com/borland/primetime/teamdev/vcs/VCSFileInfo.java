/*
 * Pairs a file Url with its VCS status and one revision, plus a flag that says whether the file
 * takes part in a commit. Both constructors pass this object to the status through setOwner, which
 * gives the status a reference back to its file.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.vfs.Url;

import java.io.File;

public class VCSFileInfo
{

    private Url url;
    /**
     * Set to true by both constructors, so each file is included in a commit until the flag is
     * cleared.
     */
    private boolean commitChanges;
    private VCSFileStatus status;
    private RevisionInfo revision;

    public String toString()
    {
        return "[" + (url == null ? "<no Url>" : url.toString()) + "," + (revision == null ? "<no revision>" : revision.toString()) + "]";
    }

    public boolean isCommitChanges()
    {
        return commitChanges;
    }

    public void setCommitChanges(boolean commit)
    {
        commitChanges = commit;
    }

    public VCSFileStatus getStatus()
    {
        return status;
    }

    public void setStatus(VCSFileStatus fileStatus)
    {
        status = fileStatus;
    }

    public void setRevisions(RevisionInfo revisionInfo)
    {
        revision = revisionInfo;
    }

    public RevisionInfo getRevision()
    {
        return revision;
    }

    public void setUrl(Url fileUrl)
    {
        url = fileUrl;
    }

    public Url getUrl()
    {
        return url;
    }

    /**
     * Requires a Url; an info built with the status-only constructor has none until setUrl is
     * called.
     */
    public File getFile()
    {
        return url.getFileObject();
    }

    public String getName()
    {
        return url.getName();
    }

    public VCSFileInfo(Url fileUrl, VCSFileStatus fileStatus)
    {
        url = fileUrl;
        status = fileStatus;
        commitChanges = true;
        if(fileStatus != null)
            status.setOwner(this);
    }

    public VCSFileInfo(VCSFileStatus fileStatus)
    {
        status = fileStatus;
        url = null;
        commitChanges = true;
        if(fileStatus != null)
            status.setOwner(this);
    }
}
