/*
 * Supplies the descriptive texts for the Swing bean properties as one ordered string array
 * assigned to the strings field inherited from StringArrayResourceBundle. Each text is found by
 * its zero-based position, so order carries meaning. The numbers the bean-info classes pass to
 * Res.getString line up with these positions: 85 holds "caret", 123 "background color", 152
 * "visibility state".
 */
package javax.swing;

import com.borland.jb.util.StringArrayResourceBundle;

/**
* This is a string table for the javax.swing package.
*/
public class ResTable extends StringArrayResourceBundle {
	/**
	 * All work happens in construction: the array is built once per instance and stored in the
	 * inherited field, and nothing else in this class changes it. Removing or inserting an entry
	 * shifts the index of every later string.
	 */
	public ResTable() {
		// Runs from index 0 to index 154, grouped ten to a source row except for two shorter rows.
		// Some texts repeat, for example "index of selected item" at both 25 and 37, so lookups
		// must go by position, not by text. Appending new strings at the end leaves existing
		// indices unchanged.
		strings = (new String[] {
			"action command string", "paint content area or leave transparent", "icon for disabled state", "paint visual focus state", "horizontal alignment of icon and text", "horizontal position of text relative to icon", "default icon", "space between border and label", "activating mnemonic key", "icon for pressed state",
			"enable visual rollover effects", "icon for rollover state", "icon for selected, rollover state", "icon for selected, disabled state", "selected state", "icon for selected state", "display text", "vertical alignment of icon and text", "vertical position of text relative to icon", "The keystroke combination which will invoke the JMenuItem's actionlisteners without navigating the menu hierarchy",
			"selection editor", "enable lightweight popup", "maximum visible rows", "popup visible state", "drop down cell renderer", "index of selected item", "selected item", "displayed mnemonic key", "pixel gap between icon and text", "component focused on mnemonic keypress",
			"label's text", "fixed cell height", "fixed cell width", "sample string of typical width/height", "cell renderer", "selection background color", "selection foreground color", "index of selected item", "selection mode", "list selection model",
			"visible rows", "Whether the menubar's border will be painted.", "The margin between the menubar's border and its menus.", "Is the border of the popup menu painted", "The invoking component for the popup menu", "Determines whether lightweight popups are used when possible", "The selection model for the popup menu", "The column header child for this scrollpane", "The horizontal scrollbar.", "The scrollpane scrollbar policy",
			"The row header child for this scrollpane", "The vertical scrollbar.", "The scrollpane vertical scrollbar policy", "The viewport child for this scrollpane", "The border around the viewport.", "The component below, or to the right of the divider.", "Whether or not the child components are continuously redisplayed and layed out during user intervention.", "The location of the divider.", "The size of the divider.", "The last location the divider was at.",
			"The component to the left (or above) the divider.", "UI widget on the divider to quickly expand/collapse the divider.", "The orientation, or how the splitter is divided.", "The component to the right (or below) the divider.", "The component above, or to the left of the divider.", "The tabbedpane's selected component.", "The tabbedpane's selected tab index.", "The tabbedpane's SingleSelectionModel.", "The tabbedpane's tab placement.", "automatically create table column model",
			"automatic column resizing policy", "current table cell editor", "allow single cell selection", "allow columns to be selected", "table column model", "grid line color", "margin between cells", "The TableModel that is the source of the data for this view.", "height of each row",
			"margin between rows", "allow rows to be selected", "table's row selection model", "show horizontal grid lines", "show vertical grid lines", "table column header", "caret", "color of text insertion caret", "position of text insertion caret", "number of columns to display",
			"color of disabled text", "document model", "allow editing", "mnemonic key", "highlighter", "keymap", "offset (in pixels) from visible edge", "color of selection", "last selected character position", "first selected character position",
			"color of selected text", "Does the toolbar paint its borders?", "Can the toolbar be made to float by the user?", "The margin between the toolbar's border and contents", "The current orientation of the toolbar", "tree cell editor", "tree cell renderer", "Whether the tree is editable.", "large tree model", "The TreeModel that will provide the data.",
			"display tree root node", "tree row height", "scroll on node expansion", "tree selection model", "tree selection path", "tree selection paths", "tree selection rows", "display root handles", "stops cell editing", "Mouse release will fire an action event",
			"The delay between menu selection and making the popup menu visible", "preferred horizontal alignment", "preferred vertical alignment", "automatically scrolls contents when dragged", "background color", "border (insets)", "paint border", "language-sensitive component orientation", "cursor", "diagnostic options for debugging graphics",
			"use offscreen painting buffer", "drop target", "enable or disable component", "font used for painting", "foreground color", "layout manager", "locale", "maximum size", "minimum size", "model",
			"next component to receive focus", "opaque or transparent", "Whether the progress bar should paint its border.", "The model's maximum value.", "The model's minimum value.", "The data model used by the JProgressBar.", "Set the progress bar's orientation.", "The value of the Progress String.", "Whether the progress bar will render a string.", "The model's current value.",
			"preferred size", "can obtain focus by calling requestFocus()", "text to display in tool tip", "visibility state", "The client area of the frame where child components are normally inserted.", "The frame's default close operation."
		});
	}
}
