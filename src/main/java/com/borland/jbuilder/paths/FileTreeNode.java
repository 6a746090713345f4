/*
 * Builds a tree node over a local File. Subdirectories become FileTreeNodes, and archives become
 * UrlTreeNodes on a zip Url that holds the bracketed absolute path with forward slashes. Any other
 * file is skipped.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;

import java.io.File;

import javax.swing.Icon;

/**
 * Tree node for a local File; its children are the subdirectories and
 * the archives found in it.
 */
class FileTreeNode extends PathTreeNode	{

	public String toString() {
		String name = file.getName();
		// A filesystem root has an empty name, so its absolute path is shown instead.
		if (name.length() > 0) return name;
		return file.getAbsolutePath();
	}

	protected void addChildren() {
		File[] files = file.listFiles();
		// listFiles gives null when the file is not a readable directory; the node then has no
		// children.
		if (files == null) return;
		for (int i=0; i<files.length; i++) {
			if (files[i].isDirectory())
				children.add(new FileTreeNode(files[i], null));
			else if (PathChooser.isArchive(files[i]))
				children.add(new UrlTreeNode(
					new Url("zip", "[" + files[i].getAbsolutePath().replace(File.separatorChar, '/') + "]"),
					BrowserIcons.ICON_ZIPFOLDER
				));
		}
	}

	public File getFile() {
		return file;
	}

	private File file;

	public FileTreeNode(File file, Icon icon) {
		this.file = file;
		this.icon = icon;
	}
}
