/*
 * Supplies bean metadata for JProgressBar. The constructor assigns the inherited beanClass,
 * namedAttributes, propertyDescriptorAttributes and propertyDescriptors fields, and
 * getDefaultIconResource turns beanClass and an icon kind into a GIF path under beaninfo/images.
 * Besides the common component rows, the table lists orientation first and adds the range, model,
 * string and painting properties.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JProgressBarBeanInfo extends BasicBeanInfo  implements Serializable
{
  /**
   * Strips the package at the last '.' (char code 46) and appends a kind suffix. Kind 2 gives
   * "beaninfo/images/JProgressBarColor32.gif" and kind 4 gives
   * "beaninfo/images/JProgressBarMono32.gif". A kind outside 1 to 4 falls through the switch and
   * gives "beaninfo/images/JProgressBar.gif".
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
  
  public JProgressBarBeanInfo()
    {
      beanClass = JProgressBar.class;
      
      // A single named attribute marks the bar as not a container, stored as a Boolean rather than
      // as a string.
      namedAttributes = (new Object[][]{
        {"isContainer", Boolean.valueOf(false)}
      });
      
      // Enumeration values form one flat list of triples: label, Integer value, then source text.
      // So VERTICAL maps to 1 and HORIZONTAL to 0, and a new choice needs all three items added
      // together in that order.
      propertyDescriptorAttributes = (new Object[][]{
        {"enumerationValues", new Object[]{
              "VERTICAL",
              new Integer(1),
              "JProgressBar.VERTICAL",
              "HORIZONTAL",
              new Integer(0),
              "JProgressBar.HORIZONTAL"
        }}
      });
      
      // Unlike the popup menu table, maximumSize, minimumSize, nextFocusableComponent and
      // preferredSize have only four columns here, with no editor slot or flags.
      propertyDescriptors = (new String[][]{
        {"orientation", Res.getString(145), "", ""},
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
        {"maximum", Res.getString(142), "", ""},
        {"minimum", Res.getString(143), "", ""},
        {"model", Res.getString(144), "", "", null, "true"},
        {"string", Res.getString(146), "", ""},
        {"value", Res.getString(148), "", ""},
        {"borderPainted", Res.getString(141), "", ""},
        {"stringPainted", Res.getString(147), "", ""}
      });
    }
}
