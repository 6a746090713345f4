/*
 * Declares what a version-control plug-in must provide: its name, description and icon, a delete
 * dialog, a project property page and menu groups, file content and revision history by Url, and
 * project-wide status. VCSFactory registers implementations under getName, and VCSUtils picks one
 * through the project's active-VCS setting.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.teamdev.frontend.VCSBrowserContextActionProvider;
import com.borland.primetime.vfs.Url;

import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public interface VCS
{

    public static final String CATEGORY = "team";
    /**
     * Project properties in CATEGORY combine this prefix with a numeric suffix (ignorePath.0,
     * ignorePath.1 and so on) to list excluded paths.
     */
    public static final String PROP_IGNORE = "ignorePath";

    public abstract String getName();

    public abstract String getDescription();

    public abstract Icon getVCSIcon();

    public abstract DeleteDialogInterface getDeleteDialog();

    public abstract PropertyPage getProjectConfigPage(JBProject project);

    public abstract VCSBrowserContextActionProvider getVCSBrowserContextActionProvider();

    public abstract ActionGroup getVCSContextMenuGroup();

    public abstract ActionGroup getVCSFileMenuGroup();

    public abstract ActionGroup getVCSProjectMenuGroup();

    public abstract byte[] getSource(Url url, RevisionInfo revision);

    public abstract Vector getRevisions(Url url);

    public abstract boolean isBinary(Url url);

    public abstract boolean isUnderVCS(Url url);

    /**
     * VCSUtils treats an empty list as a project that is up to date.
     */
    public abstract List getProjectStatus(Project project);
}
