package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.TextAction;

import java.awt.event.ActionEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserWindow;
import javax.swing.text.Element;
public class BriefActions extends EditorActions implements BriefActionNames {
  /** Brief Escape resets the selection mode and clears the selection. */
  public static EditorAction ACTION_BriefEscape;

  /**
   * Brief PrevWord moves to the previous word, extending the selection while a selection mode is active
   */
  public static EditorAction ACTION_BriefPreviousWord;

  /**
   * Brief NextWord moves to the next word, extending the selection while a selection mode is active
   */
  public static EditorAction ACTION_BriefNextWord;

  /** Brief ExitIDE does a save all followed by an IDE exit. */
  public static EditorAction ACTION_BriefExitIDE;

  /**
   * Brief InsertLine moves to the end of the line and opens a new indented line, as one undoable step
   */
  public static EditorAction ACTION_BriefInsertLine;

  /** Brief Undo ignores the key press and then performs a normal undo */
  public static EditorAction ACTION_BriefUndo;

  /**
   * Brief Paste inserts a line copy as a new line above the current one; other copies are pasted at the caret
   */
  public static EditorAction ACTION_BriefPaste;

  /**
   * Brief Delete deletes the next character, and one more when in mode 1; then resets the selection mode
   */
  public static EditorAction ACTION_BriefDelete;

  /**
   * Brief SelectionEnd does a normal end-of-line, unless it is repeated at the end of a line - then it moves to the
   * bottom of the screen, or to the end of the document
   */
  public static EditorAction ACTION_BriefSelectionEnd;

  /**
   * Brief End does a normal end-of-line, unless it is repeated at the end of a line - then it moves to the bottom of
   * the screen, or to the end of the document
   */
  public static EditorAction ACTION_BriefEnd;

  /**
   * Brief SelectionHome does a normal start-of-line, unless it is repeated at the start of a line - then it moves to
   * the top of the screen, or to the start of the document if already there
   */
  public static EditorAction ACTION_BriefSelectionHome;

  /**
   * Brief Home does a normal start-of-line, unless it is repeated at the start of a line - then it moves to the top of
   * the screen, or to the start of the document if already there
   */
  public static EditorAction ACTION_BriefHome;

  /**
   * Starts the selection mode chosen by the first character of the command, or cancels the current one
   */
  public static EditorAction ACTION_BriefSelectChar;

  /**
   * Brief Cut - cuts the selection, or the current line when there is no selection or a search was just done.
   */
  public static EditorAction ACTION_BriefCut;

  /**
   * Brief Copy - copies the selection, or the current line when there is no selection or a search was just done.
   */
  public static EditorAction ACTION_BriefCopy;

  /** Passes the key to the default action unless the key is to be ignored */
  public static EditorAction ACTION_BriefCheckIgnore = new BriefActions.BriefCheckIgnoreAction(briefCheckIgnoreAction);

  static {
    // The static block runs after the field initializer of ACTION_BriefCheckIgnore, so that action
    // exists first; customActions is initialized after this block, so every entry is already
    // non-null when the array is built.
    ACTION_BriefCopy = new BriefActions.BriefCopyAction(briefCopyAction);
    ACTION_BriefCut = new BriefActions.BriefCutAction(briefCutAction);
    ACTION_BriefSelectChar = new BriefActions.BriefSelectCharAction(briefSelectCharAction);
    // Home and SelectionHome share one class; the boolean picks plain movement or
    // selection-extending movement, and the same applies to End and SelectionEnd below.
    ACTION_BriefHome = new BriefActions.BriefHomeAction(briefHomeAction, false);
    ACTION_BriefSelectionHome = new BriefActions.BriefHomeAction(briefSelectionHomeAction, true);
    ACTION_BriefEnd = new BriefActions.BriefEndAction(briefEndAction, false);
    ACTION_BriefSelectionEnd = new BriefActions.BriefEndAction(briefSelectionEndAction, true);
    ACTION_BriefDelete = new BriefActions.BriefDeleteAction(briefDeleteAction);
    ACTION_BriefPaste = new BriefActions.BriefPasteAction(briefPasteAction);
    ACTION_BriefUndo = new BriefActions.BriefUndoAction(briefUndoAction);
    ACTION_BriefInsertLine = new BriefActions.BriefInsertLineAction(briefInsertLineAction);
    ACTION_BriefExitIDE = new BriefActions.BriefExitIDEAction(briefExitIDEAction);
    ACTION_BriefNextWord = new BriefActions.BriefNextWordAction(briefNextWordAction);
    ACTION_BriefPreviousWord = new BriefActions.BriefPreviousWordAction(briefPreviousWordAction);
    ACTION_BriefEscape = new BriefActions.BriefEscapeAction(briefEscapeAction);
  }

