package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.teamdev.vcs.VCSFileInfo;

import java.util.Comparator;

/**
 * The FileInfoPathComparator compares two file infos by their path and 
 * returns the appropriate integer.
 */
class FileInfoPathComparator implements java.util.Comparator {

    /*
     * Always reports equality.
     */
    public boolean equal(Object other) {
        // This is not Object.equals, so it never takes part in equality checks.
        return true;
    }

    // Compares two VCSFileInfo objects by their canonical path; 0 if a path cannot be resolved
    public int compare(Object first, Object second) {
        VCSFileInfo s1 = (VCSFileInfo) first;
        VCSFileInfo s2 = (VCSFileInfo) second;
        try {
            return s1.getFile().getCanonicalPath().compareTo(s2.getFile().getCanonicalPath());
        } catch (Exception e) {
        }
        
        return 0;
    }
}
