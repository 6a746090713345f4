/*
 * Loads the structure icon strip image from a resource next to this class, slices it into 16-pixel
 * cells through an icon factory, and takes four icons from fixed row and column positions. The
 * static initializer builds them once, when the class is loaded, and they are then shared as
 * constants.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public class HTMLStructureIcon {
    public static final Icon errorFolderIcon, errorIcon, attributeIcon, elementIcon;

    private static final Icons.IconFactory iconFactory;

    static {
        Image structureImage = Images.getImage(HTMLStructureIcon.class.getResource("image/StructureIcons.gif"));
        iconFactory = Icons.getIconFactory(structureImage, 16);
        elementIcon = iconFactory.getIcon(7, 0);
        attributeIcon = iconFactory.getIcon(7, 1);
        errorIcon = iconFactory.getIcon(3, 5);
        errorFolderIcon = iconFactory.getIcon(2, 5);
    }
}
