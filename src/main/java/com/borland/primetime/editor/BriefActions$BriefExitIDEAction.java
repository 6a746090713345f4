package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserWindow;

import javax.swing.Action;

/**Brief Exit IDE performs a Save All and then Exits the IDE*/
public class BriefActions$BriefExitIDEAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
	 	 // Save All runs before Exit, so unsaved files are written without an exit prompt for
	 	 // them.
	 	 Browser browser = Browser.getActiveBrowser();
	 	 BrowserFile.ACTION_NodeSaveAll.actionPerformed(browser);
	 	 BrowserWindow.ACTION_BrowserExit.actionPerformed(browser);
   }
   public BriefActions$BriefExitIDEAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(177));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
