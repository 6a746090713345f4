/*
 * Collects applet parameters in an editable five-column table and hands them to the shared
 * AppletState. The add, remove and selection listeners reach the table and model through the
 * static accessors, change rows, and call updateRemoveButton so the remove button tracks whether a
 * row is selected. checkPage commits any open cell edit, validates each row with TypeCheck and
 * vetoes on the first failing row. Only when every row passes are the rows copied into the state.
 * Activating the page enables Finish.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public
class AppletWizardPage2 extends BasicWizardPage {
    private JLabel infoLabel = new JLabel(MessageCatalog.getString(67));
    private JButton addButton = new JButton(MessageCatalog.getString(0));
    private JButton removeButton = new JButton(MessageCatalog.getString(65));
    private DefaultTableModel tableModel;
    private JTable paramTable;
    /**
     * The header order fixes the column indices: checkPage passes columns 0, 1, 3 and 4 to
     * TypeCheck, and column 2 is not validated.
     */
    private String[] columnNames = {
            MessageCatalog.getString(48), MessageCatalog.getString(78),
            MessageCatalog.getString(26), MessageCatalog.getString(79),
            MessageCatalog.getString(24)
    };
    private AppletState state;

    /**
     * These package-level accessors let the separate listener classes reach the private table and
     * model.
     */
    static JTable getParamTable(AppletWizardPage2 page) {
        return page.paramTable;
    }

    static DefaultTableModel getTableModel(AppletWizardPage2 page) {
        return page.tableModel;
    }

    public void checkPage() throws VetoException {
        // Stopping an active editor first writes the half-typed value into the model; without
        // this, getParamData would miss it.
        CellEditor cellEditor = paramTable.getCellEditor();
        if (cellEditor != null) cellEditor.stopCellEditing();
        String params[][] = getParamData();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            String param[] = params[i];
            // A non-zero result selects the offending cell and vetoes the page
            switch (TypeCheck.checkParameters(wizardHost, param[0], param[1],
                    param[3], param[4])) {
                case 0:
                    continue;

                case 1:
                    // Each result code maps to a column: 1 selects column 0, 2 selects column 1, 3
                    // selects column 3 and 4 selects column 4. For example, code 3 on row 2
                    // selects cell (2, 3).
                    paramTable.changeSelection(i, 0, false, false);
                    break;

                case 2:
                    paramTable.changeSelection(i, 1, false, false);
                    break;

                case 3:
                    paramTable.changeSelection(i, 3, false, false);
                    break;

                case 4:
                    paramTable.changeSelection(i, 4, false, false);
                    break;
            }
            // Any non-zero result reaches this point, including codes outside 1 to 4, which veto
            // without moving the selection.
            paramTable.requestFocus();
            throw new VetoException();
        }

        // setParameters is reached here only when every row has passed the check.
        pushParameters();
    }

    /**
     * Remove needs at least one row and a selected row; the table itself is disabled while it is
     * empty.
     */
    public void updateRemoveButton() {
        removeButton.setEnabled(paramTable.getRowCount() > 0 &&
                paramTable.getSelectedRow() != -1);
        paramTable.setEnabled(paramTable.getRowCount() > 0);
    }

    /**
     * Copies each model row into its own String array, in row order; an empty model yields a
     * zero-length array.
     */
    public String[][] getParamData() {
        Vector rows = tableModel.getDataVector();
        String params[][] = new String[rows.size()][];
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            params[i] = (String[]) row.toArray(new String[row.size()]);
        }

        return params;
    }

    private void pushParameters() {
        String params[][] = getParamData();
        state.setParameters(params);
    }

    public void deactivated() {
    }

    public void activated(WizardHost wizardHost) {
        super.activated(wizardHost);
        wizardHost.setFinishEnabled(true);
    }

    private void jbInit() throws Exception {
        addButton.setMnemonic(MessageCatalog.getString(1).charAt(0));
        removeButton.setMnemonic(MessageCatalog.getString(66).charAt(0));
        tableModel = new DefaultTableModel(columnNames, 0);
        paramTable = new JTable(tableModel);
        // Column 1 is edited through a combo box over TypeCheck.TYPES, so the type is picked from
        // that list instead of typed.
        TableColumn tableColumn = paramTable.getColumnModel().getColumn(1);
        tableColumn.setCellEditor(new DefaultCellEditor(new JComboBox(
                TypeCheck.TYPES)));
        setPageStyle(STYLE_COMPLEX);
        setPageTitle(MessageCatalog.getString(28));
        setInstructions("");
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        add(infoLabel, new GridBagConstraints(0, 0, 4, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        add(new JScrollPane(paramTable), new GridBagConstraints(0, 1, 4, 1,
                1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));
        add(addButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 4, 4), 0, 0));
        add(removeButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 4, 4), 0, 0));
        paramTable.getSelectionModel().addListSelectionListener(
                new ParamSelectionListener(this));
        // This runs once at build time, while the model is still empty, so the remove button and
        // the table start disabled.
        updateRemoveButton();
        addButton.addActionListener(new AddRowListener(this));
        removeButton.addActionListener(new RemoveRowListener(this));
    }

    public AppletWizardPage2(AppletState appletState) {
        state = appletState;
        try {
            // A failure in jbInit is only printed, which leaves the page partly built.
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
