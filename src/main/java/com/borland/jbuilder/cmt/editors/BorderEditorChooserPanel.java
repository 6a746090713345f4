/*
 * Lets the user pick a Swing border's style, colors, insets, title and an optional inner compound
 * border, shows a live preview, and produces both a live Border and matching Java source. The
 * constructor builds the widgets and the table's column model, lays them out with buildLayout, and
 * calls init once a property state exists. init creates the color, width and icon editor states
 * and seeds them with colors from a default lowered bevel. loadFromBorder then parses the current
 * border and its source expression back into the widgets and snapshots them for isDirty. The style
 * radio buttons drive itemStateChanged, which swaps the property table's model. getLiveValue
 * assembles a Border from the widgets, while getValue builds the same shape as source text; both
 * share formatInsets, padBorder and padSource to read the four inset fields.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbValue;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.inspector.PropertyNameRenderer;
import com.borland.jbuilder.designer.inspector.PropertyValueChoiceEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueOutEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueRenderer;
import com.borland.jbuilder.designer.inspector.PropertyValueTextEditor;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotTags;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A UI to select a border and its characteristics.
 **/
public class BorderEditorChooserPanel extends JPanel implements ItemListener {

	/**
	 * Set by init so that its setup runs only once, even if init is called again after the
	 * constructor.
	 */
	boolean initialized;

	JTable propertyTable;
	JScrollPane tableScroll;
	
	//the various editors

	EditorPropertyState widthState, iconState, shadowOuterState, shadowInnerState, highlightOuterState, highlightState;
	/**
	 * One table model per border style. Their rows hold the shared EditorPropertyState objects, so
	 * highlightState appears in several models, and an edit made under one style shows under the
	 * others.
	 */
	DefaultTableModel bevelModel, matteModel, iconModel, lineModel, emptyModel, etchedModel;
	PropertyValueTextEditor textEditor;
	PropertyValueOutEditor outEditor;
	PropertyValueChoiceEditor choiceEditor;
	DesignerViewer viewer;
	FocusListener focusHandler;
	MouseListener mouseHandler;
	ButtonModel initialTypeSelection; //facilitates isDirty()
	ButtonModel initialTitleSelection; //facilitates isDirty()

	//Swatch

	GridBagLayout swatchLayout;
	/**
	 * Flipped by toggleSwatch, which decides whether the preview label paints its darker
	 * background behind the border.
	 */
	boolean swatchOpaque;
	JLabel swatchLabel;
	JPanel swatchPanel;

	//title panel
	GridLayout titleLayout;
	JRadioButton titleNoneRadio, titleCustomRadio, titleSubcomponentRadio;
	TitledBorder titleBorder;
	JPanel titlePanel;

	//inset panel
	JLabel rightSpacer, leftSpacer;
	JTextField leftField, rightField, bottomField, topField;
	JLabel middleLabel;
	/**
	 * Component passed to the border color getters. init falls back to this panel when the
	 * subcomponent's live instance is not a Component.
	 */
	Object liveInstance;
	GridLayout tableLayout;
	/**
	 * Snapshot of the icon editor's text, compared by isDirty.
	 */
	String editorText;

	/**
	 * Snapshot of the compound combo's index, compared by isDirty.
	 */
	int selectedIndex;
	/**
	 * Snapshots of the four inset fields' text, taken at the end of loadFromBorder for isDirty.
	 */
	String rightText, leftText, bottomText, topText;

	//jotEditors
	PropertyEditor integerEditor;
	SubcomponentChoiceEditor subcomponentEditor;
	IconEditor iconEditor;
	JLabel spareLabel;
	/**
	 * Snapshots of the four color values. isDirty compares them by reference, not by equals.
	 */
	Object savedShadowOuter, savedShadowInner, savedHighlightOuter, savedHighlight;
	Border tableBorder;
	JPanel tablePanel;
	/**
	 * Set by removeNotify and reported by isDisposed.
	 */
	boolean disposed;
	/**
	 * Sticky flag: once true, isDirty returns it without comparing anything again.
	 * itemStateChanged sets it on every style selection.
	 */
	boolean dirty;
	BorderEditor editor;
	/**
	 * Source text that getValue keeps instead of writing it, used when neither the custom nor the
	 * subcomponent title option is selected.
	 */
	String pendingSource;
	/**
	 * Named subcomponent that holds the edited border, found by loadFromBorder. It stays null when
	 * the border was written inline, and it disables the subcomponent title option.
	 */
	CmtSubcomponent subcomponent;
	CmtPropertyState propertyState;
	/**
	 * Border being edited. The constructor reads it from the editor, and getLiveValue and getValue
	 * reset it before building a new one.
	 */
	Border border;
	JRadioButton raisedRadio, loweredRadio;
	JPanel typePanel;
	/**
	 * A default etched border and a lowered bevel border, used only to look up default colors for
	 * a component.
	 */
	EtchedBorder etchedBorder;
	BevelBorder bevelBorder;
	JTextField titleField;
	String titleText;
	JLabel leftLabel, rightLabel;
	GridBagLayout insideLayout;
	JLabel titleLabel;
	GridBagLayout outerLayout;
	GridLayout typeLayout, styleLayout;
	JRadioButton iconMatteRadio, matteRadio, lineRadio, bevelRadio, etchedRadio, emptyRadio;
	JPanel stylePanel, insidePanel;
	TitledBorder insideBorder;
	JLabel choiceLabel, bottomLabel, topLabel;
	/**
	 * Index 0 means no compound border. Each later entry is a subcomponent name whose live
	 * instance becomes the inside border.
	 */
	JComboBox compoundCombo;
	ButtonGroup titleGroup, typeGroup, styleGroup;
	
	BorderLayout borderLayout = new BorderLayout();

	final static String defaultTypeName = "Border";

	/**
	 * Called on loss of focus. Ensures that the text of the field can be parsed with
	 * Integer.parseInt(); otherwise the text is reset to "0" and a beep is sounded.
	 **/
	void validateInsetField(FocusEvent fe) {
		// The cast holds because buildLayout attaches focusHandler only to the four inset text
		// fields.
		JTextField tf = (JTextField) fe.getComponent();
		try {
			Integer.parseInt(tf.getText());
		}
		catch (NumberFormatException nfe) {
			// An unparseable entry such as "12a" becomes "0" with a beep. formatInsets would also
			// read it as 0, but the field then shows the value that is actually used.
			tf.setText("0");
			this.getToolkit().beep();
		}
		return;
	}

	/**
	 * Called when the swatch panel is clicked.  Toggles the opacity of the preview label
	 * and refreshes the preview border.
	 **/
	void toggleSwatch(MouseEvent me) {
		// The event is not read, so loadFromBorder calls this with null just to refresh the
		// preview.
		swatchOpaque = !swatchOpaque;
		swatchLabel.setOpaque(swatchOpaque);
		// Rebuilds the whole border from the current widgets, so the preview always reflects them
		// and not a cached border.
		swatchPanel.setBorder(getLiveValue());
		swatchPanel.validate();
		return;
	}

