/*
 * Describes javax.swing.JList to the BasicBeanInfo base in the same pattern as the other swing
 * BeanInfo classes: a cached class in beanClass, an isContainer attribute set to false, and a
 * string table of property rows. The table has no name row. Its autoscrolls and border rows carry
 * fewer trailing entries than in the label table. It ends with a JListBean group covering cells,
 * model and selection. Icon paths are derived from the simple name JList.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JListBeanInfo extends BasicBeanInfo implements Serializable
{
	/**
	 * Null until the first instance is built, then reused by every later constructor call.
	 */
	static Class listClass;	//	Load here on demand.

	/**
	 * Wraps the checked lookup failure in NoClassDefFoundError so that the constructor needs no
	 * throws clause.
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
	 * For javax.swing.JList and ICON_MONO_32x32, the key grows from beaninfo/images/JList to
	 * beaninfo/images/JListMono32, and the method returns beaninfo/images/JListMono32.gif.
	 */
	protected String getDefaultIconResource (int type)
	{
		//	Get the icon file name.
		String key = "beaninfo/images/" + beanClass.getName ().substring (beanClass.getName ().lastIndexOf ('.') + 1);	//NLS-CHECK_OFF

		//	Append a suffix based on the type.
		switch (type)
		{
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
		// This is the last case in the switch, so control leaves the switch here without a break.
		case BeanInfo.ICON_MONO_32x32:
			key += "Mono32";	//NLS-CHECK_OFF
		}

		//	Append ".gif" and return the string.
		return key + ".gif";	//NLS-CHECK_OFF
	}

	/**
	 * Row widths vary from four to six strings. The selectionMode row puts ListSelectionModeEditor
	 * in the fifth slot, while the selectionModel and cellRenderer rows put null there and add a
	 * single "true" after it.
	 */
	public JListBeanInfo ()
	{
		//	Initialize to reference the corresponding bean class.
		beanClass = (listClass == null) ? (listClass = classForName ("javax.swing.JList")) : listClass;

		//	Specify the default attributes.
		namedAttributes = new Object [][]
		{
			{"isContainer", Boolean.FALSE},	//	JList is not a container.
		};

		//	Specify the default property descriptors.
		propertyDescriptors = new String[][]
		{
			//	ComponentBean
			{"background", Res.getString (123), "", ""},
			{"componentOrientation", Res.getString (126), "", "", null, "false", "true"},
			{"cursor", Res.getString (127), "", "", null, "false", "true"},
			{"dropTarget", Res.getString (130), "", "", null, "false", "true"},
			{"enabled", Res.getString (131), "", ""},
			{"font", Res.getString (132), "", ""},
			{"foreground", Res.getString (133), "", ""},
			{"locale", Res.getString (135), "", "", null, "false", "true"},
			{"visible", Res.getString (152), "", "", null, "false", "true"},
			//	JComponentBean
			{"alignmentX", Res.getString (120), "", "", null, "true"},
			{"alignmentY", Res.getString (121), "", "", null, "true"},
			{"autoscrolls", Res.getString (122), "", "", null, "true"},
			{"border", Res.getString (124), "", ""},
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
			//	JListBean
			{"cellRenderer", Res.getString (34), "", "", null, "true"},
			{"fixedCellHeight", Res.getString (31), "", ""},
			{"fixedCellWidth", Res.getString (32), "", ""},
			{"model", Res.getString (138), "", ""},
			{"prototypeCellValue", Res.getString (33), "", ""},
			{"selectedIndex", Res.getString (37), "", ""},
			{"selectionBackground", Res.getString (35), "", ""},
			{"selectionForeground", Res.getString (36), "", ""},
			{"selectionMode", Res.getString (38), "", "", "com.borland.jbuilder.cmt.editors.ListSelectionModeEditor"},
																																					//NLS-CHECK_OFF
			{"selectionModel", Res.getString (39), "", "", null, "true"},
			{"visibleRowCount", Res.getString (40), "", ""},
		};
	}
}
