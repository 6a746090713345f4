/*
 * A Swing property page that edits a servlet file node's run settings: the debug check box, the
 * alias and a two-column table of init parameters. readProperties loads the node's stored values
 * into a new table model, the user edits them, isPageValid checks the alias, and writeProperties
 * saves them back. The add, remove and selection listeners reach the page's private table, model
 * and button state through static accessors. The node is set by the public constructor, which must
 * run before any read or write.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Servlet run configuration property page</p>
 */
public class ServletRunConfigPropertyPage extends PropertyPage {
    private String[] columnNames;
    /**
     * Alias names the page rejects; isPageValid compares them to the alias without regard to case.
     */
    private String[] reservedNames = new String[] {"default", "invoker", "jsp"}; //not localized
    /**
     * Replaced on every readProperties call, so getTableModel returns whichever model is current.
     */
    private DefaultTableModel tableModel;
    private JButton deleteButton;
    private JButton addButton;
    private JTable table;
    private JScrollPane scrollPane;
    private JPanel panel;
    private JLabel tableLabel;
    private JTextField aliasField;
    private JLabel aliasLabel;
    private JCheckBox debugCheckBox = new JCheckBox(ResourceMessages.getString(6));
    private FileNode fileNode;

    public static final String PAGE_NAME = ResourceMessages.getString(27);

    /**
     * Answer the {@link JTable} for this property page
     */
    static JTable getTable(ServletRunConfigPropertyPage page) {
        // Package-level static accessors let the listener classes reach private state without
        // widening field visibility.
        return page.table;
    }

    /**
     * Answer the {@link DefaultTableModel} for this property page
     */
    static DefaultTableModel getTableModel(ServletRunConfigPropertyPage page) {
        return page.tableModel;
    }

    /**
     * Tell the buttons to refresh their values
     * based on whether or not their functionality is
     * enabled.
     */
    static void refreshButtons(ServletRunConfigPropertyPage page) {
        page.updateButtons();
    }

