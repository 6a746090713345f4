/*
 * Describes javax.swing.JMenuItem to the BasicBeanInfo base with a cached class, an isContainer
 * attribute set to false and a property table. The table matches the menu table up to the armed
 * row, but its model row has a single "true" after the null and its selected row ends at four
 * entries. The JMenuItemBean group adds an accelerator row, and there is no delay row. Icon paths
 * are built from the simple name JMenuItem.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JMenuItemBeanInfo extends BasicBeanInfo implements Serializable
{
	/**
	 * Holds the JMenuItem class after the first construction so later constructors skip
	 * Class.forName.
	 */
	static Class menuItemClass;	//	Load here on demand.

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so callers of the
	 * constructor do not have to handle a checked exception.
	 */
	static Class classForName (String name)
	{
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError (x.getMessage ());
		}
	}

	/**
	 * With beanClass javax.swing.JMenuItem and ICON_COLOR_16x16, the substring after the last dot
	 * is JMenuItem and the result is beaninfo/images/JMenuItemColor16.gif.
	 */
	protected String getDefaultIconResource (int type)
	{
		//	Get the icon file name.
		String key = "beaninfo/images/" + beanClass.getName ().substring (beanClass.getName ().lastIndexOf ('.') + 1);	//NLS-CHECK_OFF

		//	Append a suffix based on the type.
		switch (type)
		{
		// A type outside the four BeanInfo icon constants yields beaninfo/images/JMenuItem.gif
		// with no suffix.
		default:
			break;
		case BeanInfo.ICON_COLOR_16x16:
			key += "Color16";	//NLS-CHECK_OFF
			break;
		case BeanInfo.ICON_COLOR_32x32:
			key += "Color32";	//NLS-CHECK_OFF
			break;
		case BeanInfo.ICON_MONO_16x16:
			key += "Mono16";	//NLS-CHECK_OFF
			break;
		// Being the last case, it needs no break to leave the switch.
		case BeanInfo.ICON_MONO_32x32:
			key += "Mono32";	//NLS-CHECK_OFF
		}

		//	Append ".gif" and return the string.
		return key + ".gif";	//NLS-CHECK_OFF
	}

	/**
	 * The armed row names isArmed and setArmed in its third and fourth entries, where every other
	 * row leaves them empty. The mnemonic row pads with nulls so that "int.class" sits in the
	 * eighth slot.
	 */
	public JMenuItemBeanInfo ()
	{
		//	Initialize to reference the corresponding bean class.
		beanClass = (menuItemClass == null) ? (menuItemClass = classForName ("javax.swing.JMenuItem")) : menuItemClass;

		//	Specify the default attributes.
		namedAttributes = new Object [][]
		{
			{"isContainer", Boolean.FALSE},	//	JMenuItem is not a container.
		};

		//	Specify the default property descriptors.
		propertyDescriptors = new String[][]
		{
			//	ComponentBean
			{"background", Res.getString (123), "", ""},
			{"componentOrientation", Res.getString (126), "", "", null, "false", "true"},
			{"cursor", "cursor", "", "", null, "false", "true"},
			{"dropTarget", Res.getString (130), "", "", null, "false", "true"},
			{"enabled", Res.getString (131), "", ""},
			{"font", Res.getString (132), "", ""},
			{"foreground", Res.getString (133), "", ""},
			{"locale", "locale", "", "", null, "false", "true"},
			{"name", "name", "", "", null, "false", "true"},
			{"visible", Res.getString (152), "", "", null, "false", "true"},
			//	JComponentBean
			{"alignmentX", Res.getString (120), "", "", null, "true"},
			{"alignmentY", Res.getString (121), "", "", null, "true"},
			{"autoscrolls", Res.getString (122), "", "", null, "false", "true"},
			{"border", Res.getString (124), "", "", null, "true"},
			{"debugGraphicsOptions", Res.getString (128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"},
																																					//NLS-CHECK_OFF
			{"doubleBuffered", Res.getString (129), "", "", null, "true"},
			{"maximumSize", Res.getString (136), "", ""},
			{"minimumSize", Res.getString (137), "", ""},
			{"nextFocusableComponent", Res.getString (139), "", ""},
			{"opaque", Res.getString (140), "", "", null, "true"},
			{"preferredSize", Res.getString (149), "", ""},
			{"requestFocusEnabled", Res.getString (150), "", "", null, "true"},
			{"toolTipText", Res.getString (151), "", ""},
			//	AbstractButtonBean
			{"actionCommand", Res.getString (0), "", ""},
			{"borderPainted", Res.getString (125), "", "", null, "true"},
			{"contentAreaFilled", Res.getString (1), "", "", null, "true"},
			{"disabledIcon", Res.getString (2), "", ""},
			{"disabledSelectedIcon", Res.getString (13), "", ""},
			{"focusPainted", Res.getString (3), "", ""},
			{"horizontalAlignment", Res.getString (4), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			{"horizontalTextPosition", Res.getString (5), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			{"icon", Res.getString (6), "", ""},
			{"margin", Res.getString (7), "", ""},
			{"mnemonic", Res.getString (8), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"},	//NLS-CHECK_OFF
			{"model", Res.getString (138), "", "", null, "true"},
			{"pressedIcon", Res.getString (9), "", ""},
			{"rolloverEnabled", Res.getString (10), "", ""},
			{"rolloverIcon", Res.getString (11), "", ""},
			{"rolloverSelectedIcon", Res.getString (12), "", ""},
			{"selected", Res.getString (14), "", ""},
			{"selectedIcon", Res.getString (15), "", ""},
			{"text", Res.getString (16), "", ""},
			{"verticalAlignment", Res.getString (17), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			{"verticalTextPosition", Res.getString (18), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			//	JMenuItemBean
			{"armed", Res.getString (118), "isArmed", "setArmed"},
			{"accelerator", Res.getString (19), "", ""},
		};
	}
}