  /**
   * Order matters only for augmentList: an entry here replaces any editor action with the same
   * Action.NAME, so a Brief action can override a built-in one.
   */
  public static final Action[] customActions = {ACTION_BriefCheckIgnore,
      ACTION_BriefCopy,
      ACTION_BriefCut,
      ACTION_BriefSelectChar,
      ACTION_BriefHome,
      ACTION_BriefSelectionHome,
      ACTION_BriefEnd,
      ACTION_BriefSelectionEnd,
      ACTION_BriefDelete,
      ACTION_BriefPaste,
      ACTION_BriefUndo,
      ACTION_BriefInsertLine,
      ACTION_BriefExitIDE,
      ACTION_BriefNextWord,
      ACTION_BriefPreviousWord,
      ACTION_BriefEscape};

  /**
   * Returns the editor actions augmented with the Brief actions
   */
  public static Action[] getActions() {
    // augmentList matches actions by Action.NAME, so a Brief action whose name equals an existing
    // editor action replaces it rather than being added twice.
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }

  /**Passes the event on to the keymap's default action, unless the key is to be ignored;
   in that case the key is swallowed once and the ignore flag is cleared.
   */
  public static class BriefCheckIgnoreAction extends BriefAction {
  	 public void actionPerformed(ActionEvent e) {
  	    EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         // The flag is set by Undo or by a '+' or '-' command; clearing it here means exactly one
         // following key is swallowed.
         if (getStateInfo(textComponent).ignoringKey()){
            getStateInfo(textComponent).setIgnoringKey(false);
         }
         else {
           // Every non-ignored key falls through to the keymap default action, usually plain
           // character insertion.
           EditorManager.getKeymap().getDefaultAction().actionPerformed(e);
         }
       }
     }
     public BriefCheckIgnoreAction(String name){
       super(name);
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(171));
       putValue("ActionGroup", EditorStrings.get(186));
     }
   }

  /**Copies the selection. Without a selection, or right after a Find or Find Again operation,
   * copies the current line instead.
   * The copy mode used is recorded in the keymap for a later paste.
   */
  public static class BriefCopyAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         String key=e.getActionCommand();
         // charAt(0) throws on an empty command string; only null is guarded.
         if ((key != null) && (key.charAt(0)=='+'))
         	// a '+' command makes the following key be ignored
         	getStateInfo(textComponent).setIgnoringKey(true);
         // was Find or Find Again the last action?
         boolean usingSearch=false;
         javax.swing.Action lastAction=textComponent.getLastAction();
         if (lastAction != null) {
       	   Object actionName = lastAction.getValue(javax.swing.Action.NAME);
       	   if (actionName != null) {
       	 	   // Search is detected by comparing action names, so a renamed search action would
       	 	   // silently stop forcing a line copy.
       	 	   usingSearch=actionName.equals(EditorActions.ACTION_SearchDialog.getValue(javax.swing.Action.NAME)) ||
       	 	   actionName.equals(EditorActions.ACTION_SearchAgain.getValue(javax.swing.Action.NAME));
       	   }
         }
         try {
         	// group as one undoable action
       	  textComponent.startUndoGroup();
       	  Caret caret=textComponent.getCaret();
       	  int dot = caret.getDot();
       	  int mark = caret.getMark();
       		BriefKeymap keymap=(BriefKeymap)EditorManager.getKeymap();
       		// if there is a selection and no search was just done, do a normal copy
           if ((dot != mark ) && ! usingSearch) {
             textComponent.copy();
             // Setting the caret to its own position collapses the selection after the copy.
             textComponent.setCaretPosition( textComponent.getCaretPosition());
             keymap.setCopyMode(getStateInfo(textComponent).getMode());
           }
           else {
             // copy the current line
             int caretPos=textComponent.getCaretPosition();
             int startPos = javax.swing.text.Utilities.getRowStart(textComponent,caretPos);
             int endPos = javax.swing.text.Utilities.getRowEnd(textComponent, caretPos);
             // Selecting from row start to row end puts the line text, without its line break, on
             // the clipboard.
             textComponent.setCaretPosition(startPos);
             textComponent.moveCaretPosition(endPos);
             // copy
             textComponent.copy();
             // Restoring the original caret also drops the temporary line selection.
             textComponent.setCaretPosition(caretPos);
             // Copy mode 1 tells Paste to insert the clipboard as a whole line above the current
             // line.
             keymap.setCopyMode(1);
           }
           // reset the selection mode
           getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
           // end undo group so that previous operations undo separately
           textComponent.endUndoGroup();
         }
         catch (BadLocationException ex) {
         }
       }
      }
  	 public BriefCopyAction(String name){
  	 	super(name);
      putValue(Action.LONG_DESCRIPTION, EditorStrings.get(172));
      putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /**Cuts the selection. Without a selection, or right after a Find or Find Again operation,
   * cuts the current line together with its line break instead.
   * The copy mode used is recorded in the keymap for a later paste.
   */
  public static class BriefCutAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         if (!textComponent.isEditable() || !textComponent.isEnabled()) {
            return;
         }       
         String key=e.getActionCommand();
         // As in Copy, an empty command string would throw at charAt(0).
         if ((key != null) && (key.charAt(0)=='-'))
         	// a '-' command makes the following key be ignored
         	getStateInfo(textComponent).setIgnoringKey(true);
         // was Find or Find Again the last action?
         boolean usingSearch=false;
         javax.swing.Action lastAction=textComponent.getLastAction();
         if (lastAction != null) {
       	   Object actionName = lastAction.getValue(javax.swing.Action.NAME);
       	   if (actionName != null) {
       	 	   usingSearch=actionName.equals(EditorActions.ACTION_SearchDialog.getValue(javax.swing.Action.NAME)) ||
       	 	   actionName.equals(EditorActions.ACTION_SearchAgain.getValue(javax.swing.Action.NAME));
       	   }
         }
         try {
         	// group as one undoable action
       	  textComponent.startUndoGroup();
       	  Caret caret=textComponent.getCaret();
       	  int dot = caret.getDot();
       	  int mark = caret.getMark();
       	  BriefKeymap keymap=(BriefKeymap)EditorManager.getKeymap();
       		// if there is a selection and no search was just done, do a normal cut
           if ((dot != mark ) && ! usingSearch) {
             // cut() does nothing in a read-only editor, which the editable check above already
             // excludes.
             textComponent.cut();
             int copyMode = getStateInfo(textComponent).getMode();
             keymap.setCopyMode(copyMode);
             // In mode 1 the character after the cut selection is also deleted.
             if (copyMode == 1) {
               // in mode 1 also delete the next character
               EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
             }
           }
           else {
             // cut the current line
             int caretPos=textComponent.getCaretPosition();
             int startPos = javax.swing.text.Utilities.getRowStart(textComponent,caretPos);
             int endPos = javax.swing.text.Utilities.getRowEnd(textComponent, caretPos);
             textComponent.setCaretPosition(startPos);
             textComponent.moveCaretPosition(endPos);
             // cut
             textComponent.cut();
             // delete the EOL
             EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
             // set copy mode
             keymap.setCopyMode(1);
           }
           // reset the selection mode
           getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
           // end undo group so that previous operations undo separately
           textComponent.endUndoGroup();
         }
         catch (BadLocationException ex) {
         }
       }
      }
  	 public BriefCutAction(String name){
      super(name);		
      putValue(Action.LONG_DESCRIPTION, EditorStrings.get(173));
      putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /*Deletes the next character, and one more when in mode 1; then resets the selection mode*/
  public static class BriefDeleteAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         // perform usual delete
         EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
         // Mode 1 deletes two characters in total; every other mode deletes one.
         if (getStateInfo(textComponent).getMode() == BriefStateInfo.ALT_L){
            EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
         }
         getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
       }
      }
  		 public BriefDeleteAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(174));
       putValue("ActionGroup", EditorStrings.get(186));
  		 }
  		}

  /**
   * Brief end sequence:
   * (1) if the last action was not an end action, or we are not at the end of the line, go to end line
   * (2) otherwise go to bottom of screen
   * (3) if that did not move the caret, go to the end of the document
   */
  public static class BriefEndAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         javax.swing.Action lastAction=textComponent.getLastAction();
         boolean repeatedEnd=false;
         if (lastAction != null && lastAction.getValue(javax.swing.Action.NAME) != null) {
           // Repeating any end action, Brief or built-in, counts as a repeated End.
           repeatedEnd=lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefEnd.getValue(javax.swing.Action.NAME));
           repeatedEnd = repeatedEnd || lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefSelectionEnd.getValue(javax.swing.Action.NAME));
           repeatedEnd = repeatedEnd || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_EndLine.getValue(javax.swing.Action.NAME));
           repeatedEnd = repeatedEnd || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_SelectionEndLine.getValue(javax.swing.Action.NAME));
         }
        
         int caretPos = textComponent.getCaretPosition();
         // Escalation happens only when the previous action was an end action and the caret already
         // sits at the row end.
         if (repeatedEnd && (caretPos == javax.swing.text.Utilities.getRowEnd(textComponent,caretPos))){
         	if (extendSelection) {
         	  EditorActions.ACTION_SelectionBottomOfScreen.actionPerformed(e);
         	}
         	else {
             EditorActions.ACTION_BottomOfScreen.actionPerformed(e);
         	}
         	// if the caret did not move, go to the end of the document
         	int newCaretPos = textComponent.getCaretPosition();
         	// An unchanged caret means the bottom of the screen was already reached, so the next step
         	// is the document end.
         	if (caretPos == newCaretPos) {
         		if (extendSelection) {
      		    EditorActions.ACTION_SelectionEnd.actionPerformed(e);	
         		}
         		else {
         	    EditorActions.ACTION_End.actionPerformed(e);       			
         		}
         	}
         }
         else {
         	if (extendSelection) {
         		EditorActions.ACTION_SelectionEndLine.actionPerformed(e);
         	}
         	else {
             EditorActions.ACTION_EndLine.actionPerformed(e);
         	}
         }
       }
      }
      catch (BadLocationException ex) {
      }
     }
  	boolean extendSelection;
  	 public BriefEndAction(String name, boolean extendSelection){
       super(name);		
       this.extendSelection=extendSelection;
       if (this.extendSelection)
          putValue(Action.LONG_DESCRIPTION, EditorStrings.get(184));
       else
          putValue(Action.LONG_DESCRIPTION, EditorStrings.get(175));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
  	}

  /**Brief Escape resets the selection mode and clears the selection*/
  public static class BriefEscapeAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         // reset the selection state
         getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
         int caretPos = textComponent.getCaretPosition();
         // A negative position is skipped; otherwise, setting the caret to itself collapses any
         // selection.
         if (caretPos >= 0) {
          textComponent.setCaretPosition( caretPos);
         }
       }
     }
  	 public BriefEscapeAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(176));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /**Brief Exit IDE performs a Save All and then Exits the IDE*/
  public static class BriefExitIDEAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
  	 	 // Save All runs before Exit, so unsaved files are written without an exit prompt for
  	 	 // them.
  	 	 Browser browser = Browser.getActiveBrowser();
  	 	 BrowserFile.ACTION_NodeSaveAll.actionPerformed(browser);
  	 	 BrowserWindow.ACTION_BrowserExit.actionPerformed(browser);
     }
     public BriefExitIDEAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(177));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /**
   * Brief home sequence:
   * (1) if the last action was not a home action, or we are not at the start of the line, go to begin line
   * (2) otherwise, if we are not at the top of the screen, go to top of screen
   * (3) otherwise go to the start of the document
   */
  public static class BriefHomeAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         javax.swing.Action lastAction=textComponent.getLastAction();
         boolean repeatedHome=false;
         if (lastAction != null && lastAction.getValue(javax.swing.Action.NAME) != null) {
           repeatedHome=lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefHome.getValue(javax.swing.Action.NAME));
           repeatedHome = repeatedHome || lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefSelectionHome.getValue(javax.swing.Action.NAME));
           repeatedHome = repeatedHome || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_BeginLine.getValue(javax.swing.Action.NAME));
           repeatedHome = repeatedHome || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_SelectionBeginLine.getValue(javax.swing.Action.NAME));         
         }
        
         int caretPos = textComponent.getCaretPosition();
         // The first press, or any press away from the row start, only goes to the line start.
         if (repeatedHome && (caretPos == javax.swing.text.Utilities.getRowStart(textComponent,caretPos))){
  	        java.awt.Rectangle r=new java.awt.Rectangle();
  	        textComponent.computeVisibleRect(r);
  	        // viewToModel of the visible top-left corner gives the first visible offset; if the
  	        // caret is already there, the next step is the document start.
  	        if (textComponent.viewToModel(new java.awt.Point(r.x,r.y)) == caretPos ) {
  	        	if (extendSelection) {
  	        		EditorActions.ACTION_SelectionBegin.actionPerformed(e);
  	        	}
  	        	else {
  	        		EditorActions.ACTION_Begin.actionPerformed(e);
  	        	}
  	        }
  	        else {
  	        	if (extendSelection) {
  	        		EditorActions.ACTION_SelectionTopOfScreen.actionPerformed(e);
  	        	}
  	        	else {
  	              EditorActions.ACTION_TopOfScreen.actionPerformed(e);
  	              }	        	
  	        }
         }
         else {
         	if (extendSelection) {
         		EditorActions.ACTION_SelectionBeginLine.actionPerformed(e);
         	}
         	else {
      	    EditorActions.ACTION_BeginLine.actionPerformed(e);        		
         	}
         }
       }
      }
      catch (BadLocationException ex) {
      }
     }
  	boolean extendSelection;
  	 public BriefHomeAction(String name, boolean extendSelection){
       super(name);		
       this.extendSelection=extendSelection;
       if (this.extendSelection)
          putValue(Action.LONG_DESCRIPTION, EditorStrings.get(185));
       else
          putValue(Action.LONG_DESCRIPTION, EditorStrings.get(178));        	
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /*Moves the caret to the end of the line and inserts an indented new line,
   * recorded as one step in the Undo queue.
   * Unlike Copy and Cut, this action does not depend on the mode.
   */
  public static class BriefInsertLineAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         if (!textComponent.isEditable() || !textComponent.isEnabled()) {
            return;
         }
         // group add break and then move as one undoable action
         textComponent.startUndoGroup();
         // Going to the row end first makes SmartIndent open the new line below the current one, not
         // split it.
         int lineEnd = javax.swing.text.Utilities.getRowEnd(textComponent, textComponent.getCaretPosition());
         textComponent.setCaretPosition(lineEnd);
         // SmartIndent inserts the line break together with the indentation of the new line.
         EditorActions.ACTION_SmartIndent.actionPerformed(e);
         // Undo then removes the move and the new line in one step.
         textComponent.endUndoGroup();
       }
      }
      catch (BadLocationException ex) {
      }
     }
  	 public BriefInsertLineAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(179));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /**
   * NextWord moves to the next word, extending the selection while a selection mode is active
   */
  public static class BriefNextWordAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         // The mode is saved before mode 1 is reset, so the anchor check below still uses the
         // original mode.
         int mode = getStateInfo(textComponent).getMode();
         // mode 1 is cancelled by a word move
         if (mode == BriefStateInfo.ALT_L) {
         	getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
         }  
         Caret caret=textComponent.getCaret();
       	  int mark = caret.getMark();
       	  int dot = caret.getDot();
         if (getStateInfo(textComponent).getMode() == BriefStateInfo.DEFAULT) {
         	 EditorActions.ACTION_NextWord.actionPerformed(e);
         }
         else {
         	 EditorActions.ACTION_SelectionNextWord.actionPerformed(e);	
         }
         if (mode == BriefStateInfo.ALT_C || mode == BriefStateInfo.ALT_M){
         	// when the caret crosses the anchor, keep the anchor character selected
       	  int newDot = textComponent.getCaret().getDot();
       	  // This is the case where the anchor was ahead of the caret and the word move carried the
       	  // caret past it.
       	  if (mark > dot) {
       	  	if (newDot >= mark) {
       	  		// move the anchor
       	  		textComponent.setCaretPosition(mark - 1);
    				    // and select
    				    textComponent.moveCaretPosition(newDot);
       	  	}
       	  }
       	}
       }
      }
   
  	 public BriefNextWordAction(String name){
       super(name);
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(180));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /* A line copy (copy mode 1) is pasted as a new line above the current one, and the caret
   * moves down with the text it was on. Other copies are pasted at the caret; in copy mode 2
   * the caret then returns to where it was and moves one line down.
   */
  public static class BriefPasteAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         if (!textComponent.isEditable() || !textComponent.isEnabled()) {
            return;
         }
   	     // The original caret is recorded before any move, because both paste branches return to
   	     // it.
   	     int caretPos = textComponent.getCaretPosition();
         // group the paste and the moves as one undoable action
   	     textComponent.startUndoGroup();
         BriefKeymap keymap=(BriefKeymap)EditorManager.getKeymap();
      		// perform appropriate paste
         if ( keymap.getCopyMode() == 1){
           Element root = textComponent.getDocument().getDefaultRootElement();
           // get line count
          	int initialLines = root.getElementCount(); 
           // move to start of line and insert break
           textComponent.setCaretPosition( javax.swing.text.Utilities.getRowStart(textComponent,caretPos));
           // OpenLine inserts a break at the row start, so the pasted text goes into an empty line
           // above the current one.
           EditorActions.ACTION_OpenLine.actionPerformed(e);
           EditorActions.ACTION_Paste.actionPerformed(e);
           textComponent.setCaretPosition( caretPos);
           //move down for each line added
        		for (int i=root.getElementCount()-initialLines;i>0;i--) {
          	  EditorActions.ACTION_Down.actionPerformed(e);
          	}
         }       
         else {
           EditorActions.ACTION_Paste.actionPerformed(e);
           // Copy mode 2 returns to the original position and moves one line down, instead of
           // staying after the pasted text.
           if ( keymap.getCopyMode() == 2){
           	// move from this line to the next...
             textComponent.setCaretPosition( caretPos);
           	EditorActions.ACTION_Down.actionPerformed(e);
           }
         }
         // end undo group so that previous operations undo separately
         textComponent.endUndoGroup();     
       }    
      }
      catch (BadLocationException ex) {
      }
     }
  	 public BriefPasteAction(String name){	
  	 	super(name);
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(181));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /**
   * PrevWord moves to the previous word, extending the selection while a selection mode is active
   */
  public static class BriefPreviousWordAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         int mode = getStateInfo(textComponent).getMode();
         // mode 1 is cancelled by a word move
         if (mode == BriefStateInfo.ALT_L) {
         	getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
         }       
         Caret caret=textComponent.getCaret();
       	  int mark = caret.getMark();
       	  int dot = caret.getDot();
         if (getStateInfo(textComponent).getMode() == BriefStateInfo.DEFAULT){
            EditorActions.ACTION_PreviousWord.actionPerformed(e);
         }
         else {
         	 EditorActions.ACTION_SelectionPreviousWord.actionPerformed(e);	
         }
         if (mode == BriefStateInfo.ALT_C || mode == BriefStateInfo.ALT_M){
         	// when the caret crosses the anchor, keep the anchor character selected
       	  int newDot = textComponent.getCaret().getDot();
       	  // Mirror of NextWord: here the anchor was behind the caret, and the move carried the
       	  // caret back past it.
       	  if (mark < dot) {
       	  	if (newDot <= mark) {
       	  		// move the anchor
       	  		textComponent.setCaretPosition(mark + 1);
    				    // and select
    				    textComponent.moveCaretPosition(newDot);
       	  	}
       	  }
       	}     	
       }
      }
  	 public BriefPreviousWordAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(182));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /*
   * Without an active selection mode, starts the mode chosen by the first character of the
   * action command: 'a' -> 4, 'c' -> 2, 'm' -> 8, anything else -> 0.
   * With an active selection mode, cancels it and clears the selection.
   */
  public static class BriefSelectCharAction extends BriefAction
  {
      public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         int currentMode = getStateInfo(textComponent).getMode();
         // Mode 1 is reset here, but currentMode is still 1, so the press falls into the else branch
         // and only clears the selection.
         if (currentMode == BriefStateInfo.ALT_L) {
         	getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
         }       	
         if (currentMode == BriefStateInfo.DEFAULT){
  	       String key=e.getActionCommand();
  	       if (key != null){
  	 	    // As in Copy, an empty command string would throw at charAt(0).
  	 	    int key0=(int)key.charAt(0);
  	 	    // 'm' and 'c' start by selecting the character at the caret
  	 	    if ((key0 == 'm') || (key0 == 'c'))
  		       	ACTION_SelectionForward.actionPerformed(e);
  	      	// set the mode for the key
  	 	    switch (key0){
   		    	case 'm' : getStateInfo(textComponent).setMode(BriefStateInfo.ALT_M);break;
   		    	case 'c' : getStateInfo(textComponent).setMode(BriefStateInfo.ALT_C);break;
   		    	case 'a' : getStateInfo(textComponent).setMode(BriefStateInfo.ALT_A);break;
   		    	// An unknown key leaves mode 0, so the press has no effect beyond the forward
   		    	// selection done for 'm' or 'c'.
   		    	default : getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
   		    	}
  	       }
         }
         else {
           //now reset the MODE
           getStateInfo(textComponent).setMode(BriefStateInfo.DEFAULT);
           // clear the selection
           textComponent.setCaretPosition( textComponent.getCaretPosition());
         }    
       }  
     }	
  	 public BriefSelectCharAction(String name){	
       super(name);
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(183));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }

  /*Marks the key that triggered this action to be ignored and then performs a normal undo.
   */
  public static class BriefUndoAction extends BriefAction {
  	 public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane textComponent=getEditorTarget(e);
       if (textComponent != null) {
         // ignore the key that triggered the undo
         getStateInfo(textComponent).setIgnoringKey(true);
         EditorActions.ACTION_Undo.actionPerformed(e);				
       }    
     }
  	 public BriefUndoAction(String name){
       super(name);		
       putValue(Action.LONG_DESCRIPTION, EditorStrings.get(187));
       putValue("ActionGroup", EditorStrings.get(186));
  	 }
   }
}
