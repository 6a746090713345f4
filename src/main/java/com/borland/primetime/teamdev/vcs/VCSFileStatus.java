/*
 * Base for a file state specific to one VCS. Subclasses supply its description, icon, actions and
 * the local and remote modification flags. The base holds an integer status code and the
 * VCSFileInfo that owns it, which that info's constructor sets.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;

public abstract class VCSFileStatus
{

    protected int status;
    protected VCSFileInfo owner;

    public VCSFileStatus()
    {
    }

    public abstract String getDescription();

    public abstract Icon getStatusIcon();

    public abstract ActionGroup getActions();

    public abstract boolean isModifiedLocally();

    public abstract boolean isModifiedInVCS();

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int newStatus)
    {
        status = newStatus;
    }

    public void setOwner(VCSFileInfo fileInfo)
    {
        owner = fileInfo;
    }
}
