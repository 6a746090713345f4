package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * One property of several selected subcomponents at once: it reads the first one's state and
 * sets every one's. The value text is the shared text, or "&lt;multiple&gt;" when they differ.
 */
public class SubcomponentPropertyState implements CmtPropertyState {
  CmtProperty property;
  CmtSubcomponent[] subcomponents;

  public SubcomponentPropertyState(CmtProperty property, CmtSubcomponent[] subcomponents) {
    this.property = property;
    this.subcomponents = subcomponents;
  }

  /**
   * Looked up by the property's name on each call. A subcomponent without the property gives null,
   * which the loops skip.
   */
  CmtPropertyState stateOf(int i) {
    return subcomponents[i].getPropertyState(property.getName());
  }

  CmtPropertyState first() {
    // With no subcomponents, every read gives null.
    return subcomponents.length > 0 ? stateOf(0) : null;
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponents.length > 0 ? subcomponents[0] : null;
  }

  public CmtPropertySetting getPropertySetting() {
    CmtPropertyState s = first();
    return s != null ? s.getPropertySetting() : null;
  }

  public Object getValue() {
    CmtPropertyState s = first();
    return s != null ? s.getValue() : null;
  }

  public void setValue(Object value) {
    setValue(value, true);
  }

  /**
   * Every setter goes to each subcomponent that has the property and skips the rest.
   */
  public void setValue(Object value, boolean modifyUI) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.setValue(value, modifyUI);
    }
  }

  public void setDefaultValue(Object value) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.setDefaultValue(value);
    }
  }

  /**
   * Two null texts count as equal. The first difference gives the multiple-values text at once; no
   * subcomponents gives null.
   */
  public String getValueText() {
    String text = null;
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      String t = s != null ? s.getValueText() : null;
      if (i == 0)
        text = t;
      else if (text == null ? t != null : !text.equals(t))
        return ActionTextResources.getString(8);
    }
    return text;
  }

  public void setValueText(String text) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.setValueText(text);
    }
  }

  public String getValueSource() {
    CmtPropertyState s = first();
    return s != null ? s.getValueSource() : null;
  }

  public void setValueSource(String source) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.setValueSource(source);
    }
  }

  /** Default only when it is the default in every subcomponent. */
  public boolean isDefault() {
    // Subcomponents without the property don't count, so an empty selection is default.
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null && !s.isDefault())
        return false;
    }
    return true;
  }

  /**
   * Read-only when any subcomponent lacks the property or has it read-only. An empty selection is
   * editable.
   */
  public boolean isReadOnly() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s == null || s.isReadOnly())
        return true;
    }
    return false;
  }

  public boolean isPseudoPropertyState() {
    return false;
  }

  public void reset() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.reset();
    }
  }

  public void triggerPropertyChange() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null)
        s.triggerPropertyChange();
    }
  }
}
