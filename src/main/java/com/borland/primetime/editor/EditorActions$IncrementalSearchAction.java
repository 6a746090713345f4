package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Incremental search action
 */
public class EditorActions$IncrementalSearchAction
extends EditorAction
{
  /**
   * True searches forward and false backward. It also picks the description text.
   */
  protected boolean forward;

  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target != null){
      // The direction is fixed per action instance and handed to SearchManager with the target
      // editor.
      SearchManager.incrementalSearch(target, forward);
    }
  }

  public EditorActions$IncrementalSearchAction(String name, boolean forward) {
    super(name);
    this.forward = forward;
    if(forward){
      putValue("LongDescription", EditorResources.getResourceString(270));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(282));
    }
    putValue("ActionGroup", EditorResources.getResourceString(361));
  }
}
