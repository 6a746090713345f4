/*
 * Describes javax.swing.JComboBox to a visual builder. The constructor caches the class, sets
 * isContainer to false and fills the property table with component properties plus combo-box ones
 * such as editable, maximumRowCount and selectedItem. getDefaultIconResource turns the cached
 * class name into a GIF path for the requested icon kind.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JComboBoxBeanInfo extends BasicBeanInfo implements Serializable {

  /**
   * Cached JComboBox Class, loaded once on the first constructor call.
   */
  static Class jComboBoxClass;
  /**
   * A missing class surfaces as NoClassDefFoundError instead of a checked exception.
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
   * For ICON_COLOR_32x32 this gives beaninfo/images/JComboBoxColor32.gif, built from the simple
   * name of beanClass; an unknown iconType leaves out the suffix, giving
   * beaninfo/images/JComboBox.gif.
   */
  protected String getDefaultIconResource(int iconType) {
    String filename = "beaninfo/images/" + (beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1));
    switch (iconType) {
    case BeanInfo.ICON_COLOR_16x16:
      filename += "Color16";
      break;
    case BeanInfo.ICON_COLOR_32x32:
      filename += "Color32";
      break;
    case BeanInfo.ICON_MONO_16x16:
      filename += "Mono16";
      break;
    case BeanInfo.ICON_MONO_32x32:
      filename += "Mono32";
      break;
    }
    return filename += ".gif";
  }
  public JComboBoxBeanInfo() {
    // The assignment inside the conditional stores the loaded class in the static cache.
    beanClass = (jComboBoxClass == null) ? jComboBoxClass = classForName("javax.swing.JComboBox") : jComboBoxClass;
    namedAttributes = new Object[][] {
      {"isContainer", Boolean.FALSE}
    };
    // Each row holds the property name and display text from Res.getString, except name, which
    // reuses the property name; other columns are left to the base class. Here
    // componentOrientation has true in both sixth and seventh positions.
    propertyDescriptors = new String[][] {
      {"background", Res.getString(123), "", ""},
      {"componentOrientation", Res.getString(126), "", "", null, "true", "true"},
      {"cursor", Res.getString(127), "", "", null, "false", "true"},
      {"dropTarget", Res.getString(130), "", "", null, "false", "true"},
      {"enabled", Res.getString(131), "", ""},
      {"font", Res.getString(132), "", ""},
      {"foreground", Res.getString(133), "", ""},
      {"locale", Res.getString(135), "", "", null, "false", "true"},
      {"name", "name", "", "", null, "false", "true"},
      {"visible", Res.getString(152), "", "", null, "false", "true"},
      {"alignmentX", Res.getString(120), "", "", null, "true"},
      {"alignmentY", Res.getString(121), "", "", null, "true"},
      {"autoscrolls", Res.getString(122), "", "", null, "true"},
      {"border", Res.getString(124), "", ""},
      {"debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"},
      {"doubleBuffered", Res.getString(129), "", "", null, "true"},
      {"maximumSize", Res.getString(136), "", ""},
      {"minimumSize", Res.getString(137), "", ""},
      {"nextFocusableComponent", Res.getString(139), "", ""},
      {"opaque", Res.getString(140), "", "", null, "true"},
      {"preferredSize", Res.getString(149), "", ""},
      {"requestFocusEnabled", Res.getString(150), "", "", null, "true"},
      {"toolTipText", Res.getString(151), "", ""},
      {"actionCommand", Res.getString(0), "", ""},
      {"editable", Res.getString(91), "", ""},
      {"editor", Res.getString(20), "", "", null, "true"},
      {"lightWeightPopupEnabled", Res.getString(21), "", "", null, "true"},
      {"maximumRowCount", Res.getString(22), "", ""},
      {"model", Res.getString(138), "", "", null, "true"},
      {"popupVisible", Res.getString(23), "", "", null, "true"},
      {"renderer", Res.getString(24), "", "", null, "true"},
      {"selectedIndex", Res.getString(25), "", ""},
      {"selectedItem", Res.getString(26), "", ""},
    };
  }
}
