/*
 * A modal dialog that gathers a type name, an editor kind and kind-specific input, then asks the
 * EjbGeneratorContext to generate the editor. The combo index selects one of four cards, and the
 * same index drives the switches in validateInputs and generateEditor: 0 list table, 1 tag table,
 * 2 property table, 3 custom fields. All buttons and the combo report to the single
 * actionPerformed. That method dispatches on the event source. OK runs validateInputs and then
 * generateEditor, and closes only when validation passes. Every table read or row change first
 * commits any open cell edit through stopEditing, so the models hold what the user typed.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

class NewEditorDialog extends DefaultDialog
		implements ActionListener {

	static Class cachedClass;

	private JButton helpButton;
	private JButton cancelButton;
	private JButton okButton;
	private JCheckBox customCheckBox;
	private JTextField editorNameField;
	private JLabel editorNameLabel;
	private JTable propertiesTable;
	private JTable tagsTable;
	private JTable listTable;
	private JButton removePropertyButton;
	private JButton addPropertyButton;
	private JButton removeTagButton;
	private JButton addTagButton;
	private JButton removeListItemButton;
	private JButton addListItemButton;
	private JComboBox editorTypeCombo;
	private JLabel typeLabel;
	private JTextField nameField;
	private JLabel nameLabel = new JLabel(MessageBundle.getString(45));

	/**
	 * Created in the create*Panel methods during initLayout, so these are null until the
	 * constructor has built the layout.
	 */
	private DefaultTableModel propertiesModel;
	private DefaultTableModel tagsModel;
	private DefaultTableModel listModel;

	private EjbGeneratorContext generator;
	/**
	 * Each entry is both a combo item and the CardLayout key of its panel, so the array order must
	 * match the card order in initLayout and the case numbers in validateInputs and
	 * generateEditor.
	 */
	private static final String[] editorTypeNames = {
			MessageBundle.getString(47),
			MessageBundle.getString(48),
			MessageBundle.getString(49),
			MessageBundle.getString(50)
	};

	/**
	 * These supply the numeric suffix for default row names. They start at 1 and only grow, so a
	 * removed row's number is never reused. For example, after adding three tags and removing one,
	 * the next tag gets suffix 4.
	 */
	private int listCounter = 1;
	private int tagCounter = 1;
	private int propertyCounter = 1;
	private JPanel cardPanel;
	private CardLayout cardLayout;


	/**
	 * The components are created before initLayout because the layout methods add them and
	 * register listeners on them. pack runs last so the size reflects the finished layout, bounded
	 * below by getPreferredSize.
	 */
	public NewEditorDialog(Component parent, EjbGeneratorContext ejbBean) {

		super(parent, MessageBundle.getString(109), true);

		editorNameField = new JTextField();
		editorNameLabel = new JLabel(MessageBundle.getString(30));
		customCheckBox = new JCheckBox(MessageBundle.getString(156));
		cardPanel = new JPanel();
		okButton = new JButton(MessageBundle.getString(125));
		cancelButton = new JButton(MessageBundle.getString(23));
		helpButton = new JButton(MessageBundle.getString(68));
		propertiesTable = new JTable();
		tagsTable = new JTable();
		listTable = new JTable();
		removePropertyButton = new JButton(MessageBundle.getString(142));
		addPropertyButton = new JButton(MessageBundle.getString(1));
		removeTagButton = new JButton(MessageBundle.getString(142));
		addTagButton = new JButton(MessageBundle.getString(1));
		removeListItemButton = new JButton(MessageBundle.getString(142));
		addListItemButton = new JButton(MessageBundle.getString(1));

		editorTypeCombo = new JComboBox();
		typeLabel = new JLabel(MessageBundle.getString(51));
		nameField = new JTextField();
		cardLayout = new CardLayout();

		generator = ejbBean;
		// Closing the window disposes it the same way Cancel does, and nothing is generated.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initLayout();
		pack();
	}

	/**
	 * Compares the source by identity against each button and the combo. Events from any other
	 * source fall through and are ignored.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == editorTypeCombo) {
			// The selected index becomes a card key, and initLayout registered each card under
			// that key.
			cardLayout.show(cardPanel, editorTypeNames[editorTypeCombo.getSelectedIndex()]);
		}
		else
		if (e.getSource() == addListItemButton) {
			addListItem();
		}
		else
		if (e.getSource() == removeListItemButton) {
			removeListItem();
		}
		else
		if (e.getSource() == addTagButton) {
			addTag();
		}
		else
		if (e.getSource() == removeTagButton) {
			removeTag();
		}
		else
		if (e.getSource() == addPropertyButton) {
			addProperty();
		}
		else
		if (e.getSource() == removePropertyButton) {
			removeProperty();
		}
		else
		if (e.getSource() == okButton) {
			// If validation fails, the dialog stays open so the user can correct the field or row
			// that the validator focused.
			if (validateInputs()) {
				generateEditor();
				closeDialog();
			}
		}
		else
		if (e.getSource() == cancelButton)
			closeDialog();
		else
		if (e.getSource() == helpButton)
			doHelp();

		return;
	}

	/**
	 * The packed size is raised to at least PREFERRED_WIDTH by PREFERRED_HEIGHT in each dimension.
	 * For example, a packed size of 380x500 becomes 450x500.
	 */
	public Dimension getPreferredSize() {

		Dimension res = super.getPreferredSize();
		res.width = Math.max(res.width, PREFERRED_WIDTH);
		res.height = Math.max(res.height, PREFERRED_HEIGHT);
		return res;
	}

	protected void doHelp() {
		JBuilderHelp.TOPIC_DNewPropertyEditor.show(this);
	}

	protected void closeDialog() {
		setVisible(false);
		dispose();	
		return;
	}
	
	/**
	 * The table-based kinds pass getDataVector, a Vector of row Vectors in column order. The
	 * custom kind passes the two text fields and the checkbox state instead. There is no default
	 * case, so an index outside 0 to 3 generates nothing.
	 */
	private void generateEditor() {

		switch (editorTypeCombo.getSelectedIndex()) {

			case 0 :
				generator.generateStringListEditor(nameField.getText(), listModel.getDataVector());
				break;

			case 1 :
				generator.generateStringTagEditor(nameField.getText(), tagsModel.getDataVector());
				break;

			case 2 :
				generator.generateIntegerTagEditor(nameField.getText(), propertiesModel.getDataVector());
				break;
			case 3 :
				generator.generateCustomEditor(nameField.getText(), editorNameField.getText(), customCheckBox.isSelected());
				break;
		}

		return;
	}

	/**
	 * Requires the editor name to be a valid identifier and to differ from the type name in
	 * nameField. It then defers to testGenerateEditor for that name. validateInputs separately
	 * tests nameField, so both names must pass.
	 */
	private boolean validateCustomEditor() {

		String editorType = nameField.getText();
		String editorName = editorNameField.getText();

		if (!JotNames.isValidIdentifier(editorName)) {
			EjbGeneratorContext.notifyUser(MessageBundle.getString(83));
			editorNameField.selectAll();
			editorNameField.requestFocus();
			return false;
		}

		if (editorType.equals(editorName)) {
			EjbGeneratorContext.notifyUser(MessageBundle.getString(114));
			editorNameField.selectAll();
			editorNameField.requestFocus();
			return false;
		}
		
		return generator.testGenerateEditor(editorName);
	}
	
	/**
	 * The open cell edit is committed first so the checks see it. Each column is scanned over all
	 * rows before the next column is checked, so the first error reported follows column order.
	 * For example, if row 2 has an empty column 0 and row 0 has an empty column 2, row 2 is
	 * selected.
	 */
	private boolean validatePropertyRows() {

		stopEditing(propertiesTable);

		for (int i = 0; i < propertiesModel.getRowCount(); ++i) {
			if (propertiesModel.getValueAt(i, 0).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(90));
				propertiesTable.setRowSelectionInterval(i, i);
				propertiesTable.requestFocus();
				return false;
			}
		}

		for (int i = 0; i < propertiesModel.getRowCount(); ++i) {
			if (propertiesModel.getValueAt(i, 1).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(87));
				propertiesTable.setRowSelectionInterval(i, i);
				propertiesTable.requestFocus();
				return false;
			}
		}

		for (int i = 0; i < propertiesModel.getRowCount(); ++i) {
			if (propertiesModel.getValueAt(i, 2).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(88));
				propertiesTable.setRowSelectionInterval(i, i);
				propertiesTable.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Uses the same column-by-column scan as validatePropertyRows, but over the two tag columns.
	 */
	private boolean validateTagRows() {

		stopEditing(tagsTable);

		for (int i = 0; i < tagsModel.getRowCount(); ++i) {
			if (tagsModel.getValueAt(i, 0).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(90));
				tagsTable.setRowSelectionInterval(i, i);
				tagsTable.requestFocus();
				return false;
			}
		}

		for (int i = 0; i < tagsModel.getRowCount(); ++i) {
			if (tagsModel.getValueAt(i, 1).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(88));
				tagsTable.setRowSelectionInterval(i, i);
				tagsTable.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Rejects the first list row whose only cell is empty, and selects that row.
	 */
	private boolean validateListRows() {

		stopEditing(listTable);

		for (int i = 0; i < listModel.getRowCount(); ++i) {
			if (listModel.getValueAt(i, 0).toString().length() == 0) {
				EjbGeneratorContext.notifyUser(MessageBundle.getString(91));
				listTable.setRowSelectionInterval(i, i);
				listTable.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * The type name is checked first, then the input for the selected kind, and finally
	 * testGenerateEditor on the type name. Any failure stops the sequence and returns false.
	 */
	private boolean validateInputs() {

		if (!JotNames.isValidIdentifier(nameField.getText())) {
			EjbGeneratorContext.notifyUser(MessageBundle.getString(84));
			nameField.selectAll();
			nameField.requestFocus();
			return false;
		}

		switch (editorTypeCombo.getSelectedIndex()) {

			case 0 :
				if (!validateListRows()) {
					return false;
				}
				break;

			case 1 :
				if (!validateTagRows()) {
					return false;
				}
				break;

			case 2 :
				if (!validatePropertyRows()) {
					return false;
				}
				break;
			case 3 :
				if (!validateCustomEditor()) {
					return false;
				}
				break;
		}

		return generator.testGenerateEditor(nameField.getText());
	}

	/**
	 * The open edit is committed before removing, so the editor does not write into an index that
	 * has shifted or vanished. Nothing happens when there is no selection, where getSelectedRow
	 * returns -1, or when the selection is past the last row.
	 */
	private void removeProperty() {

		stopEditing(propertiesTable);

		int row = propertiesTable.getSelectedRow();

		if (row != -1 && row < propertiesModel.getRowCount()) {
			propertiesModel.removeRow(row);
		}
	}

	/**
	 * Appends a row at index getRowCount(). Column 0 gets a default name plus the counter, column
	 * 1 gets the row index as text, and column 2 is left empty. For example, with two rows and
	 * propertyCounter at 5, the new row is (name+"5", "2", ""). Its empty third cell makes
	 * validatePropertyRows reject it until the user fills it in.
	 */
	private void addProperty() {

		stopEditing(propertiesTable);

		int row = propertiesModel.getRowCount();
		Vector r = new Vector();
		r.addElement(MessageBundle.getString(108) + (propertyCounter++));
		r.addElement(Integer.toString(row));
		r.addElement("");
		
		propertiesModel.addRow(r);
		// Selects and focuses the new row so the user can edit it straight away.
		propertiesTable.setRowSelectionInterval(row, row);
		propertiesTable.requestFocus();
	}

	/**
	 * Uses the same guarded removal as removeProperty, applied to the tag table.
	 */
	private void removeTag() {

		stopEditing(tagsTable);

		int row = tagsTable.getSelectedRow();

		if (row != -1 && row < tagsModel.getRowCount()) {
			tagsModel.removeRow(row);
		}
	}

	/**
	 * The second cell starts empty, so validateTagRows rejects the row until a value is entered.
	 */
	private void addTag() {

		stopEditing(tagsTable);

		int row = tagsModel.getRowCount();
		Vector r = new Vector();
		r.addElement(MessageBundle.getString(108) + (tagCounter++));
		r.addElement("");
		
		tagsModel.addRow(r);
		tagsTable.setRowSelectionInterval(row, row);
		tagsTable.requestFocus();
	}

	/**
	 * Uses the same guarded removal as removeProperty, applied to the list table.
	 */
	private void removeListItem() {

		stopEditing(listTable);

		int row = listTable.getSelectedRow();

		if (row != -1 && row < listModel.getRowCount()) {
			listModel.removeRow(row);
		}
	}

	/**
	 * A list row has a single cell, a default text plus listCounter.
	 */
	private void addListItem() {

		stopEditing(listTable);

		int row = listModel.getRowCount();

		Vector r = new Vector();
		r.addElement(MessageBundle.getString(113) + (listCounter++));
		listModel.addRow(r);

		listTable.setRowSelectionInterval(row, row);
		listTable.requestFocus();
	}

	/**
	 * Starts with no rows and three columns. The header Vector must have as many entries as the
	 * row Vectors that addProperty builds.
	 */
	private DefaultTableModel createPropertiesModel() {

		DefaultTableModel model = new EditableStringTableModel(0, 3);
		Vector v = new Vector();
		v.addElement(MessageBundle.getString(150));
		v.addElement(MessageBundle.getString(81));
		v.addElement(MessageBundle.getString(93));

		model.setColumnIdentifiers(v);

		return model;
	}

	/**
	 * Starts with no rows. Its two columns match the two-element rows built by addTag.
	 */
	private DefaultTableModel createTagsModel() {

		DefaultTableModel model = new EditableStringTableModel(0, 2);
		Vector v = new Vector();
		v.addElement(MessageBundle.getString(150));
		v.addElement(MessageBundle.getString(93));

		model.setColumnIdentifiers(v);
		return model;
	}

	/**
	 * A single-column model whose rows come from addListItem.
	 */
	private DefaultTableModel createListModel() {

		DefaultTableModel model = new EditableStringTableModel(0, 1);
		Vector v = new Vector();
		v.addElement(MessageBundle.getString(154));
		model.setColumnIdentifiers(v);
		return model;
	}

	/**
	 * getCellEditor is null when no cell is being edited. Otherwise stopCellEditing pushes the
	 * edited value into the model.
	 */
	private void stopEditing(JTable table) {

		CellEditor editor = table.getCellEditor();
		if (editor != null) editor.stopCellEditing();

		return;
	}

	/**
	 * The label and field share row 0, and the checkbox spans both columns in row 1. An empty
	 * panel with weighty 1.0 fills row 2 and takes the extra height, so the fields stay at the top
	 * of the card.
	 */
	private JComponent createCustomPanel() {

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(
			editorNameLabel,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 2, 4), 0, 0));
		panel.add(
			editorNameField,
			new GridBagConstraints(1, 0,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 2, 4), 0, 0));
				
		panel.add(
			customCheckBox,
			new GridBagConstraints(0, 1,
				2, 1,
				1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 4, 4), 0, 0));

		panel.add(
			new JPanel(),
			new GridBagConstraints(0, 2,
				2, 1,
				1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 4, 4, 4), 0, 0));

		return panel;
	}

	/**
	 * Builds propertiesModel and installs it in the table. Single selection lets removeProperty
	 * act on exactly one getSelectedRow. The add and remove buttons get their listeners here.
	 */
	private JComponent createPropertiesPanel() {

		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addPropertyButton);
		strip.add(removePropertyButton);

		JScrollPane scrollPane = new JScrollPane(propertiesTable);
		propertiesModel = createPropertiesModel();
		propertiesTable.setModel(propertiesModel);
		propertiesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		propertiesTable.setPreferredScrollableViewportSize(new Dimension(PREFERRED_WIDTH, VIEWPORT_HEIGHT));

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(
			strip,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// Only the scroll pane has weighty 1.0, so it takes the extra height while the button
		// strip keeps its natural size.
		panel.add(
			scrollPane,
			new GridBagConstraints(0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 4, 4, 4), 0, 0));

		addPropertyButton.addActionListener(this);
		removePropertyButton.addActionListener(this);

		return panel;
	}

	/**
	 * Builds the tag card the same way as the properties panel, but over tagsModel.
	 */
	private JComponent createTagsPanel() {

		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addTagButton);
		strip.add(removeTagButton);

		JScrollPane scrollPane = new JScrollPane(tagsTable);
		tagsModel = createTagsModel();
		tagsTable.setModel(tagsModel);
		tagsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tagsTable.setPreferredScrollableViewportSize(new Dimension(PREFERRED_WIDTH, VIEWPORT_HEIGHT));

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(
			strip,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel.add(
			scrollPane,
			new GridBagConstraints(0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 4, 4, 4), 0, 0));

		addTagButton.addActionListener(this);
		removeTagButton.addActionListener(this);

		return panel;
	}

	/**
	 * Builds the list card the same way, but over listModel.
	 */
	private JComponent createListPanel() {

		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addListItemButton);
		strip.add(removeListItemButton);

		JScrollPane scrollPane = new JScrollPane(listTable);
		listModel = createListModel();
		listTable.setModel(listModel);
		listTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listTable.setPreferredScrollableViewportSize(new Dimension(PREFERRED_WIDTH, VIEWPORT_HEIGHT));

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(
			strip,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel.add(
			scrollPane,
			new GridBagConstraints(0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 4, 4, 4), 0, 0));

		addListItemButton.addActionListener(this);
		removeListItemButton.addActionListener(this);

		return panel;
	}

	/**
	 * The buttons are wired to actionPerformed and also handed to the DefaultDialog base as its
	 * default, cancel and help buttons.
	 */
	private JComponent createButtonPanel() {

		ButtonStrip strip = new ButtonStrip();
		strip.add(okButton);
		strip.add(cancelButton);
		strip.add(helpButton);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);

		return strip;
	}

	/**
	 * DefaultComboBoxModel selects the first array entry, so the combo starts at index 0. That
	 * matches the first card added in initLayout, which CardLayout shows first.
	 */
	private JComponent createTypePanel() {

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(42)));

		editorTypeCombo.setModel(new DefaultComboBoxModel(editorTypeNames));
		panel.setLayout(new GridBagLayout());

		panel.add(
			nameLabel,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 2, 4), 0, 0));

		panel.add(
			nameField,
			new GridBagConstraints(1, 0,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 2, 4), 0, 0));

		panel.add(
			typeLabel,
			new GridBagConstraints(0, 1,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 4, 4), 0, 0));

		panel.add(
			editorTypeCombo,
			new GridBagConstraints(1, 1,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 4, 4), 0, 0));

		editorTypeCombo.addActionListener(this);

		return panel;
	}

	/**
	 * The cards are added in editorTypeNames order so each index maps to its panel. In the content
	 * pane, the card panel sits between the type panel and the buttons, and it alone has weighty
	 * 1.0.
	 */
	private void initLayout() {

		cardPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(43)));
		cardPanel.setLayout(cardLayout);

		cardPanel.add(createListPanel(), editorTypeNames[0]);
		cardPanel.add(createTagsPanel(), editorTypeNames[1]);
		cardPanel.add(createPropertiesPanel(), editorTypeNames[2]);
		cardPanel.add(createCustomPanel(), editorTypeNames[3]);

		getContentPane().setLayout(new GridBagLayout());

		getContentPane().add(
			createTypePanel(),
			new GridBagConstraints(0, 0,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(8, 8, 4, 8), 0, 0));
		getContentPane().add(
			cardPanel,
			new GridBagConstraints(0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 8, 4, 8), 0, 0));

		getContentPane().add(
			createButtonPanel(),
			new GridBagConstraints(0, 2,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 0, 0), 0, 0));
	}

	/**
	 * Loads a class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError that
	 * carries the same message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);

		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The preferred height given to each table viewport. The viewports use PREFERRED_WIDTH as
	 * their width.
	 */
	private static final int VIEWPORT_HEIGHT = 300;
	private static final int PREFERRED_HEIGHT = 420;
	private static final int PREFERRED_WIDTH = 450;
}
