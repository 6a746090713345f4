/*
 * Loads a saved menu description into the designer. The file name is used as given, or taken from
 * a file dialog seeded with the current document path. The first word of the file picks a new menu
 * bar or a new popup, and that menu's load parses the braced body. Errors are printed to standard
 * error, not rethrown.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Strings;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;
import java.io.StreamTokenizer;

public class Loader  implements MenuOptions {
	/**
	 * Opens a test frame and a load dialog, then prints the dialog.
	 */
	public static void main(String[] argv) {
		Frame f = new Frame("Test");
        f.setBounds(100,100,400,400);
        f.setVisible( true);

        FileDialog fd = new FileDialog(
			f, "Load", FileDialog.LOAD);
        fd.setVisible( true);

        System.err.println(fd);
	}

	Loader( Frame frame, MenuDesignerCommands root, MenuDesignerElement parent, String fileName) {
		if ( fileName == null) {

			MenuFileDialog mfd = new MenuFileDialog(
				frame, MenuResources.getResource(50));

			mfd.setFile( root.getDocpath());

			mfd.setVisible( true);

			String fname = mfd.getFile();
			String dir = mfd.getDirectory();

			// null paths means we cancelled out 
			if (dir == null && fname == null)
				return;
			else
				fileName =  dir + fname;
		}

		try {
			File file =  new File(fileName);
			if ( file.exists()== false) {
				System.err.println( Strings.format(MenuResources.getResource(65), new String[] { fileName}));
				return;
			}

			// The absolute path is stored before parsing, so it is kept even when parsing fails.
			root.setDocPath(file.getAbsolutePath());

			FileReader       fr = new FileReader( file);
			StreamTokenizer tok = new StreamTokenizer(fr);

            if ( tok.nextToken() == StreamTokenizer.TT_WORD) {
				MenuDesignerElement menu;
				if ( tok.sval.equals(MenuResources.getResource(52)) == true) {
					// Menu Bar
					menu = root.newMenu();
				}
				else
					if ( tok.sval.equals(MenuResources.getResource(55)) == true) {
						menu = root.newPopup();
					}
					else {
						throw new Exception( Strings.format(MenuResources.getResource(43), new Integer[] { new Integer(tok.lineno())}));
					}

				// Existing items are cleared before loading, and setFocus(false) then selects the
				// first item.
				menu.blank();
				menu.load(tok, root);
				menu.setFocus( false);
			}
			else
				throw new Exception( Strings.format(MenuResources.getResource(43), new Integer[] { new Integer(tok.lineno())}));

			fr.close();
		}
		catch ( Exception e) {
			System.err.println( e.getMessage());
		}
	}
}
