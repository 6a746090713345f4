package com.borland.jbuilder.jbx;

/**
 * An event set a bean can fire or listen to: its short name ("Action"), the package of its
 * classes, the event object class and the listener interface (short names). Two infos are equal
 * when their package and listener match. enabledFlag marks an event the bean fires, customFlag
 * one it listens to.
 */
class CustomEventInfo {
  public String eventName;
  public String packageName;
  public String eventClassName;
  public String listenerName;
  public boolean enabledFlag;
  public boolean customFlag;

  public CustomEventInfo(String eventName, String packageName, String eventClassName,
                         String listenerName) {
    this.eventName = eventName;
    this.packageName = packageName;
    this.eventClassName = eventClassName;
    this.listenerName = listenerName;
  }

  public String getFullListenerName() {
    // An empty package gives the bare name with no leading dot; for example, "java.awt.event" and
    // "ActionListener" give "java.awt.event.ActionListener".
    return packageName.length() > 0 ? packageName + '.' + listenerName : listenerName;
  }

  public String getFullEventClassName() {
    return packageName.length() > 0 ? packageName + '.' + eventClassName : eventClassName;
  }

  public boolean equals(Object o) {
    if (!(o instanceof CustomEventInfo)) {
      return false;
    }
    CustomEventInfo other = (CustomEventInfo)o;
    // Only package and listener count. hashCode uses the same two fields, so the two stay
    // consistent.
    return packageName.equals(other.packageName) && listenerName.equals(other.listenerName);
  }

  public int hashCode() {
    return packageName.hashCode() ^ listenerName.hashCode();
  }

  public String toString() {
    return eventName;
  }
}
