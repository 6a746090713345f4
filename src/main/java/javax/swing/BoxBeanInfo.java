/*
 * Describes javax.swing.Box to a visual builder. The constructor caches the Box class in a static
 * field and fills the inherited property table with ten rows of general component properties such
 * as background, font and visibility. Unlike the button descriptions, it sets no named attributes
 * and builds no icon path.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class BoxBeanInfo extends BasicBeanInfo implements Serializable {

  static Class boxClass;
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the constructor needs no throws
   * clause.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  public BoxBeanInfo() {
    beanClass = (boxClass == null) ? boxClass = classForName("javax.swing.Box") : boxClass;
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
      {"visible", Res.getString(152), "", "", null, "false", "true"}
    };
  }
}
