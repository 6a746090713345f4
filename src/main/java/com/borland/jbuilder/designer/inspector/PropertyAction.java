package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.editors.SubcomponentChoiceEditor;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.primetime.actions.UpdateAction;

/**
 * Base for context-menu actions. update() recomputes the two enable flags that subclasses apply.
 */
abstract class PropertyAction extends UpdateAction {
  public PropertyAction() {
  }

  public PropertyAction(String text, char mnemonic, String accelerator) {
    super(text,mnemonic,accelerator);
  }

  public PropertyAction(String text) {
    super(text);
  }


  protected boolean enableClearSetting;
  protected boolean enableExpose;
  protected InspectorContextHolder context;

  public void update(Object selection) {
    // The property state comes from the static InspectorContextHolder.state, not from the
    // selection.
    context = (InspectorContextHolder)selection;
    // Both flags are reset on every call, so nothing carries over from the last property.
    enableClearSetting = false;
    enableExpose = false;

    CmtPropertyState pstate = InspectorContextHolder.state;
    // For events, only a non-default handler can be cleared. Events are never exposable.
    if (pstate instanceof CmtEventState) {
      // for events: enableClearSetting = true iff has user supplied handler
      if (! ((CmtEventState)pstate).isDefault()) enableClearSetting = true;
    } else {
      // for properties...
      // a non-null setting can be cleared
      if (pstate.getPropertySetting() != null) enableClearSetting = true;

      // only a non-null value can be exposed
      if (pstate.getValue() != null) {
        // Any exception here is swallowed and leaves enableExpose false.
        try {
          if (pstate instanceof JbPropertyState) {
            // if it's not a primitive property
            CmtProperty p = pstate.getProperty();
            // Primitive-typed properties are never exposable.
            if (!p.getType().isPrimitive()) {
              // exclude subcomponent properties where there's a setting
              boolean excluded = (p.getEditor() instanceof SubcomponentChoiceEditor) &&
                  enableClearSetting; // disallow exposing subcomponents
              // enableExpose = true iff the value is non-null and is not excluded
              enableExpose = !excluded;
            }
          }
        } catch (Exception ex) {
        }
      }
    }
  }
}
