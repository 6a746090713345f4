/*
 * Describes javax.swing.JLabel to the BasicBeanInfo base by filling three inherited fields in the
 * constructor. It loads the label class once into a static cache and stores it in beanClass, then
 * marks the bean as not a container through namedAttributes. It fills propertyDescriptors with one
 * string row per property, grouped under the ComponentBean, JComponentBean and JLabelBean
 * headings. getDefaultIconResource reads the beanClass set by the constructor and turns the simple
 * class name plus an icon type into a gif path under beaninfo/images.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JLabelBeanInfo extends BasicBeanInfo implements Serializable
{
	/**
	 * Shared by every instance: it is null until the first constructor call and then holds the
	 * loaded JLabel class, so later instances skip the name lookup.
	 */
	static Class labelClass;	//	Load here on demand.

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so the constructor can load a class by name without declaring or catching an
	 * exception.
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
	 * lastIndexOf('.') + 1 skips the package part, so javax.swing.JLabel gives
	 * beaninfo/images/JLabel, and ICON_COLOR_16x16 then yields beaninfo/images/JLabelColor16.gif;
	 * a name with no dot gives -1 + 1 = 0 and keeps the whole name.
	 */
	protected String getDefaultIconResource (int type)
	{
		//	Get the icon file name.
		String key = "beaninfo/images/" + beanClass.getName ().substring (beanClass.getName ().lastIndexOf ('.') + 1);	//NLS-CHECK_OFF

		//	Append a suffix based on the type.
		switch (type)
		{
		// A type matching none of the four constants adds no suffix, giving
		// beaninfo/images/JLabel.gif. Listing default first changes nothing, because every case
		// below either breaks or is the last one.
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
	 * Every row starts with the property name and its display text, and the name row uses the
	 * literal "name" instead of a Res lookup. In the displayedMnemonic row the two nulls after the
	 * editor class pad the row so that "int.class" lands in the eighth position.
	 */
	public JLabelBeanInfo ()
	{
		//	Initialize to reference the corresponding bean class.
		beanClass = (labelClass == null) ? (labelClass = classForName ("javax.swing.JLabel")) : labelClass;

		//	Specify the default attributes.
		namedAttributes = new Object [][]
		{
			{"isContainer", Boolean.FALSE},	//	JLabel is not a container.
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
			//	JLabelBean
			{"disabledIcon", Res.getString (2), "", ""},
			{"displayedMnemonic", Res.getString (27), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"},	//NLS-CHECK_OFF
			{"horizontalAlignment", Res.getString (4), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
			{"horizontalTextPosition", Res.getString (5), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			{"icon", Res.getString (6), "", ""},
			{"iconTextGap", Res.getString (28), "", ""},
			{"labelFor", Res.getString (29), "", ""},
			{"text", Res.getString (30), "", ""},
			{"verticalAlignment", Res.getString (17), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
																																					//NLS-CHECK_OFF
			{"verticalTextPosition", Res.getString (18), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"},
																																					//NLS-CHECK_OFF
		};
	}
}