	/**
	 * Switches the property table to the model of the selected border style and
	 * enables the type buttons for the styles that use them.
	 **/
	public void itemStateChanged(ItemEvent ie) {
		// A ButtonGroup change fires DESELECTED for the old button and SELECTED for the new one.
		// Ignoring the first keeps it to one model switch per change.
		if (ie.getStateChange() != ItemEvent.SELECTED)
			return;
		// Drops any open cell editor before the model is swapped, so that it cannot write into a
		// row of the new model.
		if (propertyTable.isEditing())
			propertyTable.removeEditor();
		// The listener is registered on the radio buttons' models, not on the buttons, so the
		// event source is compared with getModel().
		if (ie.getSource() == emptyRadio.getModel()) {
			propertyTable.setModel(emptyModel);
			raisedRadio.setEnabled(false);
			loweredRadio.setEnabled(false);
		}
		else if (ie.getSource() == lineRadio.getModel()) {
			propertyTable.setModel(lineModel);
			// highlightState is shared by the line, matte, etched and bevel models, so its display
			// name is reset for each style.
			highlightState.setName(Resources.getString(35));
			raisedRadio.setEnabled(false);
			loweredRadio.setEnabled(false);
		}
		else if (ie.getSource() == etchedRadio.getModel()) {
			propertyTable.setModel(etchedModel);
			raisedRadio.setEnabled(true);
			loweredRadio.setEnabled(true);

			// Reloads the two shared color states from the default etched border as painted on
			// liveInstance. Under this style highlightOuterState carries the shadow color. Any
			// failure leaves the previous colors in place.
			try {
				Color color;

				color = etchedBorder.getHighlightColor((Component) liveInstance);
				highlightState.setValue(color);
				color = etchedBorder.getShadowColor((Component) liveInstance);

				highlightOuterState.setValue(color);
				highlightState.setName(Resources.getString(72));
				highlightOuterState.setName(Resources.getString(160));

			}
			catch (Exception ex) {
				;
			}

		}
		else if (ie.getSource() == bevelRadio.getModel()) {
			propertyTable.setModel(bevelModel);

			// Seeds only the two highlight states. The shadow states keep whatever values they
			// already have.
			try {
				Color color;

				color = bevelBorder.getHighlightInnerColor((Component) liveInstance);
				highlightState.setValue(color);
				color = bevelBorder.getHighlightOuterColor((Component) liveInstance);

				highlightOuterState.setValue(color);
				highlightState.setName(Resources.getString(73));
				highlightOuterState.setName(Resources.getString(74));

			}
			catch (Exception ex) {
				;
			}
			raisedRadio.setEnabled(true);
			loweredRadio.setEnabled(true);
		}
		else if (ie.getSource() == matteRadio.getModel()) {
			propertyTable.setModel(matteModel);
			highlightState.setName(Resources.getString(35));
			raisedRadio.setEnabled(false);
			loweredRadio.setEnabled(false);
		}
		else if (ie.getSource() == iconMatteRadio.getModel()) {
			propertyTable.setModel(iconModel);
			raisedRadio.setEnabled(false);
			loweredRadio.setEnabled(false);
		}

		tablePanel.validate();

		// Any style selection marks the panel dirty, including selections that loadFromBorder
		// makes. This is why init clears dirty after loading.
		dirty = true;
	}

	/**
	 * Configures the GUI.
	 * Here buttons are placed within groups and parented; event listeners are defined and added.
	 **/
	void buildLayout() throws Exception {
		// Not opaque, so the background of tablePanel shows through the table.
		propertyTable.setOpaque(false);

		titleBorder = new TitledBorder(Resources.getString(141));

		swatchLabel.setHorizontalAlignment(SwingConstants.CENTER);
		swatchPanel.setLayout(swatchLayout);
		swatchLabel.setText(Resources.getString(177));
		swatchLabel.setOpaque(swatchOpaque);
		swatchLabel.setBackground(SystemColor.control.darker());

		// Three rows, one for each title radio button.
		titleLayout.setRows(3);

		mouseHandler = new BorderMouseListener(this);
		swatchPanel.addMouseListener(mouseHandler);
		titlePanel.setLayout(titleLayout);
		titleNoneRadio.setText(Resources.getString(125));
		titleCustomRadio.setText(Resources.getString(41));
		titlePanel.setBorder(titleBorder);
		middleLabel.setText(" ");

		topField.setText("0");
		focusHandler = new BorderFocusListener(this); //the FocusListener covers all of the inset text fields

		topField.addFocusListener(focusHandler);
		leftField.setText("0");
		leftField.addFocusListener(focusHandler);
		bottomField.setText("0");
		bottomField.addFocusListener(focusHandler);
		rightField.setText("0");
		rightField.addFocusListener(focusHandler);
		leftSpacer.setText(" ");
		rightSpacer.setText(" ");
		//supply the subcomponent editor with the requisite state
		subcomponentEditor.setPropertyState(propertyState);
		// The first entry, at index 0, is treated as "no compound border" by getLiveValue,
		// getValue and selectMatchingSubcomponent, which all start from index 1.
		compoundCombo = new JComboBox(subcomponentEditor.getTags());
		compoundCombo.setSelectedIndex(0);
		tableBorder = BorderFactory.createTitledBorder(Resources.getString(126));
		tablePanel.setLayout(tableLayout);
		tablePanel.setBorder(tableBorder);

		insidePanel.setBorder(insideBorder);

		stylePanel.setBorder(BorderFactory.createTitledBorder(Resources.getString(23)));
		typePanel.setLayout(typeLayout);
		typePanel.setBorder(BorderFactory.createTitledBorder(Resources.getString(22)));

		// A GridBagLayout, so every later add to this panel passes GridBagConstraints.
		this.setLayout(outerLayout);

		topLabel.setText(Resources.getString(193));

		bottomLabel.setText(Resources.getString(24));

		choiceLabel.setText(Resources.getString(78));
		stylePanel.setLayout(styleLayout);

		insidePanel.setLayout(insideLayout);
		emptyRadio.setText(Resources.getString(61));
		// Each style listener goes on the button's model, to match the comparisons in
		// itemStateChanged.
		emptyRadio.getModel().addItemListener(this);
		etchedRadio.setText(Resources.getString(64));
		tableLayout.setColumns(2);

		// Grouping makes the six styles mutually exclusive. The type and title groups below do the
		// same for their buttons.
		styleGroup.add(etchedRadio);
		styleGroup.add(emptyRadio);
		styleGroup.add(bevelRadio);
		styleGroup.add(matteRadio);

		titleGroup.add(titleSubcomponentRadio);
		titleGroup.add(titleCustomRadio);
		titleGroup.add(titleNoneRadio);

		styleGroup.add(lineRadio);
		styleGroup.add(iconMatteRadio);
		typeGroup.add(raisedRadio);
		typeGroup.add(loweredRadio);

		// Raised is the default type. init snapshots this group's selection only after
		// loadFromBorder may have changed it.
		raisedRadio.setSelected(true);

		etchedRadio.getModel().addItemListener(this);

		lineRadio.setText(Resources.getString(83));
		lineRadio.getModel().addItemListener(this);

		bevelRadio.setText(Resources.getString(21));

		bevelRadio.getModel().addItemListener(this);

		matteRadio.setText(Resources.getString(103));

		matteRadio.getModel().addItemListener(this);

		iconMatteRadio.setText(Resources.getString(104));
		iconMatteRadio.getModel().addItemListener(this);

		// Four rows by two columns hold the six style buttons.
		styleLayout.setColumns(2);
		styleLayout.setRows(4);
		titleLabel.setText(Resources.getString(192));
		rightLabel.setText(Resources.getString(150));
		leftLabel.setText(Resources.getString(82));
		raisedRadio.setText(Resources.getString(145));
		loweredRadio.setText(Resources.getString(93));
		titlePanel.add(titleSubcomponentRadio, null);
		titlePanel.add(titleCustomRadio, null);
		titlePanel.add(titleNoneRadio, null);
		
		// Outer grid: title options on row 0, styles and insets on row 2, type and property table
		// on row 3, title text on row 6, compound choice on row 8, and the preview on row 9. Only
		// the preview and the table take spare space.
		add(titlePanel, 
			new GridBagConstraints(0, 0, 4, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 10, 0, 10), 0, 0)
			);

		add(stylePanel, 
			new GridBagConstraints(0, 2, 3, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(10, 10, 10, 10), 20, 0)
			);

		stylePanel.add(emptyRadio, null);
		stylePanel.add(lineRadio, null);
		stylePanel.add(etchedRadio, null);
		stylePanel.add(bevelRadio, null);
		stylePanel.add(matteRadio, null);
		stylePanel.add(iconMatteRadio, null);

		add(insidePanel, 
			new GridBagConstraints(3, 2, 1, 1, 
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(10, 0, 10, 10), 0, 0)
			);

