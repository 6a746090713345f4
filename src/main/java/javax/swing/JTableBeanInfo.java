/*
 * Supplies bean metadata for JTable. The constructor assigns the inherited beanClass,
 * namedAttributes and propertyDescriptors fields; no per-descriptor attribute array is set.
 * getDefaultIconResource builds a GIF path from the simple name of beanClass and an icon kind. It
 * uses String.concat calls that give the same result as the + form in the other classes. The
 * descriptor table holds the common component rows followed by the table-specific ones, two of
 * which name editor classes.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * Declares no fields of its own; all of its state lives in the inherited fields the constructor
 * assigns.
 */
public class JTableBeanInfo extends BasicBeanInfo  implements Serializable{
/**
 * Returns "beaninfo/images/" + simple class name + suffix + ".gif"; for JTable and kind 1 that is
 * "beaninfo/images/JTableColor16.gif". The name is taken after the last '.', char code 46.
 */
protected String getDefaultIconResource(int iconKind)
{
	// simple class name (package stripped) plus a suffix for the icon kind
	String name = "beaninfo/images/".concat(String.valueOf( beanClass.getName().substring(beanClass.getName().lastIndexOf(46) + 1)));
	// Kinds 1 to 4 match the java.beans.BeanInfo icon constants. Any other value, such as 0, skips
	// every case and leaves "beaninfo/images/JTable" unchanged until ".gif" is added.
	switch(iconKind)
	{
	case 1: 
		// String.valueOf on a non-null String returns that same string, so each of these lines is
		// plain concatenation.
		name = String.valueOf( name).concat("Color16");
		break;

	case 2: 
		name = String.valueOf( name).concat("Color32");
		break;

	case 3: 
		// The mono kinds differ from the color ones only in the word. The size follows the kind's
		// parity: odd kinds 1 and 3 give 16, even kinds 2 and 4 give 32.
		name = String.valueOf( name).concat("Mono16");
		break;

	case 4: 
		name = String.valueOf( name).concat("Mono32");
		break;
	}
	// Appended after the switch for every kind, unknown ones included, so the result always ends
	// in ".gif".
	name = String.valueOf( name).concat(".gif");
	return name;
}

/**
 * Fills the inherited metadata fields with fixed values. Nothing here depends on arguments or
 * runtime state apart from the Res.getString lookups.
 */
public JTableBeanInfo()
{
	// getDefaultIconResource derives the icon path from this class, so "javax.swing.JTable"
	// becomes "JTable" in the file name.
	beanClass = JTable.class;
	// A single named attribute marks JTable as not a container, holding a Boolean rather than a
	// string.
	namedAttributes = new Object[][] {
			                           {
				                            "isContainer", Boolean.valueOf(false)
			                           }};
	// Rows hold name, display text, read method, write method, an optional editor class name, then
	// optional "true"/"false" flags. Columns three and four are empty in every row here.
	// autoResizeMode names AutoResizeModeEditor with nothing after it, and debugGraphicsOptions
	// names DebugGraphicsEditor. Some rows differ from the other classes: name carries null then
	// "true" instead of "false", "true", border has only four columns, and cellEditor ends with
	// "true", "true". As in every table, the second column comes from Res.getString by number,
	// except for name.
	propertyDescriptors = new String[][]
	                                   {
	                                	   {
	                                		   "background", Res.getString(123), "", ""
	                                	   },
	                                	   {
	                                		   "componentOrientation", Res.getString(126), "", "", null, "false", "true"
	                                	   },
	                                	   {
	                                		   "cursor", Res.getString(127), "", "", null, "false", "true"
	                                	   },
	                                	   {
	                                		   "dropTarget", Res.getString(130), "", "", null, "false", "true"
	                                	   },
	                                	   {
	                                		   "enabled", Res.getString(131), "", ""
	                                	   },
	                                	   {
	                                		   "font", Res.getString(132), "", ""
	                                	   },
	                                	   {
	                                		   "foreground", Res.getString(133), "", ""
	                                	   },
	                                	   {
	                                		   "locale", Res.getString(135), "", "", null, "false", "true"
	                                	   },
	                                	   {
	                                		   "name", "name", "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "visible", Res.getString(152), "", "", null, "false", "true"
	                                	   },
	                                	   {
	                                		   "alignmentX", Res.getString(120), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "alignmentY", Res.getString(121), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "autoscrolls", Res.getString(122), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "border", Res.getString(124), "", ""
	                                	   },
	                                	   {
	                                		   "debugGraphicsOptions", Res.getString(128), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"
	                                	   },
	                                	   {
	                                		   "doubleBuffered", Res.getString(129), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "maximumSize", Res.getString(136), "", ""
	                                	   },
	                                	   {
	                                		   "minimumSize", Res.getString(137), "", ""
	                                	   },
	                                	   {
	                                		   "nextFocusableComponent", Res.getString(139), "", ""
	                                	   },
	                                	   {
	                                		   "opaque", Res.getString(140), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "preferredSize", Res.getString(149), "", ""
	                                	   },
	                                	   {
	                                		   "requestFocusEnabled", Res.getString(150), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "toolTipText", Res.getString(151), "", ""
	                                	   },
	                                	   {
	                                		   "autoCreateColumnsFromModel", Res.getString(69), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "autoResizeMode", Res.getString(70), "", "", "com.borland.jbuilder.cmt.editors.AutoResizeModeEditor"
	                                	   },
	                                	   {
	                                		   "cellEditor", Res.getString(71), "", "", null, "true", "true"
	                                	   },
	                                	   {
	                                		   "cellSelectionEnabled", Res.getString(72), "", ""
	                                	   },
	                                	   {
	                                		   "columnModel", Res.getString(74), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "columnSelectionAllowed", Res.getString(73), "", ""
	                                	   },
	                                	   {
	                                		   "gridColor", Res.getString(75), "", ""
	                                	   },
	                                	   {
	                                		   "intercellSpacing", Res.getString(76), "", ""
	                                	   },
	                                	   {
	                                		   "model", Res.getString(77), "", ""
	                                	   },
	                                	   {
	                                		   "rowHeight", Res.getString(78), "", ""
	                                	   },
	                                	   {
	                                		   "rowMargin", Res.getString(79), "", ""
	                                	   },
	                                	   {
	                                		   "rowSelectionAllowed", Res.getString(80), "", ""
	                                	   },
	                                	   {
	                                		   "selectionBackground", Res.getString(35), "", ""
	                                	   },
	                                	   {
	                                		   "selectionForeground", Res.getString(36), "", ""
	                                	   },
	                                	   {
	                                		   "selectionModel", Res.getString(81), "", "", null, "true"
	                                	   },
	                                	   {
	                                		   "showHorizontalLines", Res.getString(82), "", ""
	                                	   },
	                                	   {
	                                		   "showVerticalLines", Res.getString(83), "", ""
	                                	   },
	                                	   {
	                                		   "tableHeader", Res.getString(84), "", "", null, "true"
	                                	   }};
}
}
