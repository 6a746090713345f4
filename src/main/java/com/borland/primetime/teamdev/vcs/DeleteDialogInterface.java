package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.vfs.Url;

/**
 * The dialog a back end shows when files under version control are deleted from the project.
 */
public interface DeleteDialogInterface
{

    /**
     * All the deleted files are passed in a single call.
     */
    public abstract void show(Url urls[]);
}
