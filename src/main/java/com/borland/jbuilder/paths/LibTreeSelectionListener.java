package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * When the current path set changes, puts it into the selected library node
 * and all its duplicates, schedules the replaced library file for deletion
 * and refreshes the changed nodes.
 */
class LibTreeSelectionListener implements ChangeListener {
	 private final ConfigureLibsDialog dialog;

	LibTreeSelectionListener(ConfigureLibsDialog dialog) {
		this.dialog = dialog;
	}

	public void stateChanged(ChangeEvent e) {
		// Acts only when the selected node is a library node.
		if (dialog.libraryTree.getSelectionPath().
			getLastPathComponent() instanceof LibTreeNode)
		{
			// remember the old library url
			LibTreeNode node = (LibTreeNode) dialog.libraryTree.getSelectionPath().
				getLastPathComponent();
			// Read before any node is updated, so it can be compared with each node's new url.
			Url oldUrl = node.getPathSet().getUrl();
			// if there are a bunch of duplicates, we need to replace these too
			LibTreeNode[] nodes = dialog.libraryTree.getDuplicateLibNodes(node);
			// Every node showing the same library receives the current path set, so the duplicates
			// stay identical.
			for (int i = 0; i < nodes.length; i++)
			{
				nodes[i].setPathSet(dialog.pathSetPanel.
					getCurrentPathSet());

				// The old file is queued for deletion only when the new path set has a different
				// url.
				if (!oldUrl.equals(nodes[i].getPathSet().getUrl()))
				{
					// the old library file is no longer used, so it is deleted
					dialog.libraryTree.addDeleteListItem(oldUrl.getFileObject());
				}
				dialog.libraryTree.getTreeModel().nodeChanged(nodes[i]);
			}
			// Runs after all the duplicates are changed, so it sees their new path sets.
			dialog.libraryTree.checkForDuplicates();
		}
	}	
}
