/*
 * Selects display level 2 in the inspector view.
 */
package com.borland.jbuilder.designer.inspector;

class TertiaryDisplayLevelAction extends DisplayLevelAction {
  public int getStateId() {
    return 2;
  }

  TertiaryDisplayLevelAction(String caption) {
    super(caption);
  }
}
