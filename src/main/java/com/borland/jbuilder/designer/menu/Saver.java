/*
 * Saves a menu element to a file the user picks. The three-argument constructor opens
 * MenuFileDialog2 preset to the document path from commands. It then writes the element through
 * its save method, with an extra first line for popups, and stores the new path in commands. The
 * no-argument constructor, run from main, only opens a test frame and dialogs.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class Saver implements DialogLabels
{
	public static void main(String[] args)
	{
		new Saver();
	}

 	Saver()
	{
		Frame frame = new Frame("test");
		frame.setSize(200,200);
		frame.setVisible(true);


		FileDialog fileDialog = new FileDialog(frame, null, FileDialog.SAVE);
		fileDialog.setVisible(true);
		fileDialog.setBounds(10, 10, 400, 400);

		Dialog dialog = new Dialog(frame, "foo", false);
		dialog.setVisible(true);
		dialog.setBounds(10, 10, 400, 400);
		System.err.println("dialog:"+dialog);
	}

	Saver(Frame frame, MenuDesignerCommands commands, MenuDesignerElement element)
	{
		MenuFileDialog2 fileDialog = new MenuFileDialog2(frame, MenuResources.getResource(56));
		fileDialog.setFile(commands.getDocpath());
		fileDialog.setVisible(true);
		String directory = fileDialog.getDirectory();
		String fileName = fileDialog.getFile();
		// Nothing is written unless the dialog returns both a directory and a file name.
		if(directory != null && fileName != null)
		{
			try
			{
				File file = new File(directory+fileName);

				DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
				PrintWriter writer = new PrintWriter(stream);
				// Popup menus get a leading line from resource 55 before the element's own output.
				if(element instanceof EditPopupMenu)
					writer.println(MenuResources.getResource(55));
				// The document path is changed only after the file has been written without error.
				element.save(writer, 0);
				writer.close();
				// PrintWriter does not throw on write failures, so checkError after close is the
				// only way an I/O error surfaces here.
				if(writer.checkError())
					throw new IOException("write error: "+file.getAbsolutePath());
				commands.setDocPath(file.getAbsolutePath());
			}
			catch(Exception e)
			{
				// Failures are only logged to standard error; the user sees no message.
				System.err.println("menu not saved:"+e);
			}
		}

	}
}
