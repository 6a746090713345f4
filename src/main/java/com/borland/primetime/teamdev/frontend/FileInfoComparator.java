/*
 * Orders VCSFileInfo entries by one table column and negates the result when descending is set.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.VCSFileInfo;

import java.util.Comparator;

class FileInfoComparator
        implements Comparator {

    boolean descending;
    int column;

    /**
     * Two comparators match when both column and direction match; the model passed to the
     * constructor plays no part.
     */
    public boolean equal(Object object) {

        if (object instanceof FileInfoComparator) {
            FileInfoComparator other = (FileInfoComparator) object;
            return (column == other.column && descending == other.descending);
        }

        return false;
    }

    public int compare(Object one, Object two) {

        VCSFileInfo oneFileInfo = (VCSFileInfo) one;
        VCSFileInfo twoFileInfo = (VCSFileInfo) two;
        int result = 0;

        // Column 0 sorts by the commit flag, 1 by status description, 2 by name and 3 by the
        // file's getParent(). Any other column leaves result 0, so all entries compare equal.
        switch (column) {
            case 0:
                Integer oneS =
                        new Integer(oneFileInfo.isCommitChanges() ? 1 : 0);
                Integer twoS =
                        new Integer(twoFileInfo.isCommitChanges() ? 1 : 0);
                result = oneS.compareTo(twoS);
                break;
            case 1:
                result =
                        oneFileInfo.getStatus().getDescription().compareTo(
                        twoFileInfo.getStatus().getDescription());
                break;
            case 2:
                result = oneFileInfo.getName().compareTo(twoFileInfo.getName());
                break;
            case 3:
                result =
                        oneFileInfo.getFile().getParent().compareTo(
                        twoFileInfo.getFile().getParent());
                break;
        }

        return (descending) ? -result : result;
    }

    public FileInfoComparator(VCSProjectBrowserTableModel model,
                              int column,
                              boolean descending) {

        this.column = column;
        this.descending = descending;
    }
}
