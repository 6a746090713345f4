package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * The handler of one event of one subcomponent; its value is the handler method's name, null when
 * the event is not handled.
 */
public class JbEventState implements CmtEventState {
  JbSubcomponent subcomponent;
  JbEvent event;
  JbEventAdapter adapter;
  int index;

  public JbEventState(JbSubcomponent subcomponent, JbEvent event, JbEventAdapter adapter, int index) {
    this.subcomponent = subcomponent;
    this.event = event;
    this.adapter = adapter;
    this.index = index;
  }

  JbEventAdapter getAdapter() {
    // Made only on demand. getValue and getPropertySetting never create it, so an event that is
    // only read stays without an adapter.
    if (adapter == null)
      adapter = subcomponent.getEventAdapter(event);
    return adapter;
  }

  public CmtEvent getEvent() {
    return event;
  }

  public CmtProperty getProperty() {
    return event;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtPropertySetting getPropertySetting() {
    // Null until an adapter exists, even when the source has a listener.
    return adapter != null ? adapter.setting : null;
  }

  public String getDefaultHandlerText() {
    return getAdapter().getEventHandlerName(event);
  }

  public Object getValue() {
    return adapter != null ? adapter.getHandler(event) : null;
  }

  public void setValue(Object value) {
    setValue(value, true);
  }

  public void setValue(Object value, boolean modifyUI) {
    // Null, or a value whose text is empty, releases the event.
    getAdapter().setHandler(event, value == null ? null : value.toString());
    // Requires outerComponent to be non-null, unlike isReadOnly, which treats a missing outer
    // component as read-only.
    subcomponent.outerComponent.fireEventChanged(subcomponent, event);
  }

  public void setDefaultValue(Object value) {
  }

  public String getValueText() {
    Object v = getValue();
    // An unhandled event reads as "".
    return v == null ? "" : v.toString();
  }

  public void setValueText(String text) {
    setValue(text);
  }

  public String getValueSource() {
    return getValueText();
  }

  public void setValueSource(String source) {
    setValue(source);
  }

  public boolean isDefault() {
    // Default means that no handler is set.
    return getValue() == null;
  }

  public boolean isReadOnly() {
    return subcomponent.outerComponent == null || subcomponent.outerComponent.isReadOnly();
  }

  public boolean isPseudoPropertyState() {
    return true;
  }

  public void reset() {
    // Resetting releases the event, which removes the whole add-listener call when this was its
    // last event.
    setValue(null);
  }

  public void triggerPropertyChange() {
  }

  public String toString() {
    return event.getName() + "=" + getValue();
  }
}
