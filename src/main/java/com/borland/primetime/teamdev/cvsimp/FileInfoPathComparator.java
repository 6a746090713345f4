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
        VCSFileInfo firstInfo = (VCSFileInfo) first;
        VCSFileInfo secondInfo = (VCSFileInfo) second;
        try {
            return firstInfo.getFile().getCanonicalPath().compareTo(secondInfo.getFile().getCanonicalPath());
        } catch (Exception e) {
        }
        
        return 0;
    }
}
