package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

/**
 * Edits a property whose value is another subcomponent of the same class (a data set, a button
 * group, a border...): the choices are the names of the subcomponents whose live instances fit
 * the property's type, and the source names the chosen one.
 */
public class SubcomponentChoiceEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  static final String NONE = "<none>";

  CmtPropertyState propertyState;

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
  }

  Class propertyClass() {
    try {
      // Any failure reading the descriptor counts as an unknown type, and every other subcomponent
      // is then offered.
      if (propertyState != null && propertyState.getProperty().getDescriptor() != null)
        return propertyState.getProperty().getDescriptor().getPropertyType();
    }
    catch (Exception ex) {
    }
    return null;
  }

  CmtSubcomponent[] candidates() {
    CmtSubcomponent self = propertyState != null ? propertyState.getSubcomponent() : null;
    CmtComponentSource source = self != null ? self.getOuterComponent() : null;
    if (source == null)
      return new CmtSubcomponent[0];
    Class type = propertyClass();
    CmtSubcomponent[] subs = source.getSubcomponents();
    ArrayList list = new ArrayList();
    for (int i = 0; i < subs.length; i++) {
      // Skips the edited subcomponent itself and the class's own entry "this".
      if (subs[i] == self || "this".equals(subs[i].getName()))
        continue;
      Object live = subs[i].getLiveInstance();
      // With a known type, only subcomponents with a live instance of that type qualify.
      if (type == null || live != null && type.isInstance(live))
        list.add(subs[i]);
    }
    return (CmtSubcomponent[])list.toArray(new CmtSubcomponent[list.size()]);
  }

  /** The subcomponent whose live instance is the value. */
  CmtSubcomponent selected() {
    Object v = getValue();
    if (v == null)
      return null;
    CmtSubcomponent[] subs = candidates();
    // Matched by identity among the candidates only; a value that is no candidate has no
    // subcomponent.
    for (int i = 0; i < subs.length; i++)
      if (subs[i].getLiveInstance(false) == v)
        return subs[i];
    return null;
  }

  public String[] getTags() {
    CmtSubcomponent[] subs = candidates();
    String[] tags = new String[subs.length + 1];
    tags[0] = NONE;
    for (int i = 0; i < subs.length; i++)
      tags[i + 1] = subs[i].getName();
    return tags;
  }

  public String getAsText() {
    CmtSubcomponent s = selected();
    // A value that matches no candidate shows as its toString text instead of a name.
    return s != null ? s.getName() : getValue() == null ? NONE : String.valueOf(getValue());
  }

  public void setAsText(String text) throws IllegalArgumentException {
    if (text == null || text.length() == 0 || text.equals(NONE)) {
      setValue(null);
      return;
    }
    CmtSubcomponent[] subs = candidates();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i].getName().equals(text)) {
        setValue(subs[i].getLiveInstance());
        return;
      }
    }
    // A name that is not among the current candidates is rejected.
    throw new IllegalArgumentException(text);
  }

  public String getJavaInitializationString() {
    CmtSubcomponent s = selected();
    // A value that is no candidate is written as null.
    return s != null ? s.getName() : "null";
  }
}
