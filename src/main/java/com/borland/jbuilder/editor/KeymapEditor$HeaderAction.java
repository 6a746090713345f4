package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

/**
 * A placeholder action that only labels a group row. Its group equals its name, so it sorts into
 * the group it heads.
 */
public class KeymapEditor$HeaderAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
  }

  public KeymapEditor$HeaderAction(String name) {
    super(name);
    putValue("ActionGroup", name);
  }
}
