/*
 * Supplies the team-development user-interface text as one string array in a
 * StringArrayResourceBundle subclass: revision and backup labels, dialog titles, and status and
 * error messages.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{

    public ResTable()
    {
        strings = (new String[] {
            "Buffer", "File", "Local Backup", "Local Backup File", "Local File", "Local Saved File", "None", "Project Properties", "The project is up to date.", "Team", 
            "Committing changes", "Unable to write backup file. Check backup path settings in Project Properties", "VCS Project Status"
        });
    }
}
