/*
 * Calls doResource on the current property state. It is enabled only when isProEnabled returns
 * true and the state is a non-event JbPropertyState. That state must also have a setting and a
 * property of type java.lang.String.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.info.JBuilderInfo;

import java.awt.event.ActionEvent;

class ResourceAction extends PropertyAction {
  ResourceAction(String caption) {
    super(caption);
  }

  public void actionPerformed(ActionEvent ev) {
    CmtPropertyState state = InspectorContextHolder.state;
    // With any other kind of state, the action does nothing.
    if (state instanceof JbPropertyState)
      ( (JbPropertyState) state).doResource();
  }

  public void update(Object selection) {
    super.update(selection);
    // The action starts disabled, and any failed check below leaves it disabled.
    boolean enable = false;
    if (JBuilderInfo.isProEnabled()) {
      CmtPropertyState state = InspectorContextHolder.state;
      if (! (state instanceof CmtEventState)) {
        if (state instanceof JbPropertyState) {
          JbPropertyState jstate = (JbPropertyState) state;
          if (jstate.getPropertySetting() != null) { //being set
            if (jstate.getProperty().getType().getName().equals("java.lang.String"))
              enable = true;
          }
        }
      }
    }
    setEnabled(enable);
  }
}
