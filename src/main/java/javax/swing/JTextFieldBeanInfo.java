/*
 * Describes JTextField as a bean by filling fields inherited from BasicBeanInfo. The constructor
 * resolves and caches the class, marks the bean with a single named attribute, and builds the
 * property table: the same rows as the text component description, plus columns,
 * horizontalAlignment and scrollOffset at the end. The icon path is built later from beanClass, so
 * the constructor must run before getDefaultIconResource is called.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JTextFieldBeanInfo extends BasicBeanInfo implements Serializable {
	/**
	 * Filled on the first construction and reused by every later one, so Class.forName is skipped
	 * once a load has succeeded.
	 */
	static Class textFieldClass;

	/**
	 * Converts a failed lookup into NoClassDefFoundError, an unchecked error, so the caller needs
	 * no throws clause or try block.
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
		// Strips the package: "javax.swing.JTextField" becomes "JTextField" because substring
		// starts one past the last dot, giving "beaninfo/images/JTextField".
		String s = (new StringBuilder()).append("beaninfo/images/").append(beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1)).toString();
		// i = 4 gives "beaninfo/images/JTextFieldMono32.gif"; a code outside 1 to 4 falls through
		// the switch unchanged and gives "beaninfo/images/JTextField.gif".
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

	public JTextFieldBeanInfo()
	{
		// The conditional assigns the static field and beanClass in one expression, so the first
		// instance pays for the lookup and later ones reuse the stored class.
		beanClass = textFieldClass != null ? textFieldClass : (textFieldClass = loadClass("javax.swing.JTextField"));
		namedAttributes = (new Object[][] {
			{
				"isContainer", Boolean.FALSE
			}
		});
		// Rows list the property name, its description and two empty strings, sometimes followed
		// by a null or a qualified class name and "true"/"false" flags. The horizontalAlignment
		// row ends after its class name, with no flags.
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
			}, {
				"columns", Res.getString(88), "", ""
			}, {
				"horizontalAlignment", Res.getString(4), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"
			}, {
				"scrollOffset", Res.getString(95), "", ""
			}
		});
	}
}
