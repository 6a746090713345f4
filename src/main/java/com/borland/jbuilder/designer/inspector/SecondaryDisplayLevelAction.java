/*
 * Selects display level 1 in the inspector view.
 */
package com.borland.jbuilder.designer.inspector;

class SecondaryDisplayLevelAction extends DisplayLevelAction {
  public int getStateId() {
    return 1;
  }

  SecondaryDisplayLevelAction(String caption) {
    super(caption);
  }
}