    /**
     * Answer the online help topic selection for this property page
     */
    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DServletRunProps;
    }


    public void writeProperties() {
        this.fileNode.makePersistant();
        ServletRunConfig.CONTEXT_RUNDEBUG.setValue(fileNode,  String.valueOf(this.debugCheckBox.isSelected()));
        ServletRunConfig.ALIAS.setValue(this.fileNode, this.aliasField.getText());

        // Ends any edit still in progress so the cell's typed value reaches the model; without
        // this the last edit would be missing from what is saved.
        CellEditor editor = table.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }

        ArrayList names  = new ArrayList();
        ArrayList values = new ArrayList();

        int numRows = this.tableModel.getRowCount();
        for(int i = 0; i < numRows; i++ ) {
            Object name = tableModel.getValueAt(i, 0);
            Object value = tableModel.getValueAt(i, 1);
            names.add(name);
            values.add(value);
        }

        // Both arrays have one entry per row, which keeps names and values paired by index.
        String[] nameArray = (String[])names.toArray(new String[names.size()]);
        String[] valueArray = (String[])values.toArray(new String[values.size()]);

        ServletRunConfig.PARAMETERS.setValues(this.fileNode, nameArray);
        ServletRunConfig.PARAMETER_VALUES.setValues(this.fileNode, valueArray);
    }

    public void readProperties() {
        // The box is checked only when the stored text equals "true"; any other value leaves it
        // unchecked.
        this.debugCheckBox.setSelected(String.valueOf(true).equals(ServletRunConfig.CONTEXT_RUNDEBUG.getValue(this.fileNode)));
        this.aliasField.setText(ServletRunConfig.ALIAS.getValue(this.fileNode));
        String[] names = ServletRunConfig.PARAMETERS.getValues(this.fileNode);
        String[] values = ServletRunConfig.PARAMETER_VALUES.getValues(this.fileNode);
        // The row count comes from the names alone. With 3 names and 2 values, row 2 gets a name
        // and an empty value cell, and any values beyond the names are dropped.
        this.tableModel = new DefaultTableModel(this.columnNames, names.length);
        for(int i = 0; i < names.length; i++) {
            this.tableModel.setValueAt(names[i], i, 0);
            if(i < values.length)
                this.tableModel.setValueAt(values[i], i, 1);
        }
        this.table.setModel(this.tableModel);
        // The delete button and the table depend on the new row count.
        updateButtons();
    }

    public boolean isPageValid() {
        // Checks run on the trimmed text, while writeProperties stores the field's raw text.
        String alias = this.aliasField.getText().trim();
        // Parameters are mapped through the alias, so a table with rows and an empty alias fails.
        // An empty alias with no rows passes.
        if (this.table.getRowCount() > 0 && alias.length() == 0) {
		    super.reportValidationError(aliasField, ResourceMessages.getString(21));
            return false;
        }

        // Only the space character is tested; an alias with a space in it is rejected before the
        // reserved-name check.
        if (alias.indexOf(' ') > -1) {
            super.reportValidationError(aliasField, ResourceMessages.getString(17));
            return false;
        } else {
            // Check that none of the reserved words (default, invoker, jsp) is used
            int errorCount = reservedNames.length;
            for (int i = 0; i < errorCount; i++) {
                // For example, "JSP" matches "jsp", and the message shows the reserved name in its
                // lowercase form.
                if (alias.equalsIgnoreCase(reservedNames[i])) {
                    String errorMessage = Strings.format(ResourceMessages.getString(24),
                    reservedNames[i]);
                    super.reportValidationError(aliasField, errorMessage);
                    return false;
                }
            }
        }
        return true;
    }

    private void updateButtons() {
        // Delete needs both at least one row and a selected row; the table itself is disabled
        // while it is empty.
        this.deleteButton.setEnabled(this.table.getRowCount() > 0 && this.table.getSelectedRow() != -1);
        this.table.setEnabled(this.table.getRowCount() > 0);
    }

    /**
     * Each mnemonic is the first character of a string-table entry, which is why those entries are
     * single letters.
     */
    private void buildLayout() throws Exception{
        setLayout(new GridBagLayout());
        this.debugCheckBox.setMnemonic(ResourceMessages.getString(7).charAt(0));
        this.aliasLabel.setDisplayedMnemonic(ResourceMessages.getString(3).charAt(0));
        this.aliasLabel.setLabelFor(this.aliasField);
        this.tableLabel.setDisplayedMnemonic(ResourceMessages.getString(12).charAt(0));
        this.tableLabel.setLabelFor(this.table);
        this.addButton.setMnemonic(ResourceMessages.getString(1).charAt(0));
        this.deleteButton.setMnemonic(ResourceMessages.getString(23).charAt(0));

        add(debugCheckBox,      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 8,  8,  4,  8), 0, 0));
        add(this.aliasLabel,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4,  8,  4,  4), 0, 0));
        add(this.aliasField,        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4,  0,  4,  8), 0, 0));
        add(this.tableLabel,      new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 8,  8,  0,  8), 0, 0));
        // Weighty 1.0 gives the table panel all the spare vertical space of the page.
        add(this.panel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        this.scrollPane.setPreferredSize(new Dimension(100, 100));

        this.panel.setLayout(new GridBagLayout());
        
        // The scroll pane spans two grid rows so that the add and delete buttons stack beside it.
        // Delete's weighty of 1.0, with a NORTH anchor, keeps both buttons at the top.
        this.panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 8,  8,  8,  4), 0, 0));
                
        this.panel.add(this.addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 8,  4,  4,  8), 0, 0));
        this.panel.add(this.deleteButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 4,  4,  4,  8), 0, 0));

        this.scrollPane.getViewport().add(this.table, null);
        
        this.table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        
        this.addButton.addActionListener(new AddRowListener(this));
        this.deleteButton.addActionListener(new RemoveRowListener(this));
    }

    /**
     * Widgets are created before buildLayout because it configures and places them. A layout
     * exception is only printed, which leaves the page partly built.
     */
    private ServletRunConfigPropertyPage() {
        this.aliasLabel = new JLabel(ResourceMessages.getString(2));
        this.aliasField = new JTextField();
        this.tableLabel = new JLabel(ResourceMessages.getString(11));
        this.panel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.addButton = new JButton(ResourceMessages.getString(0));
        this.deleteButton = new JButton(ResourceMessages.getString(22));

        // readProperties uses these names as the table headers each time it builds a model.
        columnNames = new String[] {ResourceMessages.getString(20),ResourceMessages.getString(31)};
        try {
            this.buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The node is assigned after this() returns, so it is available to readProperties and
     * writeProperties but not during layout.
     */
    public ServletRunConfigPropertyPage(FileNode fileNode) {
        this();
        this.fileNode = fileNode;
    }
}
