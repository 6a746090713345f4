package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;

/**
 * One listener method of an event set; as a property its value is the handler method's name.
 */
public class JbEvent extends JbFeature implements CmtEvent, CmtProperty {
  JbEventSet eventSet;
  Method method;

  public JbEvent(JbEventSet eventSet, MethodDescriptor md) {
    super(eventSet.owner, md);
    this.eventSet = eventSet;
    this.method = md.getMethod();
  }

  public String getListenerType() {
    return eventSet.listenerType.getName();
  }

  /** The type of the listener method's one parameter, e.g. java.awt.event.ActionEvent. */
  public String getEventType() {
    Class[] p = method.getParameterTypes();
    // A listener method with no parameter still gets an event type, the base
    // java.util.EventObject.
    return p.length > 0 ? p[0].getName() : "java.util.EventObject";
  }

  public JbEventSet getEventSet() {
    return eventSet;
  }

  public JotClass getType() {
    // As a property the event's value is the handler method's name, so its type is String; null
    // when there is no owner to look it up in.
    return owner == null ? null : owner.context.getPackages().getClass("java.lang.String", 1);
  }

  public JotMethod getReadMethod() {
    // There is no getter; the handler is read back from the listener's source text.
    return null;
  }

  public JotMethod getWriteMethod() {
    // Writing an event goes through the event set's add-listener pseudo property.
    return eventSet.property.getWriteMethod();
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isBound() {
    return false;
  }

  public boolean isConstrained() {
    return false;
  }

  public boolean isEventRegistration() {
    return true;
  }

  public PropertyEditor getEditor() {
    return null;
  }

  public void setPropertyEditor(PropertyEditor editor) {
  }

  public PropertyDescriptor getDescriptor() {
    return null;
  }
}
