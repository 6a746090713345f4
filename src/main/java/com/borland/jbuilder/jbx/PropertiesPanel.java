/*
 * A wizard page that lists a bean's properties in a table backed by the context's property model,
 * with Add and Remove buttons. Add opens the modal AddPropertyDialog, which writes into the
 * context. Afterwards the panel selects the newest row if the table grew. Remove, or the Delete
 * key outside cell editing, removes the selected row through the context and then moves the
 * selection to the row that took its place. initialize must run before the buttons are used,
 * because it supplies the context and the table model.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class PropertiesPanel
    extends JPanel
    implements KeyListener, ActionListener {

    private JButton addButton = new JButton();
    private JButton removeButton;
    private JTable table;
    private JLabel hintLabel;

    private EjbGeneratorContext context;

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Delete is ignored while a cell is being edited, so the key still works inside the cell
        // editor.
        if (e.getKeyCode() == KeyEvent.VK_DELETE && ! table.isEditing()) {
            removeSelected();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            int startCount = table.getRowCount();
            (new AddPropertyDialog(this, context)).setVisible(true);
            if (table.getRowCount() > startCount) {
                // Add Another can add several rows, and all are appended at the end, so the last
                // row is the newest one.
                selectRow(table.getRowCount() - 1);
            }
        } else if (e.getSource() == removeButton) {
            removeSelected();
        }
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        table.invalidate();
        this.validate();
    }

    private void removeSelected() {
        int index = selectedRowIndex();
        if (index == -1) return;
        context.removeProperty(index);
        // Re-selecting the same index picks the row that moved up into that position. selectRow
        // falls back to the new last row when the removed row was the final one.
        selectRow(index);
    }

    private void selectRow(int index) {
        int rowCount = table.getRowCount();
        // Out-of-range indexes go to the last row. For example, if row 2 of 3 is removed, 2 rows
        // remain, 2 is not less than 2, and row 1 is selected.
        if (index < rowCount) {
            table.setRowSelectionInterval(index, index);
        } else {
            if (rowCount > 0) {
                table.setRowSelectionInterval(rowCount-1, rowCount-1);
            }
        }
        if (rowCount > 0) {
            // Remove is available only when at least one row exists and isProEnabled returns true.
            // An empty table always disables it.
            removeButton.setEnabled(JBuilderInfo.isProEnabled());
        }
        else {
            removeButton.setEnabled(false);
        }
    }

    private int selectedRowIndex() {
        int row = table.getSelectedRow();
        // Returns -1 when nothing is selected or the selection is past the end of the model.
        if ((row > -1) && (row < table.getRowCount())) {
            return row;
        }
        return -1;
    }

    public void initialize(EjbGeneratorContext context) {
        this.context = context;
        table.setModel(context.getPropertyModel());
        selectRow(0);
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            switch (i) {
                // Columns 2 and 3 get a preferred width of 50 and all others get 100, before
                // sizeColumnsToFit spreads the widths across the available space.
                case 2:
                case 3:
                    column.setPreferredWidth(50);
                    break;
                default:
                    column.setPreferredWidth(100);
            }
        }
        table.setColumnModel(columnModel);

        if (!context.isEnterpriseBean()) {
            // Column 4, which holds the binding, gets a combo editor with the same choices as the
            // add dialog, but only for non-enterprise beans.
            table.getColumnModel().getColumn(4).
                setCellEditor(new DefaultCellEditor(
                new JComboBox(EjbGeneratorContext.defaultBindings)));
        }

        table.getTableHeader().setReorderingAllowed(false);
        table.sizeColumnsToFit(-1);
    }

    private void buildUi()
        throws Exception {
        ButtonStrip bs = new ButtonStrip(FlowLayout.LEFT);
        JScrollPane scrollPane = new JScrollPane(table);

        addButton.setText(MessageBundle.getString(3));
        removeButton.setText(MessageBundle.getString(147));

        addButton.addActionListener(this);
        addButton.setDefaultCapable(false);
        // Add depends on isProEnabled, while Remove is enabled or disabled later by selectRow.
        addButton.setEnabled(JBuilderInfo.isProEnabled());
        removeButton.addActionListener(this);
        removeButton.setDefaultCapable(false);

        bs.add(addButton);
        bs.add(removeButton);

        this.setLayout(new GridBagLayout());
        this.add(bs,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
        this.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,       new Insets(4, 8, 4, 8), 0, 0));
        this.add(hintLabel,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));

        table.addKeyListener(this);
        // Single selection matches removeSelected, which removes only one row at a time.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public String getPageName() {
        return MessageBundle.getString(134);
    }

    public PropertiesPanel() {
        removeButton = new JButton();
        table = new JTable();
        hintLabel = new JLabel();

        try {
            buildUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
