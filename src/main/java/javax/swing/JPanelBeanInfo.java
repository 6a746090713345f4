/*
 * Describes javax.swing.JPanel to the BasicBeanInfo base. The constructor sets beanClass from a
 * static cache and fills propertyDescriptors, but it does not assign namedAttributes. Its table
 * holds the component and JComponent rows plus a ContainerBean group with a single layout row.
 * getDefaultIconResource maps the simple name JPanel and an icon type to a gif path under
 * beaninfo/images.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JPanelBeanInfo extends BasicBeanInfo implements Serializable
{
	/**
	 * Null until the first JPanelBeanInfo is built; after that, every instance reuses the class
	 * stored here.
	 */
	static Class panelClass;	//	Load here on demand.

	/**
	 * Converts a failed lookup into NoClassDefFoundError with the same message, so no checked
	 * exception escapes.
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
	 * Example: JPanel with ICON_MONO_32x32 gives beaninfo/images/JPanelMono32.gif.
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
		case BeanInfo.ICON_MONO_32x32:
			key += "Mono32";	//NLS-CHECK_OFF
		}

		//	Append ".gif" and return the string.
		return key + ".gif";	//NLS-CHECK_OFF
	}

	/**
	 * The layout row comes between the ComponentBean and JComponentBean groups and has only four
	 * entries.
	 */
	public JPanelBeanInfo ()
	{
		//	Initialize to reference the corresponding bean class.
		beanClass = (panelClass == null) ? (panelClass = classForName ("javax.swing.JPanel")) : panelClass;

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
			{"name", "name", "", "", null, "false", "true"},
			{"visible", Res.getString (152), "", "", null, "false", "true"},
			//	ContainerBean
			{"layout", Res.getString (134), "", ""},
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
		};
	}
}
