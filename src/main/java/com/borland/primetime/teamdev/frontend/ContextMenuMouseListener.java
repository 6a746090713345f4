/*
 * Shows the active VCS's context menu over the commit browser's file table. Nothing is shown when
 * no row is selected, when there is no context action provider, or when the provided group is null
 * or empty.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ContextMenuMouseListener
        extends MouseAdapter {

    private final VCSCommitBrowser browser;

    public void makeContextMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int row = browser.fileTable.getSelectedRow();
            if (row < 0)
                return;

            VCSProjectBrowserTableModel dataModel =
                    (VCSProjectBrowserTableModel) browser.fileTable.getModel();

            dataModel.getElementAt(row);
            VCSFileInfo sels[] = browser.getSelectedElements();

            VCSBrowserContextActionProvider vcsContextActions =
                    VCSUtils.getActiveVCS().getVCSBrowserContextActionProvider();

            if (vcsContextActions == null) {
                return;
            }

            ActionGroup group =
                    vcsContextActions.getContextAction(browser, sels);

            if (group != null && group.getActionCount() != 0) {
                ActionPopupMenu menu = new ActionPopupMenu(browser, group);
                // Opened at the mouse position, in the file table's coordinates.
                menu.show(browser.fileTable, e.getX(), e.getY());
            }
        }
    }

    /**
     * Press and release both go through the same check because isPopupTrigger is true on press on
     * some platforms and on release on others.
     */
    public void mouseReleased(MouseEvent e) {
        makeContextMenu(e);
    }

    public void mousePressed(MouseEvent e) {
        makeContextMenu(e);
    }

    ContextMenuMouseListener(VCSCommitBrowser browser) {
        this.browser = browser;
    }
}
