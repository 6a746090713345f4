/*
 * Describes the Swing text component as a bean by filling fields inherited from BasicBeanInfo. The
 * constructor first resolves and caches the bean class, then sets one named attribute and a table
 * of property rows whose descriptions come from Res.getString by number. getDefaultIconResource
 * reads beanClass, so it relies on the constructor having already run.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JTextComponentBeanInfo extends BasicBeanInfo implements Serializable {
	/**
	 * Static cache shared by all instances: null until the first constructor loads the class,
	 * after which later constructions skip the lookup.
	 */
	static Class textComponentClass;

	/**
	 * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError with the
	 * same message, so the lookup can sit inside the constructor's assignment expression.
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
		// Keeps only the simple class name: for javax.swing.text.JTextComponent the text after the
		// last dot gives "beaninfo/images/JTextComponent"; a name without a dot gives -1 + 1 = 0
		// and is kept whole.
		String s = (new StringBuilder()).append("beaninfo/images/").append(beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1)).toString();
		// Codes 1 to 4 add a suffix, so i = 1 yields "beaninfo/images/JTextComponentColor16.gif";
		// any other code adds nothing and yields "beaninfo/images/JTextComponent.gif".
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

	public JTextComponentBeanInfo()
	{
		beanClass = textComponentClass != null ? textComponentClass : (textComponentClass = loadClass("javax.swing.text.JTextComponent"));
		namedAttributes = (new Object[][] {
			{
				"isContainer", Boolean.FALSE
			}
		});
		// Every row starts with a property name, a description and two empty strings; longer rows
		// add a fifth slot that is null or a qualified class name, then one or two "true"/"false"
		// flags. The "name" row holds the literal text "name" instead of a looked-up description.
		propertyDescriptors = (new String[][] {
			{
				"background", Res.getString(123), "", ""
			}, {
				"componentOrientation", Res.getString(126), "", "", null, "false", "true"
			}, {
				"cursor", Res.getString(127), "", "", null, "false", "true"
			}, {
				"dropTarget", Res.getString(130), "", "", null, "false", "true"
			}, {
				"enabled", Res.getString(131), "", ""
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
				"border", Res.getString(124), "", ""
			}, {
				"debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"
			}, {
				"doubleBuffered", Res.getString(129), "", "", null, "true"
			}, {
				"maximumSize", Res.getString(136), "", ""
			}, {
				"minimumSize", Res.getString(137), "", ""
			}, {
				"nextFocusableComponent", Res.getString(139), "", ""
			}, {
				"opaque", Res.getString(140), "", "", null, "true"
			}, {
				"preferredSize", Res.getString(149), "", ""
			}, {
				"requestFocusEnabled", Res.getString(150), "", "", null, "true"
			}, {
				"toolTipText", Res.getString(151), "", ""
			}, {
				"caret", Res.getString(85), "", "", null, "false", "true"
			}, {
				"caretColor", Res.getString(86), "", ""
			}, {
				"caretPosition", Res.getString(87), "", ""
			}, {
				"disabledTextColor", Res.getString(89), "", ""
			}, {
				"document", Res.getString(90), "", "", null, "true"
			}, {
				"editable", Res.getString(91), "", ""
			}, {
				"focusAccelerator", Res.getString(92), "", ""
			}, {
				"highlighter", Res.getString(93), "", "", null, "false", "true"
			}, {
				"keymap", Res.getString(94), "", "", null, "false", "true"
			}, {
				"margin", Res.getString(7), "", ""
			}, {
				"selectedTextColor", Res.getString(99), "", ""
			}, {
				"selectionColor", Res.getString(96), "", ""
			}, {
				"selectionEnd", Res.getString(97), "", ""
			}, {
				"selectionStart", Res.getString(98), "", ""
			}, {
				"text", Res.getString(16), "", ""
			}
		});
	}
}
