/*
 * Selects display level 0 in the inspector view.
 */
package com.borland.jbuilder.designer.inspector;

class PrimaryDisplayLevelAction extends DisplayLevelAction {
  public int getStateId() {
    return 0;
  }

  PrimaryDisplayLevelAction(String caption) {
    super(caption);
  }
}
