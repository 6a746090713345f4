package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * CUAActions is the base class for a group of EditorActions that can be bound
 * to keystrokes (either in a keyBinding table as the second member, or later
 * on with a call to Keymap.addActionForKeyStroke()).
 */

public class CUAActions extends EditorActions
{
  /**
   * Empty, so getActions returns the EditorActions set. augmentList lets an entry added here
   * override a default with the same name.
   */
  public static final Action[] customActions = {
  };

  public static Action[] getActions() {
	  Action[] defaultActions = EditorActions.getActions();

	  return TextAction.augmentList(defaultActions, customActions);
  }

  public static class SetSubKeymapAction extends EditorAction implements KeymapSwitchAction
  {
	String keymapName;
	public void actionPerformed(ActionEvent e) {
		JTextComponent t = getEditorTarget(e);
		if (t != null) {
			t.setKeymap(EditorManager.
			    getKeymap(keymapName));
		}
	}
	/**
	 * The action name doubles as the name of the keymap it switches to.
	 */
	public SetSubKeymapAction (String name) { super (name); keymapName = name; }
  }
}
