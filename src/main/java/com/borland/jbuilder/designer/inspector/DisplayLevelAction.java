/*
 * A toggle action that picks one property display level for the inspector view; each subclass
 * gives the level number through getStateId. It reads and writes the view held statically in
 * InspectorContextHolder, so the selection argument is only cast.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.actions.StateAction;

abstract class DisplayLevelAction extends StateAction {
  abstract int getStateId();

  DisplayLevelAction(String caption) {
    super(caption);
  }

  public void setState(Object selection, boolean newState) {
    InspectorContextHolder context = (InspectorContextHolder)selection;

    InspectorView view = InspectorContextHolder.view;

    // Only turning the state on has an effect; turning it off leaves the level unchanged.
    if (newState) {
      view.setPropertyDisplayLevel(getStateId());
      view.setTarget(view.subcomponent);
    }
  }

  public boolean getState(Object selection) {
    InspectorContextHolder context = (InspectorContextHolder)selection;
    InspectorGrid grid = InspectorContextHolder.grid;

    return InspectorContextHolder.view.getPropertyDisplayLevel() == getStateId();
  }
}
