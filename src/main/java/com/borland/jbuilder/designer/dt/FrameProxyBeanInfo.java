/*
 * Bean description for the FrameProxy class, which is loaded by name: nine event sets, eleven
 * properties and an icon for each icon kind. Each getter builds fresh descriptors from cached
 * Class objects and fixed method names. The Class objects are loaded lazily and kept in static
 * fields, so later instances and calls reuse them. Any IntrospectionException, such as when a
 * named add, remove, get or set method is absent, discards the whole array and returns null.
 */
package com.borland.jbuilder.designer.dt;

public class FrameProxyBeanInfo
    extends java.beans.SimpleBeanInfo {

  /**
   * Shared across instances; the first instance's field initializer fills it and every later
   * instance reuses it.
   */
  static Class frameProxyClassCache;
  /**
   * Evaluated for each new instance, but only the first construction calls loadClassOrFail; later
   * ones copy the cached Class.
   */
  Class frameProxyClass = (frameProxyClassCache == null) ?
      (frameProxyClassCache = loadClassOrFail(
                "com.borland.jbuilder.designer.dt.FrameProxy")) :
      frameProxyClassCache;
  /**
   * Icon resource paths for the four icon kinds, read by getIcon; a null path means there is no
   * icon of that kind.
   */
  String iconUrl1;
  String iconUrl2;
  String iconUrl3;
  String iconUrl4;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so field
   * initializers and getters can call this without handling a checked exception, and a failed
   * lookup still propagates.
   */
  static Class loadClassOrFail(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public FrameProxyBeanInfo() {
  }

  /**
   * Returns the image for one of the four BeanInfo icon kinds through SimpleBeanInfo.loadImage,
   * which resolves the path relative to this class. A kind whose path field is null gives null,
   * and so does any other kind value.
   */
  public java.awt.Image getIcon(int iconKind) {
    switch (iconKind) {
      case java.beans.BeanInfo.ICON_COLOR_16x16:
        return iconUrl1 != null ? loadImage(iconUrl1) : null;
      case java.beans.BeanInfo.ICON_COLOR_32x32:
        return iconUrl2 != null ? loadImage(iconUrl2) : null;
      case java.beans.BeanInfo.ICON_MONO_16x16:
        return iconUrl3 != null ? loadImage(iconUrl3) : null;
      case java.beans.BeanInfo.ICON_MONO_32x32:
        return iconUrl4 != null ? loadImage(iconUrl4) : null;
    }
    return null;
  }

  /**
   * Listener interface classes, loaded on their first use inside getEventSetDescriptors and cached
   * for later calls.
   */
  static Class windowListenerClass;
  static Class containerListenerClass;
  static Class componentListenerClass;
  static Class focusListenerClass;
  static Class keyListenerClass;
  static Class inputMethodListenerClass;
  static Class mouseListenerClass;
  static Class mouseMotionListenerClass;
  static Class propertyChangeListenerClass;
  /**
   * Each descriptor pairs an event set name with its listener interface, the listener method
   * names, and the add and remove method names that the EventSetDescriptor constructor looks up on
   * frameProxyClass.
   */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
    try {
      java.beans.EventSetDescriptor eventSetDescriptor0 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "window",
              windowListenerClass == null ?
              (windowListenerClass = loadClassOrFail(
                  "java.awt.event.WindowListener")) : windowListenerClass,
              new String[] {"windowActivated", "windowClosed", "windowClosing",
              "windowDeactivated", "windowDeiconified", "windowIconified",
              "windowOpened"},
              "addWindowListener",
              "removeWindowListener");
      java.beans.EventSetDescriptor eventSetDescriptor1 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "container",
              containerListenerClass == null ?
              (containerListenerClass = loadClassOrFail(
                  "java.awt.event.ContainerListener")) : containerListenerClass,
              new String[] {"componentAdded", "componentRemoved"},
              "addContainerListener",
              "removeContainerListener");
      java.beans.EventSetDescriptor eventSetDescriptor2 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "component",
              componentListenerClass == null ?
              (componentListenerClass = loadClassOrFail(
                  "java.awt.event.ComponentListener")) : componentListenerClass,
              new String[] {"componentHidden", "componentMoved",
              "componentResized", "componentShown"},
              "addComponentListener",
              "removeComponentListener");
      java.beans.EventSetDescriptor eventSetDescriptor3 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "focus",
              focusListenerClass == null ?
              (focusListenerClass = loadClassOrFail(
                  "java.awt.event.FocusListener")) : focusListenerClass,
              new String[] {"focusGained", "focusLost"},
              "addFocusListener",
              "removeFocusListener");
      java.beans.EventSetDescriptor eventSetDescriptor4 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "key",
              keyListenerClass == null ?
              (keyListenerClass = loadClassOrFail(
                  "java.awt.event.KeyListener")) : keyListenerClass,
              new String[] {"keyPressed", "keyReleased", "keyTyped"},
              "addKeyListener",
              "removeKeyListener");
      java.beans.EventSetDescriptor eventSetDescriptor5 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "inputMethod",
              inputMethodListenerClass == null ?
              (inputMethodListenerClass = loadClassOrFail(
                  "java.awt.event.InputMethodListener")) :
              inputMethodListenerClass,
              new String[] {"caretPositionChanged", "inputMethodTextChanged"},
              "addInputMethodListener",
              "removeInputMethodListener");
      java.beans.EventSetDescriptor eventSetDescriptor6 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "mouse",
              mouseListenerClass == null ?
              (mouseListenerClass = loadClassOrFail(
                  "java.awt.event.MouseListener")) : mouseListenerClass,
              new String[] {"mouseClicked", "mouseEntered",
              "mouseExited", "mousePressed", "mouseReleased"},
              "addMouseListener",
              "removeMouseListener");
      java.beans.EventSetDescriptor eventSetDescriptor7 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "mouseMotion",
              mouseMotionListenerClass == null ?
              (mouseMotionListenerClass = loadClassOrFail
               ("java.awt.event.MouseMotionListener")) :
              mouseMotionListenerClass,
              new String[] {
              "mouseDragged", "mouseMoved"},
              "addMouseMotionListener",
              "removeMouseMotionListener");
      java.beans.EventSetDescriptor eventSetDescriptor8 =
          new java.beans.EventSetDescriptor(
              frameProxyClass,
              "propertyChange",
              propertyChangeListenerClass == null ?
              (propertyChangeListenerClass =
               loadClassOrFail ("java.beans.PropertyChangeListener")) :
              propertyChangeListenerClass,
              new String[] {
              "propertyChange"},
              "addPropertyChangeListener",
              "removePropertyChangeListener");
      // The array holds the nine sets in the order they were built; one bad method name above
      // aborts every one of them.
      return new java.beans.EventSetDescriptor[] {eventSetDescriptor0,
          eventSetDescriptor1, eventSetDescriptor2,
          eventSetDescriptor3, eventSetDescriptor4, eventSetDescriptor5,
          eventSetDescriptor6, eventSetDescriptor7, eventSetDescriptor8};
    }
    catch (java.beans.IntrospectionException e) {
      // A null return from a BeanInfo getter tells the Introspector to discover the event sets by
      // reflection instead.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Lists eleven properties by explicit getter and setter names. The PropertyDescriptor
   * constructor checks each pair against frameProxyClass, so a renamed accessor raises
   * IntrospectionException.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
    try {
      java.beans.PropertyDescriptor propDesc0 = new java.beans.PropertyDescriptor(
          "background", frameProxyClass,
          "getBackground", "setBackground");
      java.beans.PropertyDescriptor propDesc1 = new java.beans.PropertyDescriptor(
          "enabled", frameProxyClass,
          "isEnabled", "setEnabled");
      java.beans.PropertyDescriptor propDesc2 = new java.beans.PropertyDescriptor(
          "font", frameProxyClass,
          "getFont", "setFont");
      java.beans.PropertyDescriptor propDesc3 = new java.beans.PropertyDescriptor(
          "foreground", frameProxyClass,
          "getForeground", "setForeground");

      // This descriptor requires getIconImageUrl and setIconImageUrl on FrameProxy or one of its
      // supertypes.
      java.beans.PropertyDescriptor propDesc4 = new java.beans.PropertyDescriptor(
          "iconImageUrl", frameProxyClass,
          "getIconImageUrl", "setIconImageUrl");
      java.beans.PropertyDescriptor propDesc5 = new java.beans.PropertyDescriptor(
          "layout", frameProxyClass,
          "getLayout", "setLayout");
      // The menuBar property is read through getTheMenuBar, not getMenuBar, while writes go to
      // setMenuBar. The read method's return type must match setMenuBar's parameter type, or
      // construction fails.
      java.beans.PropertyDescriptor propDesc6 = new java.beans.PropertyDescriptor(
          "menuBar", frameProxyClass,
          "getTheMenuBar", "setMenuBar");
      java.beans.PropertyDescriptor propDesc7 = new java.beans.PropertyDescriptor(
          "resizable", frameProxyClass,
          "isResizable", "setResizable");
      java.beans.PropertyDescriptor propDesc8 = new java.beans.PropertyDescriptor(
          "state", frameProxyClass,
          "getState", "setState");
      java.beans.PropertyDescriptor propDesc9 = new java.beans.PropertyDescriptor(
          "title", frameProxyClass,
          "getTitle", "setTitle");
      java.beans.PropertyDescriptor propDesc10 = new java.beans.PropertyDescriptor(
          "visible", frameProxyClass,
          "isVisible", "setVisible");
      return new java.beans.PropertyDescriptor[] {propDesc0, propDesc1,
          propDesc2, propDesc3, propDesc4, propDesc5, propDesc6, propDesc7,
          propDesc8, propDesc9, propDesc10};
    }
    catch (java.beans.IntrospectionException e) {
      // Same fallback as for event sets: null lets the Introspector derive the properties by
      // reflection.
      e.printStackTrace();
      return null;
    }
  }
}
