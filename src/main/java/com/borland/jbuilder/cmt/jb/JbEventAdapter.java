package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The listener one subcomponent registers for one event set: an anonymous listener class passed to
 * its addXListener call, whose methods each call a handler method of the outer class, e.g.
 * <pre>
 * button1.addActionListener(new java.awt.event.ActionListener() {
 *   public void actionPerformed(ActionEvent e) {
 *     button1_actionPerformed(e);
 *   }
 * });
 * </pre>
 */
public class JbEventAdapter {
  /**
   * Group 1 is the listener method's name, group 2 the first call in its body, with or without
   * "this.". Only that first call counts, so a body that starts with another call yields that
   * call's name.
   */
  static final Pattern HANDLER = Pattern.compile("void\\s+(\\w+)\\s*\\([^)]*\\)\\s*\\{\\s*(?:this\\.)?(\\w+)\\s*\\(");

  JbSubcomponent subcomponent;
  JbEventSet eventSet;
  JbPropertySetting setting;
  /** event name, handler name pairs in source order */
  ArrayList eventNames = new ArrayList();
  ArrayList handlers = new ArrayList();

  JbEventAdapter(JbSubcomponent subcomponent, JbEventSet eventSet, JbPropertySetting setting) {
    this.subcomponent = subcomponent;
    this.eventSet = eventSet;
    this.setting = setting;
    parse();
  }

  public static JbEventAdapter newEventAdapter(JbSubcomponent subcomponent, JbEventSet eventSet, JbPropertySetting setting) {
    return new JbEventAdapter(subcomponent, eventSet, setting);
  }

  void parse() {
    // Cleared first so reading again does not duplicate entries.
    eventNames.clear();
    handlers.clear();
    if (setting == null)
      return;
    String text = setting.getValueSource();
    if (text == null)
      return;
    Matcher m = HANDLER.matcher(text);
    while (m.find()) {
      eventNames.add(m.group(1));
      handlers.add(m.group(2));
    }
  }

  /** Reads the handlers again from the source of the addXListener call. */
  public void fixupEventSets() {
    parse();
  }

  public String getHandler(JbEvent event) {
    // eventNames and handlers are parallel lists; the same index pairs an event with its handler.
    int i = eventNames.indexOf(event.getName());
    return i < 0 ? null : (String)handlers.get(i);
  }

  public String getEventHandlerName(JbEvent event) {
    // For example, button1 and actionPerformed give "button1_actionPerformed".
    return subcomponent.getName() + "_" + event.getName();
  }

  /**
   * Points the event at the handler: the listener's text is written again with it, and the
   * handler method is added to the outer class when it has none of that name. A null handler
   * releases the event.
   */
  public void setHandler(JbEvent event, String handler) {
    if (handler == null || handler.length() == 0) {
      releaseEvent(event);
      return;
    }
    int i = eventNames.indexOf(event.getName());
    // A new event is appended here, but getListenerText writes events in the event set's order.
    if (i < 0) {
      eventNames.add(event.getName());
      handlers.add(handler);
    } else {
      handlers.set(i, handler);
    }
    // The listener text is written first; the handler method is added only afterwards, and only
    // when the outer class lacks it.
    writeListener();
    addHandlerMethod(event, handler);
  }

  /** Drops the event from the listener; the whole addXListener call goes with its last event. */
  public void releaseEvent(JbEvent event) {
    int i = eventNames.indexOf(event.getName());
    if (i < 0)
      return;
    eventNames.remove(i);
    handlers.remove(i);
    writeListener();
  }

  void writeListener() {
    // With no events left, the setting is dropped from the source and from the map, and setting is
    // nulled so the next setHandler adds a new call.
    if (eventNames.size() == 0) {
      if (setting != null) {
        subcomponent.removePropertySetting(eventSet.property.getName());
        subcomponent.propertySettings.remove(eventSet.property);
        setting = null;
      }
      return;
    }
    String text = getListenerText();
    if (setting == null) {
      CmtPropertySetting s = subcomponent.addPropertySetting(eventSet.property, text);
      setting = (JbPropertySetting)s;
    } else {
      setting.setValueSource(text);
    }
  }

  String getListenerText() {
    // '$' is replaced so a nested listener type is written as source, e.g. Outer$XListener becomes
    // Outer.XListener.
    String listener = eventSet.getListenerType().getName().replace('$', '.');
    StringBuffer sb = new StringBuffer();
    sb.append("new ").append(listener).append("() {\n");
    JbEvent[] events = eventSet.events;
    // Walks the event set rather than eventNames, so a name that is not in the set is never
    // written.
    for (int e = 0; e < events.length; e++) {
      int i = eventNames.indexOf(events[e].getName());
      if (i < 0)
        continue;
      sb.append("      public void ").append(events[e].getName()).append("(")
        .append(events[e].getEventType().replace('$', '.')).append(" e) {\n")
        .append("        ").append(handlers.get(i)).append("(e);\n      }\n");
    }
    sb.append("    }");
    return sb.toString();
  }

  void addHandlerMethod(JbEvent event, String handler) {
    JbComponent outer = subcomponent.outerComponent;
    if (outer == null || outer.classSource == null)
      return;
    JotMethod[] existing = outer.classSource.getDeclaredMethods(handler);
    // Any existing method of that name, whatever its parameters, counts; no second one is added.
    if (existing != null && existing.length > 0)
      return;
    JotMethodSource m = outer.classSource.addMethod(null, false, "void", handler);
    m.setParameterText(event.getEventType().replace('$', '.') + " e");
  }
}
