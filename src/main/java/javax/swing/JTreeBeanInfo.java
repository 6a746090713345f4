/*
 * Describes JTree as a bean by filling fields inherited from BasicBeanInfo. The constructor
 * resolves and caches the class, marks the bean with a single isContainer attribute, and lists the
 * common component properties followed by tree-specific ones such as cellEditor, model and
 * selectionPaths. Icon paths are derived from beanClass, so they are available only once
 * construction has set it.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JTreeBeanInfo extends BasicBeanInfo implements Serializable {
	/**
	 * Cache for the loaded class, shared by all instances; stays null until a constructor loads
	 * the class successfully.
	 */
	static Class treeClass;

	/**
	 * Class.forName failures surface as NoClassDefFoundError, an unchecked error carrying the
	 * original message, so constructors need no exception handling.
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
		// With beanClass javax.swing.JTree the base path is "beaninfo/images/JTree"; if the class
		// name had no dot, lastIndexOf would return -1 and the +1 would keep the full name.
		String s = (new StringBuilder()).append("beaninfo/images/").append(beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1)).toString();
		// i = 3 gives "beaninfo/images/JTreeMono16.gif"; codes outside 1 to 4 leave the base
		// untouched before ".gif" is added.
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

	public JTreeBeanInfo()
	{
		// The first call stores the loaded class in treeClass as well as beanClass; later calls
		// find it non-null and reuse it.
		beanClass = treeClass != null ? treeClass : (treeClass = loadClass("javax.swing.JTree"));
		namedAttributes = (new Object[][] {
			{
				"isContainer", Boolean.FALSE
			}
		});
		// Each row opens with a name, a description and two empty strings, and may add a
		// null-or-class-name slot and "true"/"false" flags. This table has no "name" row, its
		// autoscrolls row ends with a single "true", and the model row stops at a null fifth slot.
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
				"visible", Res.getString(152), "", "", null, "false", "true"
			}, {
				"alignmentX", Res.getString(120), "", "", null, "true"
			}, {
				"alignmentY", Res.getString(121), "", "", null, "true"
			}, {
				"autoscrolls", Res.getString(122), "", "", null, "true"
			}, {
				"border", Res.getString(124), "", ""
			}, {
				"debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"
			},
			{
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
				"cellEditor", Res.getString(104), "", "", null, "true"
			}, {
				"cellRenderer", Res.getString(105), "", "", null, "true"
			}, {
				"editable", Res.getString(106), "", ""
			}, {
				"invokesStopCellEditing", Res.getString(117), "", "", null, "false", "true"
			}, {
				"largeModel", Res.getString(107), "", "", null, "false", "true"
			}, {
				"model", Res.getString(108), "", "", null
			}, {
				"rootVisible", Res.getString(109), "", ""
			}, {
				"rowHeight", Res.getString(110), "", ""
			}, {
				"scrollsOnExpand", Res.getString(111), "", ""
			}, {
				"selectionModel", Res.getString(112), "", "", null, "true"
			}, {
				"selectionPath", Res.getString(113), "", "", null, "false", "true"
			}, {
				"selectionPaths", Res.getString(114), "", "", null, "false", "true"
			}, {
				"selectionRows", Res.getString(115), "", "", null, "false", "true"
			}, {
				"showsRootHandles", Res.getString(116), "", ""
			}, {
				"visibleRowCount", Res.getString(40), "", "", null, "false", "true"
			}
		});
	}
}
