/*
 * Describes javax.swing.JMenuBar to the BasicBeanInfo base. The constructor sets only beanClass
 * and propertyDescriptors and leaves namedAttributes unassigned, unlike the label and list
 * classes. In its table the maximumSize, minimumSize, preferredSize and nextFocusableComponent
 * rows carry null, "false", "true" where most other tables leave those rows at four entries. The
 * JMenuBarBean group ends with a selectionModel row whose display text is empty.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JMenuBarBeanInfo extends BasicBeanInfo implements Serializable
{
	/**
	 * Caches the JMenuBar class after the first construction so that later instances reuse it.
	 */
	static Class menuBarClass;	//	Load here on demand.

	/**
	 * Class.forName loads and initializes the named class. A missing class surfaces as an Error
	 * instead of a checked exception.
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
	 * Example: with beanClass javax.swing.JMenuBar and ICON_COLOR_32x32, the result is
	 * beaninfo/images/JMenuBarColor32.gif.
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
	 * The conditional both tests and fills the static cache in one expression. The first call
	 * stores the loaded class and each later call reads the cached one.
	 */
	public JMenuBarBeanInfo ()
	{
		//	Initialize to reference the corresponding bean class.
		beanClass = (menuBarClass == null) ? (menuBarClass = classForName ("javax.swing.JMenuBar")) : menuBarClass;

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
			//	JComponentBean
			{"alignmentX", Res.getString (120), "", "", null, "true"},
			{"alignmentY", Res.getString (121), "", "", null, "true"},
			{"autoscrolls", Res.getString (122), "", "", null, "false", "true"},
			{"border", Res.getString (124), "", "", null, "true"},
			{"debugGraphicsOptions", Res.getString (128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"},
																																					//NLS-CHECK_OFF
			{"doubleBuffered", Res.getString (129), "", "", null, "true"},
			{"maximumSize", Res.getString (136), "", "", null, "false", "true"},
			{"minimumSize", Res.getString (137), "", "", null, "false", "true"},
			{"nextFocusableComponent", Res.getString (139), "", "", null, "false", "true"},
			{"opaque", Res.getString (140), "", "", null, "true"},
			{"preferredSize", Res.getString (149), "", "", null, "false", "true"},
			{"requestFocusEnabled", Res.getString (150), "", "", null, "true"},
			{"toolTipText", Res.getString (151), "", ""},
			//	JMenuBarBean
			{"borderPainted", Res.getString (41), "", ""},
			{"margin", Res.getString (42), "", ""},
			{"selectionModel", "", "", "", null, "false", "true"},
		};
	}
}
