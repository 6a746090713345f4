/*
 * Describes JToolBar as a bean through the fields BasicBeanInfo provides. The constructor caches
 * the class, sets one attribute entry listing enumeration values, and fills the property table,
 * putting orientation first and ending with toolbar-specific rows. Unlike the other bean-info
 * classes here, it sets no isContainer named attribute.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JToolBarBeanInfo extends BasicBeanInfo
	implements Serializable
{
	/**
	 * Lazily filled on the first construction and kept for the lifetime of the class, so later
	 * instances do not reload.
	 */
	static Class toolBarClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, which lets it be
	 * used in an expression without a checked exception.
	 */
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	protected String getDefaultIconResource(int i)
	{
		// For "javax.swing.JToolBar" the text after the last dot yields
		// "beaninfo/images/JToolBar"; codes 1 to 4 then add a suffix, for example 2 gives
		// "beaninfo/images/JToolBarColor32.gif", and other codes add only ".gif".
		String s = (new StringBuilder()).append("beaninfo/images/").append(beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1)).toString();
		switch(i)
		{
		case 1: // '\001'
			s = (new StringBuilder()).append(s).append("Color16").toString();
			break;

		case 2: // '\002'
			s = (new StringBuilder()).append(s).append("Color32").toString();
			break;

		case 3: // '\003'
			s = (new StringBuilder()).append(s).append("Mono16").toString();
			break;

		case 4: // '\004'
			s = (new StringBuilder()).append(s).append("Mono32").toString();
			break;
		}
		return (new StringBuilder()).append(s).append(".gif").toString();
	}

	public JToolBarBeanInfo()
	{
		beanClass = toolBarClass != null ? toolBarClass : (toolBarClass = loadClass("javax.swing.JToolBar"));
		// The values come in groups of three: a label, an Integer, and the matching constant's
		// qualified name as text. The numbers 0 and 1 are the Swing HORIZONTAL and VERTICAL
		// values.
		propertyDescriptorAttributes = (new Object[][] {
			{
				"enumerationValues", new Object[] {
					"HORIZONTAL", new Integer(0), "JToolBar.HORIZONTAL", "VERTICAL", new Integer(1), "JToolBar.VERTICAL"
				}
			}
		});
		// Compared with the other bean-info classes, border, margin and borderPainted carry a
		// "true" flag, and maximumSize, minimumSize, preferredSize and nextFocusableComponent
		// carry "false", "true". The enabled row uses a literal description.
		propertyDescriptors = (new String[][] {
			{
				"orientation", Res.getString(103), "", ""
			}, {
				"background", Res.getString(123), "", ""
			}, {
				"componentOrientation", Res.getString(126), "", "", null, "false", "true"
			}, {
				"cursor", Res.getString(127), "", "", null, "false", "true"
			}, {
				"dropTarget", Res.getString(130), "", "", null, "false", "true"
			}, {
				"enabled", "enable or disable component", "", ""
			}, {
				"font", Res.getString(132), "", ""
			}, {
				"foreground", Res.getString(133), "", ""
			}, {
				"locale", Res.getString(135), "", "", null, "false", "true"
			}, {
				"name", "name", "", "", null, "false", "true"
			}, {
				"visible", Res.getString(152), "", "", null, "false", "true"
			}, {
				"alignmentX", Res.getString(120), "", "", null, "true"
			}, {
				"alignmentY", Res.getString(121), "", "", null, "true"
			}, {
				"autoscrolls", Res.getString(122), "", "", null, "false", "true"
			}, {
				"border", Res.getString(124), "", "", null, "true"
			}, {
				"debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"
			}, {
				"doubleBuffered", Res.getString(129), "", "", null, "true"
			}, {
				"maximumSize", Res.getString(136), "", "", null, "false", "true"
			}, {
				"minimumSize", Res.getString(137), "", "", null, "false", "true"
			}, {
				"nextFocusableComponent", Res.getString(139), "", "", null, "false", "true"
			}, {
				"opaque", Res.getString(140), "", "", null, "true"
			}, {
				"preferredSize", Res.getString(149), "", "", null, "false", "true"
			}, {
				"requestFocusEnabled", Res.getString(150), "", "", null, "true"
			}, {
				"toolTipText", Res.getString(151), "", ""
			}, {
				"borderPainted", Res.getString(100), "", "", null, "true"
			}, {
				"margin", Res.getString(102), "", "", null, "true"
			}, {
				"floatable", Res.getString(101), "", ""
			}
		});
	}
}
