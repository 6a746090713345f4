/*
 * Describes javax.swing.JButton to a visual builder. The constructor caches the JButton class,
 * marks the bean as not a container and lists its component and button properties in the inherited
 * property table. getDefaultIconResource reads that cached beanClass to name a palette icon image
 * for each of the four BeanInfo icon kinds.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JButtonBeanInfo extends BasicBeanInfo implements Serializable {

  /**
   * Caches the JButton Class; null only until the first constructor call.
   */
  static Class jButtonClass;
  /**
   * Rethrows a missing class as NoClassDefFoundError, which needs no throws clause on callers.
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
   * Joins beaninfo/images/, the simple class name and a suffix. For ICON_MONO_32x32 and JButton,
   * lastIndexOf('.') points at the dot after swing, substring keeps JButton, and the result is
   * beaninfo/images/JButtonMono32.gif. Any other iconType falls through the switch and gives
   * beaninfo/images/JButton.gif.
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
    // The += both adds .gif and returns the updated string.
    return filename += ".gif";
  }
  public JButtonBeanInfo() {
    // Loads JButton only when the static cache is null and stores it there, so later instances
    // skip the lookup.
    beanClass = (jButtonClass == null) ? jButtonClass = classForName("javax.swing.JButton") : jButtonClass;
    namedAttributes = new Object[][] {
      {"isContainer", Boolean.FALSE}
    };
    // Rows give the property name, then display text looked up by index through Res.getString,
    // with name using its own property name as text. Further columns are interpreted by the base
    // class. The alignment and text-position rows name editor classes in the fifth position, and
    // mnemonic names an editor and int.class in the eighth.
    propertyDescriptors = new String[][] {
      {"background", Res.getString(123), "", ""},
      {"componentOrientation", Res.getString(126), "", "", null, "false", "true"},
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
      {"autoscrolls", Res.getString(122), "", "", null, "false", "true"},
      {"border", Res.getString(124), "", "", null, "true"},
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
      {"borderPainted", Res.getString(125), "", "", null, "true"},
      {"contentAreaFilled", Res.getString(1), "", "", null, "true"},
      {"disabledIcon", Res.getString(2), "", ""},
      {"disabledSelectedIcon", Res.getString(13), "", ""},
      {"focusPainted", Res.getString(3), "", ""},
      {"horizontalAlignment", Res.getString(4), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
      {"horizontalTextPosition", Res.getString(5), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
      {"icon", Res.getString(6), "", ""},
      {"margin", Res.getString(7), "", ""},
      {"mnemonic", Res.getString(8), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"},
      {"model", Res.getString(138), "", "", null, "true"},
      {"pressedIcon", Res.getString(9), "", ""},
      {"rolloverEnabled", Res.getString(10), "", ""},
      {"rolloverIcon", Res.getString(11), "", ""},
      {"rolloverSelectedIcon", Res.getString(12), "", ""},
      {"selected", Res.getString(14), "", ""},
      {"selectedIcon", Res.getString(15), "", ""},
      {"text", Res.getString(16), "", ""},
      {"verticalAlignment", Res.getString(17), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
      {"verticalTextPosition", Res.getString(18), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
    };
  }
}
