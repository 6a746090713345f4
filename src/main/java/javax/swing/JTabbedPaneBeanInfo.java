/*
 * Supplies bean metadata for JTabbedPane. The constructor assigns beanClass, the per-descriptor
 * attributes and the descriptor table, and getDefaultIconResource forms a GIF path from beanClass
 * and an icon kind. The table lists selection and tab placement first, then the common component
 * rows, and ends with model.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JTabbedPaneBeanInfo extends BasicBeanInfo  implements Serializable
{
  /**
   * With kind 4 the path is "beaninfo/images/JTabbedPaneMono32.gif". The name is cut after the
   * last '.' (char 46), and an unknown kind adds no suffix before ".gif".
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
  
  public JTabbedPaneBeanInfo()
    {
      beanClass = JTabbedPane.class;
      
      // lateSetting is given twice, first as a Boolean and then as the string "true". The
      // enumeration triples map TOP, LEFT, BOTTOM and RIGHT to 1, 2, 3 and 4, each with its source
      // text.
      propertyDescriptorAttributes = (new Object[][]{
        {"lateSetting",new Boolean(true)},
        {"lateSetting", "true"},
        {"enumerationValues", new Object[]{
              "TOP",
              new Integer(1),
              "JTabbedPane.TOP",
              "LEFT",
              new Integer(2),
              "JTabbedPane.LEFT",
              "BOTTOM",
              new Integer(3),
              "JTabbedPane.BOTTOM",
              "RIGHT",
              new Integer(4),
              "JTabbedPane.RIGHT"
        }}
      });
      
      // Column two is display text fetched by number from Res.getString, except for name, whose
      // text is the literal "name". Seven-column rows add a null editor slot and two flags, while
      // model, at the end, has only four columns.
      propertyDescriptors = (new String[][]{
        {"selectedIndex", Res.getString(66), "", ""},
        {"selectedComponent", Res.getString(65), "", ""},
        {"tabPlacement", Res.getString(68), "", ""},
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
        {"model", Res.getString(67), "", ""}
      });
    }
}
