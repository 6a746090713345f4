package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

import javax.swing.text.ViewFactory;

/**
 * Support for SQL files - syntax highlighting
 */
public class SQLEditorKit extends TextEditorKit {

	/**
	 * Each call returns a new factory.
	 */
	public final ViewFactory getViewFactory() {
		return new SQLViewFactory();
	}

	/**
	 * Returns a fresh kit rather than a field-by-field copy; this is enough because the class has
	 * no state of its own.
	 */
	public Object clone() {
		return new SQLEditorKit();
	}

	public String getContentType() {
		return "text/sql";
	}

	/**
	 * A new scanner for each call, so scanner state is never shared between documents.
	 */
	public Scanner createScanner() {
		return new SQLScanner();
	}

	/**
	 * Registers this editor kit with the editor manager.
	 */
	public static void initOpenTool(byte major, byte minor) {
		EditorManager.registerEditorKit(new SQLEditorKit());
	}

}
