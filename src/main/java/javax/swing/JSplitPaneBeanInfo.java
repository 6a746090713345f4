/*
 * Supplies bean metadata for JSplitPane. The constructor assigns beanClass, then the
 * per-descriptor attributes, then the descriptor table, and getDefaultIconResource turns beanClass
 * and an icon kind into a GIF path. Two rows go beyond the common pattern: dividerLocation carries
 * a type string and continuousLayout names its accessors explicitly.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JSplitPaneBeanInfo extends BasicBeanInfo  implements Serializable
{
  /**
   * Kind 1 gives "beaninfo/images/JSplitPaneColor16.gif". The substring after the last '.' (char
   * 46) drops "javax.swing.", and any kind other than 1 to 4 yields
   * "beaninfo/images/JSplitPane.gif".
   */
  protected String getDefaultIconResource(int iconKind)
    {
      // simple class name (package stripped) plus a suffix for the icon kind
      String name = "beaninfo/images/"+beanClass.getName().substring(beanClass.getName().lastIndexOf(46) + 1);
      switch(iconKind)
        {
          case 1:
            name += "Color16";
            break;
          case 2:
            name += "Color32";
            break;
          case 3:
            name += "Mono16";
            break;
          case 4:
            name += "Mono32";
            break;
        }
      name += ".gif";
      			return name;
    }
  
  public JSplitPaneBeanInfo()
    {
      beanClass = JSplitPane.class;
      
      // lateSetting is the string "true" here. The enumeration triples map VERTICAL_SPLIT to 0 and
      // HORIZONTAL_SPLIT to 1, each followed by the source text for its constant.
      propertyDescriptorAttributes = (new Object[][]{
        {"lateSetting", "true"},
        {"enumerationValues", new Object[]{
              "VERTICAL_SPLIT",
              new Integer(0),
              "JSplitPane.VERTICAL_SPLIT",
              "HORIZONTAL_SPLIT",
              new Integer(1),
              "JSplitPane.HORIZONTAL_SPLIT"
        }}
      });
      
      // dividerLocation fills the editor slot and both flag columns with null to reach an eighth
      // column, "int.class". continuousLayout is the only row with named accessors,
      // isContinuousLayout and setContinuousLayout, which shows that columns three and four hold
      // the read and write method names; every other row leaves them empty.
      propertyDescriptors = (new String[][]{
        {"dividerLocation", Res.getString(57), "", "", null, null, null, "int.class"},
        {"orientation", Res.getString(62), "", ""},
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
        {"bottomComponent", Res.getString(55), "", ""},
        {"continuousLayout", Res.getString(56), "isContinuousLayout", "setContinuousLayout"},
        {"dividerSize", Res.getString(58), "", ""},
        {"lastDividerLocation", Res.getString(59), "", ""},
        {"leftComponent", Res.getString(60), "", ""},
        {"oneTouchExpandable", Res.getString(61), "", ""},
        {"rightComponent", Res.getString(63), "", ""},
        {"topComponent", Res.getString(64), "", ""}
      });
    }
}
