/*
 * Supplies bean metadata for JScrollPane. It is flagged as a container with a delegate method
 * name, its two scroll-bar policy properties get enumeration attributes, and
 * getDefaultIconResource maps an icon kind to a GIF path built from beanClass. The constructor
 * assigns the inherited fields one after another. The descriptor table opens with eight
 * scroll-pane properties before the shared component rows.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JScrollPaneBeanInfo extends BasicBeanInfo  implements Serializable
{
  /**
   * For example, beanClass JScrollPane and kind 3 give "beaninfo/images/JScrollPaneMono16.gif".
   * lastIndexOf(46) finds the final '.', so only the simple name remains. An unlisted kind leaves
   * the name with no suffix before ".gif".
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
  
  public JScrollPaneBeanInfo()
    {
      beanClass = JScrollPane.class;
      
      // isContainer is true here. containerDelegate holds the JScrollPane method name getViewport
      // as plain text, so the compiler does not check it against the class.
      namedAttributes = (new Object[][]{
        {"isContainer", Boolean.valueOf(true)},
        {"containerDelegate", "getViewport"}
      });
      
      // The first two rows are the scroll-bar policy properties. Here autoscrolls carries only a
      // null editor slot and "true", where the other classes give it the "false", "true" pair.
      propertyDescriptors = (new String[][]{
        {"horizontalScrollBarPolicy", Res.getString(49), "", ""},
        {"verticalScrollBarPolicy", Res.getString(52), "", ""},
        {"horizontalScrollBar", Res.getString(48), "", ""},
        {"verticalScrollBar", Res.getString(51), "", ""},
        {"rowHeader", Res.getString(50), "", ""},
        {"viewport", Res.getString(53), "", ""},
        {"viewportBorder", Res.getString(54), "", ""},
        {"columnHeader", Res.getString(47), "", ""},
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
        {"autoscrolls", Res.getString(122), "", "", null, "true"},
        {"border", Res.getString(124), "", "", null, "true"},
        {"debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"},
        {"doubleBuffered", Res.getString(129), "", "", null, "true"},
        {"maximumSize", Res.getString(136), "", ""},
        {"minimumSize", Res.getString(137), "", ""},
        {"nextFocusableComponent", Res.getString(139), "", ""},
        {"opaque", Res.getString(140), "", "", null, "true"},
        {"preferredSize", Res.getString(149), "", ""},
        {"requestFocusEnabled", Res.getString(150), "", "", null, "true"},
        {"toolTipText", Res.getString(151), "", ""}
      });
      
      // Two enumeration lists, horizontal before vertical, in the same order as the two policy
      // rows at the top of the descriptor table. Each triple is label, Integer value and source
      // text, so the same label AS_NEEDED carries 30 in the first list and 20 in the second.
      propertyDescriptorAttributes = (new Object[][]{
        {"enumerationValues", new Object[]{
              "AS_NEEDED",
              new Integer(30),
              "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED",
              "NEVER",
              new Integer(31),
              "JScrollPane.HORIZONTAL_SCROLLBAR_NEVER",
              "ALWAYS",
              new Integer(32),
              "JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS"
        }},
        {"enumerationValues", new Object[]{
              "AS_NEEDED",
              new Integer(20),
              "JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED",
              "NEVER",
              new Integer(21),
              "JScrollPane.VERTICAL_SCROLLBAR_NEVER",
              "ALWAYS",
              new Integer(22),
              "JScrollPane.VERTICAL_SCROLLBAR_ALWAYS"
        }}
      });
    }
}