		// The inset fields form a cross: top at column 2 row 1, left at column 1 row 2, right at
		// column 3, bottom at column 2 row 4. The blank middle label and the spacers keep the
		// gaps.
		insidePanel.add(topLabel, 
			new GridBagConstraints(1, 0, 3, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
		
		insidePanel.add(bottomLabel, 
			new GridBagConstraints(1, 5, 3, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
			
		insidePanel.add(topField, 
			new GridBagConstraints(2, 1, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
		
		insidePanel.add(middleLabel, 
			new GridBagConstraints(2, 2, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(0, 12, 0, 12), 8, 0)
			);
			
		insidePanel.add(leftField, 
			new GridBagConstraints(1, 2, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
		
		insidePanel.add(bottomField, 
			new GridBagConstraints(2, 4, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
		
		insidePanel.add(rightField, 
			new GridBagConstraints(3, 2, 1, 2, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0)
			);
		
		insidePanel.add(rightLabel, 
			new GridBagConstraints(4, 2, 1, 2, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(0, 4, 0, 4), 0, 0)
			);
		
		insidePanel.add(leftLabel, 
			new GridBagConstraints(0, 2, 1, 2, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 4, 0, 4), 0, 0)
			);
		
		insidePanel.add(leftSpacer, 
			new GridBagConstraints(1, 1, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 12, 0, 12), 8, 0)
			);
		
		insidePanel.add(rightSpacer, 
			new GridBagConstraints(3, 1, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 12, 0, 11), 8, 0)
			);
		
		add(typePanel, 
			new GridBagConstraints(0, 3, 2, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 10, 0, 0), 50, 30)
			);
		
		typePanel.add(loweredRadio, null);
		typePanel.add(raisedRadio, null);
		
		// A horizontal weight of 1.0 lets the property table's panel take the spare width of its
		// row.
		add(tablePanel, 
			new GridBagConstraints(2, 3, 2, 1, 
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 10), 0, 0)
			);

		//panel for table
		tablePanel.add(propertyTable, null);

		add(titleLabel, 
			new GridBagConstraints(0, 6, 1, 1, 
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(8, 10, 0, 4), 0, 0)
			);

		add(titleField, 
			new GridBagConstraints(1, 6, 6, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(8, 0, 0, 10), 0, 0)
			);

		add(choiceLabel, 
			new GridBagConstraints(0, 8, 1, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(10, 10, 0, 4), 0, 0)
			);

		add(compoundCombo, 
			new GridBagConstraints(1, 8, 4, 1, 
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 0, 4, 10), 0, 0)
			);

		// Padding of 50 on each axis gives the preview a minimum size even when the label text is
		// short.
		swatchPanel.add(swatchLabel, 
			new GridBagConstraints(0, 0, 1, 1, 
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 50, 50)
			);

		// Both weights are 1.0, so the preview takes all remaining space at the bottom.
		add(swatchPanel, 
			new GridBagConstraints(0, 9, 4, 1, 
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 10, 0, 10), 0, 0)
			);

		return;
	}

	/**
	 * Returns argument i of a two-argument constructor or method call expression,
	 * resolving a name argument to the initializer of the subcomponent it refers to.
	 **/
	JotExpression getArgument(int i, JotExpression border) {
		// i must be 0 or 1, because only two-argument expressions are read. For a source such as
		// createCompoundBorder(outer, inner), 0 gives outer and 1 gives inner.
		JotExpression arg = null;

		if (border != null) {
			JotExpression ctors[] = null;

			// The tag chooses which cast applies: one value is read as a JotNew and another as a
			// JotMethodCall. Any other expression yields null.
			if (((JotTags) border).getTag() == 524321)
				ctors = ((JotNew) border).getArguments();
			else
				if (((JotTags) border).getTag() == 524320)
					ctors = ((JotMethodCall) border).getArguments();

			if (ctors != null && ctors.length == 2) {
				arg = ctors[i];

				// An argument with this tag is followed through resolveInitializer, which uses its
				// text as a subcomponent name. It becomes null if no subcomponent has that name.
				if (arg != null && ((JotTags) arg).getTag() == 524333)
					arg = resolveInitializer(arg);
			}
		}

		return arg;
	}

	/**
	 * Loads the widgets from border and its source expression. Layers are peeled from the outside
	 * in (compound, then titled, then the base style), and borderInitializer is stepped into the
	 * matching argument at each layer, so the two stay aligned. Failures are printed, leaving
	 * whatever was loaded so far.
	 */
	void loadFromBorder() {
		try {
			Border borderCopy = border;
			// The type buttons stay disabled unless a bevel or etched border is found below.
			loweredRadio.setEnabled(false);
			raisedRadio.setEnabled(false);

			// With no border, the panel defaults to a custom title, the empty style and the
			// control text color. The snapshots are still taken before returning, so isDirty has
			// baselines.
			if (borderCopy == null) {
				titleSubcomponentRadio.setEnabled(false);
				titleSubcomponentRadio.setText(
					Strings.format(Resources.getString(112), ""));
				titleCustomRadio.setSelected(true);
				highlightState.setValue(SystemColor.controlText);
				emptyRadio.setSelected(true);
				savedHighlight = highlightState.getValue();
				savedHighlightOuter = highlightOuterState.getValue();
				savedShadowInner = shadowInnerState.getValue();
				savedShadowOuter = shadowOuterState.getValue();
				titleText = titleField.getText();
				topText = topField.getText();
				bottomText = bottomField.getText();
				leftText = leftField.getText();
				rightText = rightField.getText();
				selectedIndex = compoundCombo.getSelectedIndex();
				editorText = iconState.getEditor().getAsText();
				return;
			}

			//try and get the source
			JbPropertySetting propertySetting =
				(JbPropertySetting) propertyState.getPropertySetting();
			JotExpression borderInitializer = null;

			// With no property setting, the property's value text is taken as a subcomponent name,
			// and that subcomponent's initializer is the source to parse.
			if (propertySetting == null) {
				subcomponent =
					propertyState.getSubcomponent().getOuterComponent().getSubcomponent(
						propertyState.getValueText());

				if (subcomponent != null)
					borderInitializer = subcomponent.getInitializer();
			}
			else {
				CmtValue[] args =
					(propertySetting == null ? new CmtValue[0]
							: propertySetting.getMethodCall().getArguments());

				// Only a setter call with exactly one argument is parsed. Any other count leaves
				// borderInitializer null, so insets, colors and widths that come from the source
				// are not loaded.
				if (args.length == 1) {
					borderInitializer = args[0].getExpression();

					// A name argument refers to a subcomponent. That subcomponent is recorded and
					// its initializer parsed in place of the name.
					if (((JotTags) borderInitializer).getTag() == 524333) {
						String borderName = borderInitializer.getText();
						subcomponent =
							propertyState.getSubcomponent().getOuterComponent().getSubcomponent(
								borderName);
						borderInitializer = resolveInitializer(borderInitializer);
					}
				}
			}

			//check for a subcomponent
			if (subcomponent == null) {
				titleSubcomponentRadio.setEnabled(false);
				titleSubcomponentRadio.setText(
					Strings.format(Resources.getString(112), ""));
				titleCustomRadio.setSelected(true);
			}
			else {
				titleSubcomponentRadio.setText(
					Strings.format(
						Resources.getString(112),
						subcomponent.getName()));
				titleSubcomponentRadio.setSelected(true);
			}

			// The compound's inside border decides the meaning. An EmptyBorder inside a non-matte
			// outside border is padding, read back into the inset fields. Anything else is treated
			// as a user border and matched against the combo.
			if (borderCopy instanceof CompoundBorder) {
				Border insideBorder = ((CompoundBorder) borderCopy).getInsideBorder();
				borderCopy = ((CompoundBorder) borderCopy).getOutsideBorder();

				if (insideBorder instanceof EmptyBorder && !(borderCopy instanceof MatteBorder)) {
					JotExpression insideInit = getArgument(1, borderInitializer);
					JotExpression[] insetExps = null;

					if (insideInit != null && ((JotTags) insideInit).getTag() == 524321)
						insetExps = ((JotNew) insideInit).getArguments();
					else
						if (insideInit != null && ((JotTags) insideInit).getTag() == 524320)
							insetExps = ((JotMethodCall) insideInit).getArguments();

					// For example, an inside source of createEmptyBorder(5,10,5,10) fills top 5,
					// left 10, bottom 5 and right 10.
					if (insetExps != null && insetExps.length == 4) {
						topField.setText(insetExps[0].getText());
						leftField.setText(insetExps[1].getText());
						bottomField.setText(insetExps[2].getText());
						rightField.setText(insetExps[3].getText());
					}
				}
				else
					/*
					 * The inside border is a user-defined field, so we can do a guess
					 * that it matches an existing field in our subcomponent combo.
					 */
					selectMatchingSubcomponent(insideBorder);

				// Continues with the outside border's source, argument 0 of the compound
				// expression.
				borderInitializer = getArgument(0, borderInitializer);
			}

			// For a titled border the title text is loaded, and both the border and its source
			// step to the wrapped border, argument 0 of new TitledBorder(border, title).
			if (borderCopy instanceof TitledBorder) {
				titleField.setText(((TitledBorder) borderCopy).getTitle());
				borderCopy = ((TitledBorder) borderCopy).getBorder();
				borderInitializer = getArgument(0, borderInitializer);
			}

			// A matte border is loaded as either the color style or the icon style, depending on
			// what its last source argument evaluates to.
			if (borderCopy instanceof MatteBorder) {
				raisedRadio.setEnabled(false);
				loweredRadio.setEnabled(false);

				Object matteCtor = null;
				JotExpression[] ctorArgs = null;

				if (borderInitializer != null) {
					if (((JotTags) borderInitializer).getTag() == 524321)
						ctorArgs = ((JotNew) borderInitializer).getArguments();
					else
						if (((JotTags) borderInitializer).getTag() == 524320)
							ctorArgs = ((JotMethodCall) borderInitializer).getArguments();

					// Five arguments are read as top, left, bottom, right and a color. The color
					// is taken only if argument 4 evaluates as a java.awt.Color.
					if (ctorArgs != null && ctorArgs.length == 5) {
						topField.setText(ctorArgs[0].getText());
						leftField.setText(ctorArgs[1].getText());
						bottomField.setText(ctorArgs[2].getText());
						rightField.setText(ctorArgs[3].getText());
						matteCtor = JbValue.getValue(ctorArgs[4], "java.awt.Color", propertyState.getSubcomponent().getOuterComponent());
					} //Color init
					// Without a color, the last argument is opened up: a call yields its
					// arguments, and a constructor yields its arguments, or those of a call in its
					// last argument. For example, new MatteBorder(new ImageIcon("a.gif")) leaves
					// ["a.gif"], which is then tried as a String.
					if (ctorArgs != null && matteCtor == null && ctorArgs.length > 0) {
						//otherwise look for the icon's source in the last argument
						if (((JotTags) ctorArgs[ctorArgs.length - 1]).getTag() == 524320)
							ctorArgs = ((JotMethodCall) ctorArgs[ctorArgs.length - 1]).getArguments();
						else
							if (((JotTags) ctorArgs[ctorArgs.length - 1]).getTag() == 524321) {
								ctorArgs = ((JotNew) ctorArgs[ctorArgs.length - 1]).getArguments();

								if (((JotTags) ctorArgs[ctorArgs.length - 1]).getTag() == 524320)
									ctorArgs =
										((JotMethodCall) ctorArgs[ctorArgs.length - 1]).getArguments();
							}

						matteCtor = JbValue.getValue(ctorArgs[0], "java.lang.String", propertyState.getSubcomponent().getOuterComponent());

						// If the argument does not evaluate to a String, its raw source text is
						// used instead.
						if (matteCtor == null)
							matteCtor = ctorArgs[ctorArgs.length - 1].getText();
					}
				}

				// A Color selects the plain matte style. Anything else selects the icon style, and
				// only a String is passed to the icon editor.
				if (matteCtor instanceof Color) {
					highlightState.setValue((Color) matteCtor);
					matteRadio.getModel().setSelected(true);
				}
				else {
					this.iconMatteRadio.getModel().setSelected(true);

					if (matteCtor instanceof String) {
						iconState.getEditor().getTags();
						iconState.getEditor().setAsText((String) matteCtor);
					}
				} //an icon
			} //end MatteBorder
			else
				if (borderCopy instanceof LineBorder) {
					// The style is selected first, because itemStateChanged runs on selection; the
					// line color is set after it.
					this.lineRadio.getModel().setSelected(true);
					highlightState.setValue(((LineBorder) borderCopy).getLineColor());
					// The width defaults to 2 and is then replaced by the text of the source's
					// second argument. For example, createLineBorder(Color.black, 3) gives "3".
					widthState.setValue(new Integer(2));
					raisedRadio.setEnabled(false);
					loweredRadio.setEnabled(false);

					JotExpression[] lineCtor = null;

					if (borderInitializer != null) {
						if (((JotTags) borderInitializer).getTag() == 524321)
							lineCtor = ((JotNew) borderInitializer).getArguments();
						else
							if (((JotTags) borderInitializer).getTag() == 524320)
								lineCtor = ((JotMethodCall) borderInitializer).getArguments();

						if (lineCtor.length > 1) {
							String width = lineCtor[1].getText();
							widthState.getEditor().setAsText(width);
						}
						else
							widthState.getEditor().setAsText("2");
					}
				} //LineBorder
				else
					if (borderCopy instanceof BevelBorder) {
						// Selecting bevel first lets itemStateChanged seed default colors. The
						// four actual colors, as painted on the subcomponent's live instance,
						// overwrite them below. A failure keeps the defaults.
						this.bevelRadio.getModel().setSelected(true);

						try {
							Component com = (Component) propertyState.getSubcomponent().getLiveInstance();

							Color color;
							color = ((BevelBorder) borderCopy).getHighlightInnerColor(com);
							highlightState.setValue(color);
							color = ((BevelBorder) borderCopy).getHighlightOuterColor(com);
							highlightOuterState.setValue(color);
							color = ((BevelBorder) borderCopy).getShadowInnerColor(com);
							shadowInnerState.setValue(color);
							color = ((BevelBorder) borderCopy).getShadowOuterColor(com);
							shadowOuterState.setValue(color);
						}
						catch (Exception e) {
							;
						}
						loweredRadio.setEnabled(true);
						raisedRadio.setEnabled(true);

						// The border's bevel type picks the matching type button, which was
						// enabled just above.
						if (((BevelBorder) borderCopy).getBevelType() == BevelBorder.LOWERED)
							loweredRadio.getModel().setSelected(true);
						else
							raisedRadio.getModel().setSelected(true);
					} //BevelBorder
					else
						if (borderCopy instanceof EtchedBorder) {
							// As with bevel, the selection runs first, and the actual highlight
							// and shadow colors then replace the defaults that itemStateChanged
							// set.
							etchedRadio.getModel().setSelected(true);

							try {
								Component com = (Component) propertyState.getSubcomponent().getLiveInstance();
								Color color;
								color = ((EtchedBorder) borderCopy).getHighlightColor(com);
								highlightState.setValue(color);
								color = ((EtchedBorder) borderCopy).getShadowColor(com);
								highlightOuterState.setValue(color);
							}
							catch (Exception e) {
								;
							}
							loweredRadio.setEnabled(true);
							raisedRadio.setEnabled(true);

							if (((EtchedBorder) borderCopy).getEtchType() == EtchedBorder.LOWERED)
								loweredRadio.getModel().setSelected(true);
							else
								raisedRadio.getModel().setSelected(true);
						} //EtchedBorder
						else
							if (borderCopy instanceof EmptyBorder) {
								// An empty border fills the inset fields only when its source has
								// exactly four arguments. Otherwise the fields keep their previous
								// text.
								emptyRadio.getModel().setSelected(true);
								raisedRadio.setEnabled(false);
								loweredRadio.setEnabled(false);

								JotExpression[] emptyCtor = null;

								if (borderInitializer != null && ((JotTags) borderInitializer).getTag() == 524321)
									emptyCtor = ((JotNew) borderInitializer).getArguments();
								else
									if (borderInitializer != null && ((JotTags) borderInitializer).getTag() == 524320)
										emptyCtor = ((JotMethodCall) borderInitializer).getArguments();

								if (emptyCtor != null && emptyCtor.length == 4) {
									topField.setText(emptyCtor[0].getText());
									leftField.setText(emptyCtor[1].getText());
									bottomField.setText(emptyCtor[2].getText());
									rightField.setText(emptyCtor[3].getText());
								}
							}

			//save current state each time it's loaded
			savedHighlight = highlightState.getValue();
			savedHighlightOuter = highlightOuterState.getValue();
			savedShadowInner = shadowInnerState.getValue();
			savedShadowOuter = shadowOuterState.getValue();
			titleText = titleField.getText();
			topText = topField.getText();
			bottomText = bottomField.getText();
			leftText = leftField.getText();
			rightText = rightField.getText();
			selectedIndex = compoundCombo.getSelectedIndex();
			editorText = iconState.getEditor().getAsText();

			toggleSwatch(null);//no event needed; toggles and refreshes the preview
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefills the TableModels that are attached to the radio button combinations relevant to
	 * the construction of a border.
	 **/
	void initTableModels() {
		// Column identifiers only name the model's two data columns. The visible columns come from
		// the column model built in the constructor.
		Vector v = new Vector();
		v.add("name");
		v.add("value");
		bevelModel.setColumnIdentifiers(v);
		// Each row pairs a label with a shared state object. Model column 1 holds the state that
		// the value column renders and edits.
		bevelModel.addRow(new Object[] { Resources.getString(73), highlightState });
		// The state names mirror the bevel labels. itemStateChanged renames the shared states when
		// another style is chosen.
		highlightState.setName(Resources.getString(73));
		bevelModel.addRow(new Object[] { Resources.getString(74), highlightOuterState });
		highlightOuterState.setName(Resources.getString(74));
		bevelModel.addRow(new Object[] { Resources.getString(161), shadowInnerState });
		shadowInnerState.setName(Resources.getString(161));
		bevelModel.addRow(new Object[] { Resources.getString(162), shadowOuterState });
		shadowOuterState.setName(Resources.getString(162));
		etchedModel.setColumnIdentifiers(v);
		etchedModel.addRow(new Object[] { Resources.getString(72), highlightState });
		etchedModel.addRow(new Object[] { Resources.getString(160), highlightOuterState });
		lineModel.setColumnIdentifiers(v);
		lineModel.addRow(new Object[] { Resources.getString(35), highlightState });
		lineModel.addRow(new Object[] { Resources.getString(84), widthState });
		//empty model never needs rows
		emptyModel.setColumnIdentifiers(v);
		matteModel.setColumnIdentifiers(v);
		matteModel.addRow(new Object[] { Resources.getString(35), highlightState });
		iconModel.setColumnIdentifiers(v);
		iconModel.addRow(new Object[] { Resources.getString(76), iconState });
		// One row at a time, which matches the anchor handling in selectionChangeHandler.
		propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Resolves a name expression to the initializer of the subcomponent it names;
	 * returns null if there is no such subcomponent.
	 **/
	JotExpression resolveInitializer(JotExpression name) {
		// The expression's text is looked up as a subcomponent name in the outer component.
		String subcomponentName = name.getText();
		CmtSubcomponent component =
			propertyState.getSubcomponent().getOuterComponent().getSubcomponent(subcomponentName);

		if (component == null)
			return null;
		else
			return component.getInitializer();
	}

	/**
	 * Signals to the compoundCombo to set its selection index to the one whose subcomponent
	 * live instance equals border.  If border is null or no match is found then no action is
	 * taken.
	 */
	void selectMatchingSubcomponent(Border border) {
		if (border == null)
			return;

		ComboBoxModel model = compoundCombo.getModel();
		CmtComponentSource source = propertyState.getSubcomponent().getOuterComponent();
		String subcompName;
		CmtSubcomponent subcomp;

		// Starts at 1 because index 0 is the "no compound border" entry, not a subcomponent name.
		for (int i = 1, size = model.getSize(); i < size; i++) {
			subcompName = (String)model.getElementAt(i);
			subcomp = source.getSubcomponent(subcompName);

			// Matches by identity with the live instance, and the first match wins. With no match
			// the combo keeps its current selection.
			if (subcomp != null && border == subcomp.getLiveInstance()) {
				model.setSelectedItem(subcompName);
				break;
			}
		}
	}
	
	/**
	 * Returns a live border with the state derived from the UI.
	 * @param validate if true and the border has a title, the titled border is returned
	 * without padding or compounding.
	 **/
	public Border getLiveValue(boolean validate) {
		// Builds the border from the inside out: the base style, padded by insets unless titled,
		// then wrapped in a title, padded outside the title, and finally compounded with the
		// chosen inside border.
		Border returnValue = null;
		border = null;

		CmtComponentSource source = propertyState.getSubcomponent().getOuterComponent();
		String titleText = titleField.getText();
		// Any non-empty title text makes the border titled.
		boolean hasTitle = titleText.length() > 0;

		// The subcomponent title option counts as titled when that subcomponent's live instance is
		// already a TitledBorder, even if the text is empty.
		if (titleSubcomponentRadio.isSelected() && subcomponent.getLiveInstance() instanceof TitledBorder)
			hasTitle = true;

		// The empty and both matte styles use the insets themselves, so they are never padded
		// again after titling.
		boolean alreadyInset = false;
		Insets anInset = new Insets(0, 0, 0, 0);

		// formatInsets writes into anInset only when some inset is non-zero. With all zeros this
		// becomes createEmptyBorder(0,0,0,0).
		if (emptyRadio.getModel().isSelected()) {
			//consult the text fields for the various margins
			formatInsets(anInset);
			alreadyInset = true;
			
			returnValue = BorderFactory.createEmptyBorder(anInset.top, anInset.left, anInset.bottom, anInset.right);
		}
		else
			if (etchedRadio.getModel().isSelected()) {
				Border temp = null;

				// A lowered etch comes from the factory call with two colors. A raised etch is
				// built directly with EtchedBorder.RAISED.
				if (loweredRadio.isSelected())
					temp = BorderFactory.createEtchedBorder((Color) highlightState.getValue(),
							(Color) highlightOuterState.getValue());
				else
					temp = new EtchedBorder(EtchedBorder.RAISED, (Color) highlightState.getValue(),
							(Color) highlightOuterState.getValue());

				returnValue = padBorder(temp, hasTitle);
			}
			else
				if (lineRadio.getModel().isSelected())
					returnValue = padBorder(BorderFactory.createLineBorder((
									Color) highlightState.getValue(), ((Integer) widthState.getValue()).intValue()), 
									hasTitle);
			else
				if (bevelRadio.getModel().isSelected()) {
					Border temp = null;

					// The colors are passed in BorderFactory's order: outer highlight, inner
					// highlight, outer shadow, inner shadow.
					if (loweredRadio.getModel().isSelected())
						temp =
							BorderFactory.createBevelBorder(BevelBorder.LOWERED,
								(Color) highlightOuterState.getValue(),
								(Color) highlightState.getValue(),
								(Color) shadowOuterState.getValue(),
								(Color) shadowInnerState.getValue());
					else
						temp =
							BorderFactory.createBevelBorder(BevelBorder.RAISED,
								(Color) highlightOuterState.getValue(),
								(Color) highlightState.getValue(),
								(Color) shadowOuterState.getValue(),
								(Color) shadowInnerState.getValue());

					returnValue = padBorder(temp, hasTitle);
				}
				else
					if (matteRadio.getModel().isSelected()) {
						// Starts at 4 on every side, which formatInsets leaves untouched when all
						// fields are zero. Fields of 2,0,0,0 give top 2 and 0 on the other sides.
						alreadyInset = true;
						Insets anotherInset = new Insets(4, 4, 4, 4);
						formatInsets(anotherInset);

						//consult the text fields for the various margins
						returnValue = BorderFactory.createMatteBorder(anotherInset.top, anotherInset.left, anotherInset.bottom,
							anotherInset.right, (Color) highlightState.getValue());
					}
					else
						if (iconMatteRadio.getModel().isSelected()) {
							alreadyInset = true;
							// All-zero insets use MatteBorder(Icon), which takes its insets from
							// the icon.
							String imatteMargins = formatInsets(anInset); //returns null for all zeroes

							//consult the text fields for the various margins
							if (imatteMargins != null)
								returnValue = BorderFactory.createMatteBorder(anInset.top, anInset.left, anInset.bottom,anInset.right,
									(Icon) iconEditor.getValue());
							else
								returnValue = new MatteBorder((Icon) iconEditor.getValue());
						}

		// The title wraps the padded or unpadded base. With validate set, the bare titled border
		// returns before any padding or compounding.
		if (hasTitle) {
			returnValue = new TitledBorder(returnValue, titleText);
			if (validate) 
				return returnValue;
			// Padding deferred by padBorder(..., true) is added outside the title. Etched with
			// insets 5,5,5,5 and title "T" gives Compound(Titled(Etched, "T"), Empty(5,5,5,5)).
			if (!alreadyInset)
				returnValue = padBorder(returnValue, false);
		}

		// A non-zero index names a subcomponent whose live instance becomes the inside of a
		// compound border.
		if (compoundCombo.getSelectedIndex() > 0)
			returnValue = BorderFactory.createCompoundBorder(returnValue,
					(Border) propertyState.getSubcomponent().getOuterComponent().getSubcomponent(
						(String) compoundCombo.getSelectedItem()).getLiveInstance());

		return returnValue;
	}
	
	/**
	 * Convenience method, effectively an alias for getLiveValue(false).
	 **/
	public Border getLiveValue() {
		return getLiveValue(false);
	}

	/**
	 * Builds the Java source for the border described by the UI.  When the custom title
	 * option is selected, the source is filed with the code model as anonymous
	 * subcomponents; otherwise the needed imports are added.  Returns the live border.
	 **/
	public Object getValue() {
		// Builds the same layers as getLiveValue, but as source text. Depending on the title
		// option, the text is stored as new subcomponents, assigned to the existing subcomponent,
		// or kept in pendingSource.
		border = null;

		CmtComponentSource source = propertyState.getSubcomponent().getOuterComponent();
		//generated code for border
		String borderCode = null;
		CmtSubcomponent component = null;

		String titleText = titleField.getText();
			
		boolean hasTitle = titleText.length() > 0;
		// In custom mode, each layer's source is stored as a new subcomponent, and the next layer
		// refers to it by its name.
		boolean isCustomTitle = titleCustomRadio.isSelected();
		
		if (titleSubcomponentRadio.isSelected() && subcomponent.getLiveInstance() instanceof TitledBorder)
			hasTitle = true;

		boolean alreadyInset = false;

		// Type used for the first subcomponent or import. The titled stage below uses TitledBorder
		// instead.
		String typeName = "javax.swing.border.Border";
		if (emptyRadio.isSelected()) {
				//consult the text fields for the various margins
				String margins = formatInsets(null);
				
				alreadyInset = true;

				// All-zero insets give the no-argument factory call. Fields 1,2,3,4 give
				// "BorderFactory.createEmptyBorder(1,2,3,4)".
				if (margins == null)
					borderCode = "BorderFactory.createEmptyBorder()";
				else
					borderCode = 
						new StringBuffer("BorderFactory.createEmptyBorder(").append(margins).append(")").toString();
		}
		else
			if (etchedRadio.isSelected()) {
				// The colors come from each color editor's Java initialization string, with the
				// same lowered and raised split as getLiveValue.
				if (loweredRadio.isSelected())
					borderCode = 
						new StringBuffer("BorderFactory.createEtchedBorder(")
							.append(highlightState.getEditor().getJavaInitializationString()).append(",")
							.append(highlightOuterState.getEditor().getJavaInitializationString()).append(")").toString();
				else
					borderCode = 
						new StringBuffer("new EtchedBorder(EtchedBorder.RAISED,")
							.append(highlightState.getEditor().getJavaInitializationString()).append(",")
							.append(highlightOuterState.getEditor().getJavaInitializationString())
							.append(")").toString();

				borderCode = padSource(borderCode, hasTitle);
			}
			else
				if (lineRadio.isSelected()) {
					// The width is written from integerEditor's text, the same editor held by
					// widthState.
					borderCode = 
						new StringBuffer("BorderFactory.createLineBorder(")
							.append(highlightState.getEditor().getJavaInitializationString())
							.append(",")
							.append(integerEditor.getAsText())
							.append(")")
							.toString();
					borderCode = padSource(borderCode, hasTitle);
				}
				else if (bevelRadio.isSelected()) {
					if (loweredRadio.getModel().isSelected()) {
						borderCode = 
							new StringBuffer("BorderFactory.createBevelBorder(BevelBorder.LOWERED,")
								.append(highlightOuterState.getEditor().getJavaInitializationString())
								.append(",")
								.append(highlightState.getEditor().getJavaInitializationString())
								.append(",")
								.append(shadowOuterState.getEditor().getJavaInitializationString())
								.append(",")
								.append(shadowInnerState.getEditor().getJavaInitializationString())
								.append(")")
								.toString();
					}
					else {
						borderCode = 
							new StringBuffer("BorderFactory.createBevelBorder(BevelBorder.RAISED,")
								.append(highlightOuterState.getEditor().getJavaInitializationString())
								.append(",")
								.append(highlightState.getEditor().getJavaInitializationString())
								.append(",")
								.append(shadowOuterState.getEditor().getJavaInitializationString())
								.append(",")
								.append(shadowInnerState.getEditor().getJavaInitializationString())
								.append(")")
								.toString();
					}
					borderCode = padSource(borderCode, hasTitle);
				}
				else if (matteRadio.isSelected()) {
					//consult the text fields for the various margins
					String margins = formatInsets(null);
					// All-zero insets fall back to "4,4,4,4", matching the live default in
					// getLiveValue.
					if (margins == null)
						margins = "4,4,4,4";

					alreadyInset = true;
					
					borderCode = 
						new StringBuffer("BorderFactory.createMatteBorder(")
							.append(margins)
							.append(",")
							.append(highlightState.getEditor().getJavaInitializationString())
							.append(")")
							.toString();
				}
				else
					if (iconMatteRadio.getModel().isSelected()) {
						//consult the text fields for the various margins
						String margins = formatInsets(null);
						alreadyInset = true;

						if (margins != null) {
							borderCode = 
								new StringBuffer("BorderFactory.createMatteBorder(")
									.append(margins)
									.append(",")
									.append(iconState.getEditor().getJavaInitializationString())
									.append(")")
									.toString();
						}
						else
							borderCode = 
								new StringBuffer("new MatteBorder(")
									.append(iconState.getEditor().getJavaInitializationString())
									.append(")")
									.toString();
					}

		// The base code becomes a new subcomponent's assignment, and from here on the code is just
		// that subcomponent's name.
		if (isCustomTitle) {
			component = source.addSubcomponent(typeName, null, 1);
			component.setInitializer(null);
			component.setAssignment(borderCode);
			borderCode = component.getName();
			DesignerViewer.addNode(component);
		}
		else//adds the import needed by the initialization expression
			source.getSourceFile().addImport(typeName);

		if (hasTitle) {
			// The title text is quoted into a string literal. With a custom title this stage
			// becomes a subcomponent of type TitledBorder.
			borderCode = 
				new StringBuffer("new TitledBorder(").append(borderCode).append(",").append(JbPropertyState.quote(titleText)).append(")")
					.toString();
			String titledBorderTypeName = "javax.swing.border.TitledBorder";
			if (isCustomTitle) {
				component =
					source.addSubcomponent(titledBorderTypeName, null, 1);
				component.setInitializer(null);
				component.setAssignment(borderCode);
				borderCode = component.getName();
				DesignerViewer.addNode(component);
			}
			else
				source.getSourceFile().addImport(titledBorderTypeName);

			// An existing titled subcomponent takes the new TitledBorder code as its assignment.
			// Its live instance is set from getLiveValue(true), the titled border without padding
			// or compound, which matches that assignment.
			if (titleSubcomponentRadio.isSelected() && subcomponent.getLiveInstance() instanceof TitledBorder) {//replace existing
				subcomponent.setAssignment(borderCode);
				borderCode = subcomponent.getName();
				// Setting this makes later padding a new subcomponent and sends the final step
				// into the custom branch.
				isCustomTitle = true;
				/*
				 * We need to update the live instance so that live changes will be reflected in the
				 * subcomponent.
				 */
				border = getLiveValue(true);
				subcomponent.setLiveInstance(border);
			}

			// A change in length shows that padSource wrapped the code. Only then, in custom mode,
			// is the padded form stored as another subcomponent.
			if (!alreadyInset) {
				int oldLength = borderCode.length();
				borderCode = padSource(borderCode, false);
				if (borderCode.length() != oldLength && isCustomTitle) {
					component = source.addSubcomponent("javax.swing.border.Border", null, 1);
					component.setInitializer(null);
					component.setAssignment(borderCode);
					borderCode = component.getName();
					DesignerViewer.addNode(component);
				}
			}
		}

		// The compound's second argument is the chosen subcomponent's name, used directly as
		// source.
		if (compoundCombo.getSelectedIndex() > 0) {
			borderCode = 
				new StringBuffer("BorderFactory.createCompoundBorder(")
					.append(borderCode)
					.append(",")
					.append(compoundCombo.getSelectedItem())
					.append(")")
					.toString();

			// Only the custom title option stores the compound as a subcomponent of its own.
			if (titleCustomRadio.isSelected()) {
				component =	source.addSubcomponent("javax.swing.border.Border", null, 1);
				component.setInitializer(null);
				component.setAssignment(borderCode);
				DesignerViewer.addNode(component);
			}
		}

	
		// When isCustomTitle came from replacing a titled subcomponent and no later subcomponent
		// was made, component is null and border keeps the value set above.
		if (isCustomTitle) {
			if (component != null)
				border = (Border) component.getLiveInstance();
		}
		else
			if (titleSubcomponentRadio.isSelected()) {//replace existing
				subcomponent.setAssignment(borderCode);
				border = getLiveValue();
				subcomponent.setLiveInstance(border);
			}
			else {//keep the source for later and assign the border's value
				// Otherwise the source is only held in pendingSource, and the returned border
				// comes from the widgets.
				pendingSource = borderCode;
				border = getLiveValue();
			}

		return border;
	}
	
	/**
	 * Ensures that the anchor index of the columnModel's selectionModel is
	 * fixed to the value column.
	 **/
	public void selectionChangeHandler(ListSelectionEvent lse) {
		propertyTable.getSelectionModel().getAnchorSelectionIndex();
		int j = propertyTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
		// Keeps the value column, index 1, as the column anchor. A click on a name cell moves the
		// anchor to 0, and this resets it to 1.
		if (j != 1)
			propertyTable.getColumnModel().getSelectionModel().setAnchorSelectionIndex(1);
	}

	/**
	 * Extracts the insets defined by the textual content of topField, leftField, bottomField
	 * and rightField and formats them as a String in the order top, left, bottom, right
	 * expected by the EmptyBorder and MatteBorder factory methods.  Returns null if all
	 * insets are zero.
	 * <br><br>
	 * If an optional Insets parameter is passed, then the data members of that Insets are
	 * initialized with the values in the text fields.
	 **/
	String formatInsets(Insets scratch) {
		// Each field that fails to parse counts as 0.
		int topMargin = 0, bottomMargin = 0, rightMargin = 0, leftMargin = 0, sum;

		try {
			topMargin = Integer.parseInt(topField.getText());
		}
		catch (NumberFormatException nfe) {
			;
		}
		try {
			leftMargin = Integer.parseInt(leftField.getText());
		}
		catch (NumberFormatException nfe) {
			;
		}
		try {
			bottomMargin = Integer.parseInt(bottomField.getText());
		}
		catch (NumberFormatException nfe) {
			;
		}
		try {
			rightMargin = Integer.parseInt(rightField.getText());
		}
		catch (NumberFormatException nfe) {
			;
		}

		sum = topMargin + leftMargin + bottomMargin + rightMargin;

		// With all zeros the method returns null and leaves scratch untouched, so callers keep
		// their initial values, such as the 4s for the matte style.
		if (sum == 0)
			return null;

		if (scratch != null) {
			scratch.top = topMargin;
			scratch.bottom = bottomMargin;
			scratch.left = leftMargin;
			scratch.right = rightMargin;
		}
		
		// Order is top, left, bottom, right. Fields of 1, 2, 3 and 4 give "1,2,3,4".
		return new StringBuffer(new Integer(topMargin).toString())
			.append(",").append(leftMargin)
			.append(",").append(bottomMargin)
			.append(",").append(rightMargin)
			.toString();
	}

	/**
	 * Returns a CompoundBorder with cbp as outside border and an EmptyBorder built from the
	 * insets as inside border, or simply cbp if the insets are all zero or hasTitle is true.
	 **/
	Border padBorder(Border cbp, boolean hasTitle){
		// Titled borders are returned unpadded because getLiveValue pads outside the title later.
		if (hasTitle)
			return cbp;

		Insets anInset = new Insets(0, 0, 0, 0);
		// All-zero insets leave the border unwrapped.
		if (formatInsets(anInset) == null)
			return cbp;
		
		return BorderFactory.createCompoundBorder(cbp, 
			BorderFactory.createEmptyBorder(
				anInset.top, 
				anInset.left, 
				anInset.bottom, 
				anInset.right
			)
		);
	}

	/**
	 * Returns source for a CompoundBorder enclosing cbp and an EmptyBorder built from the
	 * insets, or simply cbp if the insets are all zero or titled is true.
	 **/
	String padSource(String cbp, boolean titled) {
		// Same rules as padBorder, in text form. For example, "X" with insets 2,2,2,2 gives
		// "BorderFactory.createCompoundBorder(X,BorderFactory.createEmptyBorder(2,2,2,2))".
		if (titled)
			return cbp;
		if (formatInsets(null) == null)
			return cbp;
		
		return new StringBuffer("BorderFactory.createCompoundBorder(").append(cbp)
			.append(",BorderFactory.createEmptyBorder(").append(formatInsets(null))
			.append("))")
			.toString();
	}

	/**
	 * Compares the value of each of the interactive components against some saved
	 * default, and returns true if any of them differ from their default.
	 **/
	public boolean isDirty() {
		// Once true, the flag stays true and later calls skip the comparisons.
		if (dirty)
			return dirty;

		// Colors are compared by reference, so a new but equal Color object counts as a change.
		if (this.highlightState != null)
			dirty = savedHighlight != this.highlightState.getValue();
		else
			dirty = savedHighlight != null;

		if (this.highlightOuterState != null)
			dirty |= savedHighlightOuter != this.highlightOuterState.getValue();
		else
			dirty |= savedHighlightOuter != null;

		if (this.propertyState != null)
			dirty |= savedShadowInner != this.shadowInnerState.getValue();
		else
			dirty |= savedShadowInner != null;

		if (shadowOuterState != null)
			dirty |= savedShadowOuter != this.shadowOuterState.getValue();
		else
			dirty |= savedShadowOuter != null;

		// Relies on the text snapshots that loadFromBorder takes at the end of each load.
		dirty |= !titleText.equals(titleField.getText());
		dirty |= !topField.getText().equals(topText);
		dirty |= !bottomField.getText().equals(bottomText);
		dirty |= !leftField.getText().equals(leftText);

		dirty |= !rightField.getText().equals(rightText);
		dirty |= compoundCombo.getSelectedIndex() != selectedIndex;
		dirty |= !iconState.getEditor().getAsText().equals(editorText);
		// The title and type selections are compared by identity with the ButtonModels that init
		// recorded after loading.
		dirty |= initialTitleSelection != titleGroup.getSelection();
		dirty |= initialTypeSelection != typeGroup.getSelection();

		return dirty;
	}

	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * Clears the construction environment once the usefulness of this Object 
	 * has passed.
	 **/
	public void removeNotify() {
		// Set first, so isDisposed reports true as soon as teardown starts.
		disposed = true;

		super.removeNotify();
		this.removeAll();
		this.swatchPanel.removeMouseListener(mouseHandler);
		rightField.removeFocusListener(focusHandler);
		leftField.removeFocusListener(focusHandler);
		topField.removeFocusListener(focusHandler);
		bottomField.removeFocusListener(focusHandler);
		// The icon editor's state and context are cleared before the editor reference is dropped
		// below.
		iconEditor.setPropertyState(null);
		iconEditor.setContext(null);
		emptyRadio.getModel().removeItemListener(this);
		etchedRadio.getModel().removeItemListener(this);
		lineRadio.getModel().removeItemListener(this);
		bevelRadio.getModel().removeItemListener(this);
		matteRadio.getModel().removeItemListener(this);
		iconMatteRadio.getModel().removeItemListener(this);
		
		// After these are cleared, getLiveValue, getValue and init cannot run, so the panel must
		// not be used once it has been removed.
		propertyState = null;
		liveInstance = null;
		subcomponent = null;
		editor = null;
		subcomponentEditor = null;
		iconEditor = null;
	}

	/**
	 * Initializes the editor states, loads the UI from the current border and
	 * fills the table models.  Runs only once.
	 **/
	public void init() {
		if (initialized)
			return;

		// A panel built without a property state reads it, and the viewer, from the editor here.
		if (propertyState == null) {
			propertyState = editor.getPropertyState();
			viewer = editor.viewer;
		}

		// Set before the try, so a failure further down is not retried on a later call.
		initialized = true;
		// Each color state gets its own ColorEditor. The width and icon states wrap the shared
		// integerEditor and iconEditor, so those fields and the states stay in step.
		highlightState = new EditorPropertyState(propertyState.getSubcomponent(), new ColorEditor(), null, viewer);
		highlightOuterState = new EditorPropertyState(propertyState.getSubcomponent(), new ColorEditor(),null,viewer);
		shadowInnerState = new EditorPropertyState(propertyState.getSubcomponent(), new ColorEditor(), null, viewer);		
		shadowOuterState = new EditorPropertyState(propertyState.getSubcomponent(), new ColorEditor(), null, viewer);

		widthState = new EditorPropertyState(propertyState.getSubcomponent(), integerEditor, null, viewer);
		iconState = new EditorPropertyState(propertyState.getSubcomponent(), iconEditor, null, viewer);

		try {
			liveInstance = propertyState.getSubcomponent().getLiveInstance();

			// The color getters need a Component, so a live instance that is not one is replaced
			// by this panel.
			if (!(liveInstance instanceof Component))
				liveInstance = this;

			// Seeds all four colors from the default lowered bevel, giving loadFromBorder and the
			// empty case a starting value.
			highlightState.setValue(this.bevelBorder.getHighlightInnerColor((Component) liveInstance));
			highlightOuterState.setValue(bevelBorder.getHighlightOuterColor((Component) liveInstance));
			shadowInnerState.setValue(bevelBorder.getShadowInnerColor((Component) liveInstance));
			shadowOuterState.setValue(bevelBorder.getShadowOuterColor((Component) liveInstance));
			iconEditor.setPropertyState(propertyState);
			iconEditor.setContext(viewer);
			// Width starts at 1, and loadFromBorder overwrites it for a line border.
			widthState.getEditor().setAsText("1");
			loadFromBorder();
			// Cleared because the radio selections in loadFromBorder fire itemStateChanged, which
			// sets the flag.
			dirty = false;
			// Runs after loading. The models that loadFromBorder already put on the table are the
			// same objects, so the rows show up when they are added here.
			initTableModels();
			// Recorded after loading, so isDirty compares against the loaded selections, not the
			// defaults.
			initialTitleSelection = titleGroup.getSelection();
			initialTypeSelection = typeGroup.getSelection();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BorderEditorChooserPanel(BorderEditor editor) {
		super();
		// Every widget, layout and model is created before buildLayout configures them.
		styleGroup = new ButtonGroup();
		typeGroup = new ButtonGroup();
		titleGroup = new ButtonGroup();
		topLabel = new JLabel();
		bottomLabel = new JLabel();
		choiceLabel = new JLabel();
		insideBorder = new TitledBorder(Resources.getString(79));
		insidePanel = new JPanel();
		stylePanel = new JPanel();
		emptyRadio = new JRadioButton();
		etchedRadio = new JRadioButton();
		bevelRadio = new JRadioButton();
		lineRadio = new JRadioButton();
		matteRadio = new JRadioButton();
		iconMatteRadio = new JRadioButton();
		styleLayout = new GridLayout();
		typeLayout = new GridLayout(2, 1);
		outerLayout = new GridBagLayout();
		titleLabel = new JLabel();
		insideLayout = new GridBagLayout();
		rightLabel = new JLabel();
		leftLabel = new JLabel();
		titleField = new JTextField();
		bevelBorder = (BevelBorder) BorderFactory.createLoweredBevelBorder();
		etchedBorder = (EtchedBorder) BorderFactory.createEtchedBorder();
		typePanel = new JPanel();
		loweredRadio = new JRadioButton();
		raisedRadio = new JRadioButton();
		dirty = false;
		disposed = false;
		tablePanel = new JPanel();
		spareLabel = new JLabel();
		iconEditor = new IconEditor();
		subcomponentEditor = new SubcomponentChoiceEditor();
		integerEditor = new IntegerEditor();
		tableLayout = new GridLayout();
		middleLabel = new JLabel();
		topField = new JTextField(new InsetDocument(this), "0", 0);
		bottomField = new JTextField(new InsetDocument(this), "0", 0);
		rightField = new JTextField(new InsetDocument(this), "0", 0);
		leftField = new JTextField(new InsetDocument(this), "0", 0);
		leftSpacer = new JLabel();
		rightSpacer = new JLabel();
		titlePanel = new JPanel();
		titleSubcomponentRadio = new JRadioButton();
		titleCustomRadio = new JRadioButton();
		titleNoneRadio = new JRadioButton();
		titleLayout = new GridLayout();
		swatchPanel = new JPanel();
		swatchLabel = new JLabel();
		swatchOpaque = false;
		swatchLayout = new GridBagLayout();
		etchedModel = new DefaultTableModel();
		emptyModel = new DefaultTableModel();
		lineModel = new DefaultTableModel();
		iconModel = new DefaultTableModel();
		matteModel = new DefaultTableModel();
		bevelModel = new DefaultTableModel();
		tableScroll = new JScrollPane();
		propertyTable = new BorderPropertyTable(this);
		initialized = false;
		try {
			this.editor = editor;
			propertyState = editor.getPropertyState();
			// The border to edit is read from the editor. loadFromBorder parses it later through
			// init.
			border = (Border) editor.getValue();
			viewer = editor.viewer;
			// The line width defaults to 2 until init or loadFromBorder sets it.
			integerEditor.setValue(new Integer(2));
			// With auto-creation off, swapping models in itemStateChanged keeps this two-column
			// model and its renderers.
			propertyTable.setAutoCreateColumnsFromModel(false);
			TableColumnModel tcm = new DefaultTableColumnModel();

			// The first column keeps the default model index 0, the name column.
			TableColumn col = new TableColumn();
			col.setPreferredWidth(100);
			col.setCellRenderer(new PropertyNameRenderer());

			TableColumn col2 = new TableColumn();
			col2.setModelIndex(1); //tells the model where to get this column's data
			
			col2.setPreferredWidth(150);
			col2.setCellRenderer(new PropertyValueRenderer());
			tcm.addColumn(col);
			tcm.addColumn(col2);
			propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			propertyTable.setColumnModel(tcm);
			propertyTable.setRowSelectionAllowed(true);
			// Two listeners: one on row selection, and one on column selection that drives
			// selectionChangeHandler.
			propertyTable.getSelectionModel().addListSelectionListener(new BorderTableSelectionListener(this));

			//the cell selection listener
			propertyTable.getColumnModel().getSelectionModel().addListSelectionListener(new BorderListSelectionListener(this));
			buildLayout();
			dirty = false;
			choiceEditor = new PropertyValueChoiceEditor(null);

			// Rows take the preferred height of a default tree cell, and the choice editor matches
			// it.
			int rowHeight = ((DefaultTreeCellRenderer)new JTree().getCellRenderer()).getPreferredSize().height;
			propertyTable.setRowHeight(rowHeight);
			choiceEditor.setPreferredHeight(rowHeight);
			outEditor = new PropertyValueOutEditor(null, propertyTable);
			textEditor = new PropertyValueTextEditor(null);

			// init runs only when a property state exists. Otherwise a later call to init fetches
			// it from the editor.
			if (propertyState != null)
				init();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
