/*
 * Supplies bean metadata for JPopupMenu. The constructor fills the inherited beanClass and
 * propertyDescriptors fields with one string row per property. getDefaultIconResource builds an
 * image path from beanClass and a numeric icon kind, so the path follows whatever class the
 * constructor assigned. No named or per-descriptor attributes are set for this class.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JPopupMenuBeanInfo extends BasicBeanInfo  implements Serializable
{
  /**
   * Builds "beaninfo/images/" + simple class name + kind suffix + ".gif"; 46 is the char code of
   * '.', so "javax.swing.JPopupMenu" is cut to "JPopupMenu". Kinds 1 to 4 match the
   * java.beans.BeanInfo icon constants: kind 1 gives "beaninfo/images/JPopupMenuColor16.gif", and
   * any other kind skips the switch and gives "beaninfo/images/JPopupMenu.gif".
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
  
  public JPopupMenuBeanInfo()
    {
      // getDefaultIconResource derives its file name from this class, so it is assigned first.
      beanClass = JPopupMenu.class;
      
      // Each row starts with the property name and its display text from Res.getString; name uses
      // the literal "name" instead. Columns three and four stay empty, and longer rows add a null
      // editor slot followed by "true"/"false" flags. Here the size rows and
      // nextFocusableComponent carry the "false", "true" pair.
      propertyDescriptors = (new String[][]{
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
        {"maximumSize", Res.getString(136), "", "", null, "false", "true"},
        {"minimumSize", Res.getString(137), "", "", null, "false", "true"},
        {"nextFocusableComponent", Res.getString(139), "", "", null, "false", "true"},
        {"opaque", Res.getString(140), "", "", null, "true"},
        {"preferredSize", Res.getString(149), "", "", null, "false", "true"},
        {"requestFocusEnabled", Res.getString(150), "", "", null, "true"},
        {"toolTipText", Res.getString(151), "", ""},
        {"borderPainted", Res.getString(43), "", ""},
        {"selectionModel", Res.getString(46), "", "", null, "true"},
        {"invoker", Res.getString(44), "", "", null, "true"},
        {"lightWeightPopupEnabled", Res.getString(45), "", "", null, "true"}
      });
    }
}
