package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

/**
 * An event set of a component (one listener interface); its add method is kept as the pseudo
 * property "name&lt;es&gt;", so the source's addXListener call is read as that property's setting.
 */
public class JbEventSet extends JbFeature {
  JbProperty property;
  JbEvent[] events;
  Class listenerType;

  public JbEventSet(JbComponent owner, EventSetDescriptor esd) {
    super(owner, esd);
    listenerType = esd.getListenerType();
    Method add = esd.getAddListenerMethod();
    property = new JbProperty(owner, add.getName(), listenerType);
    // The "<es>" suffix, e.g. "action<es>", keeps the pseudo property apart from real properties
    // of the component.
    property.setName(getName() + "<es>");
    MethodDescriptor[] mds = esd.getListenerMethodDescriptors();
    // A BeanInfo may give no method descriptors; plain ones are built from the listener methods.
    if (mds == null) {
      Method[] ms = esd.getListenerMethods();
      mds = new MethodDescriptor[ms.length];
      for (int i = 0; i < ms.length; i++)
        mds[i] = new MethodDescriptor(ms[i]);
    }
    events = new JbEvent[mds.length];
    for (int i = 0; i < mds.length; i++)
      events[i] = new JbEvent(this, mds[i]);
  }

  public CmtEvent[] getEvents() {
    return events;
  }

  public Class getListenerType() {
    return listenerType;
  }

  public CmtProperty getProperty() {
    return property;
  }

  /**
   * The event set name of an add-listener method, e.g. "addActionListener" gives "action"; null
   * for any other method. With full set, the listener name is kept whole ("actionListener").
   */
  public static String extractName(com.borland.jbuilder.cmt.CmtComponentManager context, JotMethod method, boolean full) {
    if (method == null)
      return null;
    String n = method.getName();
    // "add" plus "Listener" is 11 characters, so at least one character must lie between them;
    // "addListener" itself gives null.
    if (!n.startsWith("add") || !n.endsWith("Listener") || n.length() <= 11)
      return null;
    // "addActionListener" is cut to "Action", or to "ActionListener" when full is set, before the
    // first letter is lower-cased.
    n = n.substring(3, full ? n.length() : n.length() - 8);
    return Character.toLowerCase(n.charAt(0)) + n.substring(1);
  }
}
