package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotNames;

import java.beans.PropertyEditorSupport;

/**
 * Edits the layout property of a container: the choices are the layouts the designer offers
 * (UIDesigner.getChoosableLayouts); choosing one adds a subcomponent of that layout class to the
 * source, which the property is then set to (written as its name).
 */
public class LayoutPropertyEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  CmtPropertyState state;

  public void setPropertyState(CmtPropertyState state) {
    this.state = state;
  }

  public String[] getTags() {
    String[] layouts = UIDesigner.getChoosableLayouts();
    String[] tags = new String[layouts.length];
    for (int i = 0; i < layouts.length; i++)
      tags[i] = JotNames.getShortClassName(layouts[i]);
    return tags;
  }

  public String getAsText() {
    // With no layout set, the text is empty.
    return getValue() == null ? "" : JotNames.getShortClassName(getValue().getClass().getName());
  }

  /** A layout's short name: a new subcomponent of it becomes the value. */
  public void setAsText(String text) throws IllegalArgumentException {
    String[] layouts = UIDesigner.getChoosableLayouts();
    // Tags are short names, so if two layouts share a short name, the first in the list wins.
    for (int i = 0; i < layouts.length; i++) {
      if (!JotNames.getShortClassName(layouts[i]).equals(text))
        continue;
      // Choosing the layout's current class adds no new subcomponent.
      if (getValue() != null && getValue().getClass().getName().equals(layouts[i]))
        return;
      // The layout is added to the outer component, not to the container. Without a state, or
      // without a live instance, the choice is rejected.
      CmtSubcomponent sub = state == null ? null :
          state.getSubcomponent().getOuterComponent().addSubcomponent(layouts[i], null, 1);
      if (sub == null || sub.getLiveInstance() == null)
        throw new IllegalArgumentException(text);
      setValue(sub.getLiveInstance());
      return;
    }
    // Text that names no choosable layout is rejected.
    throw new IllegalArgumentException(text);
  }
}
