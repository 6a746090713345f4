/*
 * Describes javax.swing.JFrame to bean tools without a table-driven base class. The constructor
 * resolves the AWT Container, Frame and Component classes into static caches and instance fields.
 * getPropertyDescriptors uses them to build descriptors for inherited properties and for JFrame's
 * own properties, then flags some as hidden or expert and attaches enumerations. getBeanDescriptor
 * marks the frame as a container whose children go to the content pane. getIcon maps the four
 * BeanInfo icon kinds to optional image file names.
 */
package javax.swing;

import java.awt.Frame;
import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JFrameBeanInfo extends SimpleBeanInfo {
  /**
   * Static caches so each of the four classes is looked up by name at most once while its cache
   * stays set.
   */
  static Class containerClassRef, frameClassRef, jFrameClassRef, componentClassRef;
  /**
   * Icon file names read by getIcon; a null entry makes getIcon return null for that kind.
   */
  String iconMono32x32Filename;
  String iconMono16x16Filename;
  String iconColor32x32Filename;
  String iconColor16x16Filename;
  Class componentClass;
  Class frameClass;
  Class containerClass;

  /**
   * Set by a field initializer, which runs before the constructor body, so beanClass is available
   * as soon as any instance method can be called.
   */
  Class beanClass = (jFrameClassRef == null) ? jFrameClassRef = classForName("javax.swing.JFrame") : jFrameClassRef;

  /**
   * Converts ClassNotFoundException to NoClassDefFoundError so field initializers and the
   * constructor can call it without a throws clause.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Returns loadImage of the file name stored for the requested kind, or null when that name is
   * unset or iconKind is not one of the four BeanInfo constants.
   */
  public java.awt.Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }

  /**
   * Builds a new descriptor array on every call. PropertyDescriptor looks up each getter and
   * setter by name on the given class, so a missing method throws IntrospectionException. In that
   * case the stack trace is printed and null is returned instead of any descriptors.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The AWT properties are resolved against componentClass, containerClass and frameClass,
      // which the constructor must already have filled.
      PropertyDescriptor _background = new PropertyDescriptor("background", componentClass, "getBackground", "setBackground");
      PropertyDescriptor _componentOrientation = new PropertyDescriptor("componentOrientation", componentClass,
          "getComponentOrientation", "setComponentOrientation");
      _componentOrientation.setHidden(true);
      PropertyDescriptor _cursor = new PropertyDescriptor("cursor", componentClass, "getCursor", "setCursor");
      PropertyDescriptor _font = new PropertyDescriptor("font", componentClass, "getFont", "setFont");
      PropertyDescriptor _foreground = new PropertyDescriptor("foreground", componentClass, "getForeground", "setForeground");
      PropertyDescriptor _locale = new PropertyDescriptor("locale", componentClass, "getLocale", "setLocale");
      _locale.setExpert(true);
      PropertyDescriptor _name = new PropertyDescriptor("name", componentClass, "getName", "setName");
      _name.setHidden(true);
      PropertyDescriptor _layout = new PropertyDescriptor("layout", containerClass, "getLayout", "setLayout");
      PropertyDescriptor _menuBar = new PropertyDescriptor("menuBar", frameClass, "getMenuBar", "setMenuBar");
      _menuBar.setHidden(true);
      PropertyDescriptor _state = new PropertyDescriptor("state", frameClass, "getState", "setState");
      // Each group of three entries is a display name, the Integer value and the source text a
      // builder can write for that value.
      _state.setValue("enumerationValues", new Object[]{
          "ICONIFIED", new Integer(Frame.ICONIFIED), "Frame.ICONIFIED", "NORMAL", new Integer(Frame.NORMAL), "Frame.NORMAL"
      });
      PropertyDescriptor _title = new PropertyDescriptor("title", frameClass, "getTitle", "setTitle");

      // JFrame's own properties:
      PropertyDescriptor _contentPane = new PropertyDescriptor("contentPane", beanClass, "getContentPane", "setContentPane");
      _contentPane.setExpert(true);
      _contentPane.setShortDescription(Res.getString(153));
      PropertyDescriptor _defaultCloseOperation = new PropertyDescriptor("defaultCloseOperation", beanClass, "getDefaultCloseOperation", "setDefaultCloseOperation");
      // Uses the same triple layout as state. For EXIT_ON_CLOSE the source text is the constant's
      // number as a string, so with JFrame.EXIT_ON_CLOSE equal to 3 it becomes "3".
      _defaultCloseOperation.setValue("enumerationValues", new Object[]{
          "DO_NOTHING_ON_CLOSE", new Integer(WindowConstants.DO_NOTHING_ON_CLOSE), "WindowConstants.DO_NOTHING_ON_CLOSE",
          "HIDE_ON_CLOSE", new Integer(WindowConstants.HIDE_ON_CLOSE), "WindowConstants.HIDE_ON_CLOSE",
          "DISPOSE_ON_CLOSE", new Integer(WindowConstants.DISPOSE_ON_CLOSE), "WindowConstants.DISPOSE_ON_CLOSE",
          "EXIT_ON_CLOSE", new Integer(JFrame.EXIT_ON_CLOSE), "" + JFrame.EXIT_ON_CLOSE,
      });
      _defaultCloseOperation.setShortDescription(Res.getString(154));
      PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, "isEnabled", "setEnabled");
      PropertyDescriptor _glassPane = new PropertyDescriptor("glassPane", beanClass, "getGlassPane", "setGlassPane");
      _glassPane.setHidden(true);
      PropertyDescriptor _iconImage = new PropertyDescriptor("iconImage", beanClass, "getIconImage", "setIconImage");
      _iconImage.setDisplayName("iconImage");
      _iconImage.setShortDescription("iconImage");
      PropertyDescriptor _layeredPane = new PropertyDescriptor("layeredPane", beanClass, "getLayeredPane", "setLayeredPane");
      _layeredPane.setHidden(true);
      // The property name keeps its leading capital J, matching the bean naming rule that a name
      // starting with two capitals is not decapitalized.
      PropertyDescriptor _jMenuBar = new PropertyDescriptor("JMenuBar", beanClass, "getJMenuBar", "setJMenuBar");
      PropertyDescriptor _resizable = new PropertyDescriptor("resizable", beanClass, "isResizable", "setResizable");
      _resizable.setDisplayName("resizable");
      _resizable.setShortDescription("resizable");
      PropertyDescriptor _visible = new PropertyDescriptor("visible", beanClass, "isVisible", "setVisible");
      _visible.setHidden(true);
      PropertyDescriptor _size = new PropertyDescriptor("size", beanClass, "getSize", "setSize");
      _size.setHidden(true);
      // Lists all 21 descriptors built above, including the hidden ones, so tools can still find
      // them by name.
      PropertyDescriptor pds[] = new PropertyDescriptor[]{
          _background, _contentPane, _componentOrientation, _cursor, _defaultCloseOperation, _enabled,
          _font, _foreground, _glassPane, _iconImage, _layeredPane, _layout, _locale, _jMenuBar,
          _menuBar, _name, _resizable, _size, _state, _title, _visible,
      };
      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Creates a fresh descriptor on each call.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    // Tells builders to add child components through getContentPane rather than directly to the
    // frame.
    bd.setValue("containerDelegate", "getContentPane");
    // Stored as the string "true", not a Boolean.
    bd.setValue("isContainer", "true");
    return bd;
  }

  /**
   * Fills the three instance class fields from the static caches, loading a class by name only
   * when its cache is still null.
   */
  public JFrameBeanInfo() {
    containerClass = (containerClassRef == null) ? containerClassRef = classForName("java.awt.Container") : containerClassRef;
    frameClass = (frameClassRef == null) ? frameClassRef = classForName("java.awt.Frame") : frameClassRef;
    componentClass = (componentClassRef == null) ? componentClassRef = classForName("java.awt.Component") : componentClassRef;
  }
}
