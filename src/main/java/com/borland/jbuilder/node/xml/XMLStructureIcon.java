/*
 * Loads one icon image when the class is first used and cuts from it the four node icons returned
 * by XMLStructure.getStructureIcon.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public class XMLStructureIcon {
  public static final Icon errorFolderIcon;
  public static final Icon errorIcon;
  public static final Icon attributeIcon;
  public static final Icon elementIcon;
  private static final com.borland.primetime.util.Icons.IconFactory iconFactory;

  static  {
    Image image = Images.getImage(XMLStructureIcon.class.getResource("image/StructureIcons.gif"));
    iconFactory = Icons.getIconFactory(image, 16);
    elementIcon = iconFactory.getIcon(7, 0);
    attributeIcon = iconFactory.getIcon(7, 1);
    errorIcon = iconFactory.getIcon(3, 5);
    errorFolderIcon = iconFactory.getIcon(2, 5);
  }
}
