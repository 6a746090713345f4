/*
 * Status strip of three equal-width, bordered labels showing a file's name, last-modified time and
 * entry count. Passing a null URL to showFileInfo blanks all three labels, and the constructor
 * does this so the strip starts empty.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.ui.LowBorder;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

class FileInfoPanel extends JPanel
{
	private JLabel nameLabel;
	private JLabel dateLabel;
	private JLabel countLabel;
	private LowBorder lowBorder;
	private DateFormat dateFormat;

	void showFileInfo(Url url, int entryCount)
	{
		// Using a single space rather than an empty string keeps every label's text non-empty, so
		// the row keeps its text height when cleared.
		String space = " "; // leading space for each label

		if (url == null)
		{
			nameLabel.setText(space);
			dateLabel.setText(space);
			countLabel.setText(space);
		}
		else
		{
			String name = url.getName();
			nameLabel.setText(space + name);
			// The VFS last-modified time in milliseconds is formatted with the medium date and
			// short time style created in the constructor.
			String date = dateFormat.format(new Date(VFS.getLastModified(url)));
			dateLabel.setText(space + date);
			String entryPattern = ResourceStrings.getResourceString(59);
			// The entry count, for example 12, is inserted as the argument of the resource
			// pattern, which is prefixed with the leading space.
			countLabel.setText(Strings.format(space + entryPattern, String.valueOf(entryCount)));
		}
	}

	FileInfoPanel(JarViewerComponent jarViewer)
	{
		this.lowBorder = new LowBorder();
		this.nameLabel = new JLabel();
		this.dateLabel = new JLabel();
		this.countLabel = new JLabel();
		this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);

    // One row of three columns gives each label a third of the width.
    setLayout(new GridLayout(1,3));

    setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    nameLabel.setBorder(lowBorder);
    dateLabel.setBorder(lowBorder);
    countLabel.setBorder(lowBorder);

    add(nameLabel);
    add(dateLabel);
    add(countLabel);

    showFileInfo(null,0); // clear display initially
	}
}
