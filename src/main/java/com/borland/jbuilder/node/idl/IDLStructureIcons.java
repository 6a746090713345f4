/*
 * Holds the icons the IDL structure view shows for each element kind, all created once when the
 * class initializes. Four of them (interface, errors, error and parent interface) are cut from the
 * bundled StructureIcons.gif image through an IconFactory; the rest are shared BrowserIcons
 * constants. IDLStructure.getStructureIcon chooses among these fields by element type.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

public class IDLStructureIcons
{
    /**
     * Filled by the image field's initializer, so the class lookup runs once.
     */
    static Class iconsClass;

    /**
     * getResource resolves the relative path against this class's package, so the image must sit
     * in an image folder next to this class.
     */
    private static final Image structureImage = Images.getImage((iconsClass == null ? (iconsClass = classForName("com.borland.jbuilder.node.idl.IDLStructureIcons")) : iconsClass).
                                                                getResource("image/StructureIcons.gif"));
    private static final IconFactory iconFactory = Icons.getIconFactory(structureImage, 16);


    public static final Icon moduleIcon = BrowserIcons.ICON_IDL_MODULE;

    /**
     * The pairs given to getIcon pick positions in the image. Moving pictures within the image
     * means changing these pairs to match.
     */
    public static final Icon interfaceIcon = iconFactory.getIcon(0, 4);

    public static final Icon valueIcon = BrowserIcons.ICON_IDL_VALUE;

    public static final Icon aliasIcon = BrowserIcons.ICON_IDL_ALIAS;

    public static final Icon constIcon = BrowserIcons.ICON_IDL_CONSTANT;

    public static final Icon enumIcon = BrowserIcons.ICON_IDL_ENUM;

    public static final Icon exceptionIcon = BrowserIcons.ICON_IDL_EXCEPTION;

    public static final Icon structIcon = BrowserIcons.ICON_IDL_STRUCT;

    public static final Icon unionIcon = BrowserIcons.ICON_IDL_UNION;

    public static final Icon includeIcon = BrowserIcons.ICON_IDL_INCLUDE;

    public static final Icon errorsIcon = iconFactory.getIcon(2, 5);

    public static final Icon errorIcon = iconFactory.getIcon(3, 5);

    public static final Icon parentInterfaceIcon = iconFactory.getIcon(4, 5);

    public static final Icon parentStructureIcon = BrowserIcons.ICON_IDL_SUPERSTRUCT;

    public static final Icon parentValueIcon = BrowserIcons.ICON_IDL_SUPERVALUE;

    public static final Icon supportValueIcon = BrowserIcons.ICON_IDL_VALID_VALUE;

    public static final Icon operationIcon = BrowserIcons.ICON_IDL_OPERATION;

    public static final Icon initializerIcon = BrowserIcons.ICON_IDL_INITIALIZER;

    public static final Icon attributeIcon = BrowserIcons.ICON_IDL_ATTRIBUTE;

    public static final Icon memberIcon = BrowserIcons.ICON_IDL_MEMBER;

    /**
     * Points at the same BrowserIcons constant as memberIcon.
     */
    public static final Icon umemberIcon = BrowserIcons.ICON_IDL_MEMBER;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, for use inside the static
     * initializer above.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
