/*
 * Lets the user build a query's selected-column list by moving fields from a database tree (a
 * FieldPickerComponent) into a Swing list, and it keeps that list, the current QueryInfo and the
 * Order By and Group By panels in step. Adds and removes go through one path: the list model and
 * the query's SqlColumnInfo vector are changed at the same indexes, then the query is told, the
 * two other panels get the added or removed columns, and refreshSql regenerates the statement.
 * Button enablement is recomputed after every tree or list selection change. setDataModelerInfo
 * must be called before any handler runs, because every method reads the shared DataModelerInfo.
 * As the field picker's open filter, okToOpen also decides whether a database opens directly or
 * through an ITS connection.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.FieldGroupInfo;
import com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class PanelColumns
    extends JPanel
    implements OpenDatabaseFilter, TreeSelectionListener {

    /**
     * Listener fields are kept so that shutDown can detach the same instances it attached.
     */
    ActionListener distinctListener;
    ActionListener addButtonListener;
    ActionListener aggregatesListener;
    ActionListener addTableListener;
    ActionListener removeListener;
    ActionListener addFieldListener;

    MouseAdapter treeMouseAdapter;
    PanelColumnsSelectionListener selectionListener;

    JButton addButton;

    /**
     * Specifies that this query is a DISTINCT SQL statement
     */
    JCheckBox distinctCheckBox;

    /**
     * Guards the one-time listener wiring in setDataModelerInfo, so repeated calls do not register
     * handlers twice (doubly registered handlers would fire twice per click).
     */
    boolean initialized;

    GridBagLayout treePanelLayout;
    GridBagLayout listPanelLayout;
    JLabel listLabel;
    JScrollPane listScrollPane;
    JPanel listPanel;
    JLabel treeLabel;
    FieldPickerComponent fieldPicker;
    JPanel treePanel;
    DataModelerInfo dataModelerInfo;
    JPanel buttonPanel;
    GridBagLayout buttonPanelLayout;
    GridBagLayout mainLayout;
    JButton aggregatesButton;
    JButton removeButton;
    JButton addTableButton;
    JButton addFieldButton;

    /**
     * Mirrors the current query's selected SqlColumnInfo vector index for index; insertColumn,
     * removeFromLists and refresh keep both in the same order, and DataModelerInfo gets a
     * reference to this model.
     */
    DefaultListModel selectedColumnsModel = new DefaultListModel();
    JList selectedColumnsList = new JList();

    /**
     * Finds the table the aggregate will be built on from the tree selection: the selected table,
     * the table of the selected field, or the table of a field group's first field; if none
     * resolves, no dialog opens.
     */
    void showAggregatesDialog(ActionEvent ae) {
        TableInfo ti = null;
        if (this.dataModelerInfo.areTablesOnlySelected()) {
            ti = dataModelerInfo.getSelectedTableInfo();
        }
        else if (this.dataModelerInfo.areFieldsOnlySelected()) {
            ColumnInfo ci = dataModelerInfo.getSelectedColumnInfo();
            ti = ci.getTableInfo();
        }
        else {
            FieldGroupInfo fgi =
                dataModelerInfo.getSelectedFieldGroupInfo();
            if (fgi != null) {
                ti = fgi.getFieldsArray()[0].getTableInfo();
            }
        }

        if (ti != null) {
            AddAggregatesDialog dlg = new AddAggregatesDialog(
                dataModelerInfo.getFrame(), ti, this);

            dlg.setLocationRelativeTo(this);
            dlg.show();
        }
    }

    /**
     * Copies the checkbox state into the current query and then regenerates the SQL, so the
     * statement shows DISTINCT at once.
     */
    void onDistinctChanged(ActionEvent e) {
        dataModelerInfo.getCurrentQueryInfo().setDistinct(distinctCheckBox.
            isSelected());
        refreshSql();
    }

    /**
     * The dialog calls back here; the new aggregate column is inserted right after the highest
     * selected row, or appended when no row is selected, and the query receives that pre-insert
     * row index in ndx.
     */
    public void addAggregate(String functionName, String columnName,
                             TableInfo ti, boolean isStar) {
        int ndx = selectedColumnsList.getSelectionModel().
            getMaxSelectionIndex();
        SqlTableInfo sti = new SqlTableInfo(ti);
        SqlColumnInfo sci =
            new SqlColumnInfo(functionName, columnName, isStar, sti,
                              buildAlias(functionName, columnName));

        QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
        insertColumn(qi.getSelectedSqlColumnInfoList(), sci,
                     getInsertIndex());
        selectedColumnsList.setSelectedIndex(ndx + 1);
        SqlColumnInfo[] scia = new SqlColumnInfo[] {
            sci};

        qi.addColumns(ti.getDatabaseInfo(), scia, ndx);

        dataModelerInfo.getPanelOrderBy().availableColumnsAdded(scia);
        dataModelerInfo.getPanelGroupBy().availableColumnsAdded(scia);
        refreshSql();
        selectedColumnsList.setSelectedIndex(ndx + 1);
    }

    /**
     * Builds the column alias by joining the two names with an underscore, e.g. "SUM" and "SALARY"
     * give "SUM_SALARY".
     */
    String buildAlias(String functionName, String columnName) {
        return functionName + "_" + columnName;
    }

    /**
     * Tree selection changes decide which add buttons apply, so the states are recomputed.
     */
    public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        updateButtonStates();
    }

    /**
     * A double click removes a row only when exactly one row is selected; multi-row removal goes
     * through the remove button.
     */
    void onSelectedListClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            int[] selected = selectedColumnsList.getSelectedIndices();
            if (selected.length == 1) {
                removeColumns(selected);
            }
        }
    }

    void onSelectionChanged(ListSelectionEvent e) {
        updateButtonStates();
    }

    /**
     * Only a single selected field is added on double click, and with addAll true it skips the
     * duplicate check, so the same field can be added again.
     */
    void onTreeDoubleClick(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            // Gets the fields that were selected from the Database Explorer
            Vector fields = dataModelerInfo.getSelectedFieldObjects();
            // Checks to see if only one field was selected
            if (fields.size() == 1) {
                // Add it to the list of selected fields
                addFields(fields, true);
            }
        }
    }

    /**
     * Captures the SqlColumnInfo objects before removeFromLists deletes them from the model,
     * because the Order By and Group By panels need the removed objects themselves, not indexes.
     */
    void removeColumns(int[] removeElementList) {
        Vector infoList = dataModelerInfo.getCurrentQueryInfo().
            getSelectedSqlColumnInfoList();
        SqlColumnInfo[] removedArray = new SqlColumnInfo[removeElementList.
            length];
        for (int i = 0; i < removeElementList.length; i++) {
            int j = removeElementList[i];
            removedArray[i] = (SqlColumnInfo) selectedColumnsModel.
                elementAt(j);
        }

        removeFromLists(removeElementList, infoList);
        dataModelerInfo.getCurrentQueryInfo().removeColumns(
            removeElementList);
        dataModelerInfo.getPanelOrderBy().availableColumnsRemoved(
            removedArray);
        dataModelerInfo.getPanelGroupBy().availableColumnsRemoved(
            removedArray);

        refreshSql();
    }

    /**
     * Builds the ascending index list 0..n-1 over every row, e.g. 3 rows give {0, 1, 2}, and
     * removes them all through the normal removal path.
     */
    void removeAllColumns(ActionEvent e) {
        int totalRemoved = selectedColumnsList.getModel().getSize();
        int[] selected = new int[totalRemoved];
        for (int i = 0; i < totalRemoved; i++) {
            selected[i] = i;
        }
        removeColumns(selected);
    }

    void onRemoveSelectedClicked(ActionEvent e) {
        int[] selected = selectedColumnsList.getSelectedIndices();
        removeColumns(selected);
    }

    /**
     * Returns true on every path; when there is a queries panel, the query already has tables, the
     * new field's table is not yet in the statement and the prompt preference is on, it offers to
     * start a new query first.
     */
    boolean confirmTableAddition(Vector columns) {

        if (this.dataModelerInfo.getPanelQueries() == null) {
            return true;
        }
        TableInfo ti = ( (ColumnInfo) columns.elementAt(0)).getTableInfo();

        QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
        if (qi.getTableInfoList().size() > 0) {
            if (!qi.isTableInfoInSqlStatement(ti)) {
                if (Preferences.promptForNewQuery.getBoolean()) {
                    String[] options = {
                        Messages.getString(4),
                        Messages.getString(3)
                    };

                    int choice = JOptionPane.showOptionDialog(
                        dataModelerInfo.
                        getFrame(),
                        Messages.getString(66),
                        Messages.getString(11),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, null);

                    // Yes starts a new query through the queries panel; the fields are then added
                    // to whatever query is current afterwards.
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dataModelerInfo.getPanelQueries().addQuery();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds tree fields to the current query; with addAll false, fields already in the list are
     * dropped from columns before the query and the other panels see them.
     */
    void addFields(Vector columns, boolean addAll) {
        if (!confirmTableAddition(columns)) {
            return;
        }
        QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
        // Index of the last selected column
        int ndx = selectedColumnsList.getSelectionModel().
            getMaxSelectionIndex();
        if (ndx == -1) {
            ndx = -1;
        }
        // Adds the columns that are not in the list yet and drops the others
        addColumnsTo(columns,
                     qi.getSelectedSqlColumnInfoList(), addAll);
        // Creates a array of SqlColumnInfo
        SqlColumnInfo[] columnsInfoArray = new SqlColumnInfo[columns.size()];
        // The database is taken from the first column only and passed once for the whole batch.
        DatabaseInfo dbi = null;
        // Set the SqlColumnInfo array from the Vector of column
        for (int i = 0; i < columnsInfoArray.length; i++) {
            ColumnInfo col = (ColumnInfo) columns.elementAt(i);
            if (i == 0) { // Gets the database for the first column
                dbi = col.getDatabaseInfo();
            }
            // Creates a SqlColumnInfo from column
            columnsInfoArray[i] = qi.makeSqlColumnFromColumnInfo(col);
        }

        qi.addColumns(dbi, columnsInfoArray, ndx);

        // Adds the column names to the Order By panel
        dataModelerInfo.getPanelOrderBy().availableColumnsAdded(
            columnsInfoArray);
        // Adds the column names to the Group By panel
        dataModelerInfo.getPanelGroupBy().availableColumnsAdded(
            columnsInfoArray);

        refreshSql();
    }

    /**
     * Adds every field of a table: the table of the selected field, the selected table, or all
     * fields of the selected field group, without duplicates (addAll false).
     */
    void onAddTableFields(ActionEvent e) {
        ColumnInfo[] fi;
        // Checks to see if just fields were selected
        if (dataModelerInfo.areFieldsOnlySelected()) {
            // Gets the fields of their tables
            TableInfo ti = dataModelerInfo.getSelectedColumnInfo().
                getTableInfo();
            fi = ti.getFields();
        }
        // Checks to see if tables were only selected
        else if (dataModelerInfo.areTablesOnlySelected()) {
            fi = dataModelerInfo.getSelectedTableInfo().getFields();
        }
        // Otherwise a field group is selected
        else {
            // Gets the fields of the selected field group
            FieldGroupInfo fgi = dataModelerInfo.getSelectedFieldGroupInfo();
            fi = fgi.getFieldsArray();
        }

        // A table or group with no fields adds nothing and leaves the SQL as it was.
        if (fi.length == 0) {
            return;
        }

        Vector v = new Vector();
        for (int i = 0; i < fi.length; i++) {
            v.addElement(fi[i]);
        }

        addFields(v, false);
    }

    /**
     * Adds exactly the selected tree fields, with no duplicate check.
     */
    void onAddSelectedFields(ActionEvent e) {
        // Gets the fields that were selected from the Database Explorer
        Vector fields = dataModelerInfo.getSelectedFieldObjects();
        // Adds the field to the selected list
        addFields(fields, true);
    }

    /**
     * Walks the indexes from last to first so each removal leaves the lower indexes still valid;
     * this relies on ascending order, as JList.getSelectedIndices and removeAllColumns give.
     */
    void removeFromLists(int[] al, Vector infoList) {
        int index = -1;
        for (int i = al.length - 1; i >= 0; i--) {
            index = al[i];
            // Indexes past the end of the query vector are skipped, so model and vector stay
            // aligned.
            if (index < infoList.size()) {
                if (index != -1) {
                    selectedColumnsModel.removeElementAt(index);
                }
                infoList.removeElementAt(index);
            }
        }

        // After the loop, index holds the lowest removed row, and the selection moves there,
        // clamped to the last row; e.g. removing {1, 3} from 5 rows leaves 3 rows and selects row
        // 1, and removing all rows clears the selection. An empty index array leaves the selection
        // untouched.
        if (index != -1) {
            int n = selectedColumnsList.getModel().getSize();
            if (n > 0) {
                index = index < n ? index : n - 1;
                selectedColumnsList.setSelectedIndex(index);
            }
            else {
                selectedColumnsList.setSelectedIndex( -1);
            }
        }

        updateButtonStates();
    }

    /**
     * Inserts the column into the query's vector and into the list model at the same index, so
     * the two orders stay the same.
     */
    void insertColumn(Vector v, SqlColumnInfo column, int index) {
        // Both inserts use the same index, so the vector and the list model stay in the same
        // order.
        v.insertElementAt(column, index);
        selectedColumnsModel.add(index, column);
    }

    /**
     * Gets the insertion index into the list of selected columns.
     */

    int getInsertIndex() {
        // Returns the row after the highest selected row, or the model size to append; e.g. rows 0
        // and 2 selected give 3, and no selection (-1) with 5 rows gives 5.
        int index = selectedColumnsList.getSelectionModel().
            getMaxSelectionIndex();
        if (index < 0) {
            index = selectedColumnsModel.getSize();
        }
        else {
            index++;
        }
        return index;
    }

    /**
     * Inserts the new columns one after another starting at getInsertIndex, and removes from the
     * from vector every field it did not insert, so that from ends up holding only the added
     * columns.
     */
    void addColumnsTo(Vector from,
                      Vector to, boolean addAll) {

        int index = getInsertIndex();
        QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
        Vector repeats = new Vector();
        // Loops through the list of fields that were selected
        for (int i = 0; i < from.size(); i++) {
            boolean found = false;
            ColumnInfo objColumnInfo = (ColumnInfo) from.elementAt(i);
            // Makes a SqlColumnInfo value from the column details
            SqlColumnInfo column = qi.makeSqlColumnFromColumnInfo(
                objColumnInfo);
            // Duplicate detection uses SqlColumnInfo.equals against every column already chosen,
            // and runs only when addAll is false.
            if (!addAll) {
                // Checks to see if the field was already added
                for (int j = 0; j < to.size(); j++) {
                    found = to.elementAt(j).equals(column);
                    if (found) {
                        break;
                    }
                }
            }
            if (!found) {
                // Add the column to the JList that holds the selected fields
                insertColumn(to, column, index);
                // Advancing the index keeps the added fields in the order they were selected, e.g.
                // inserting three after selected row 2 puts them at rows 3, 4 and 5.
                index++;
            }
            else {
                repeats.addElement(new Integer(i));
            }
        }

        // Positions are removed from the highest down so earlier positions in from stay valid;
        // e.g. repeats {1, 3} remove element 3 first, then element 1.
        for (int i = repeats.size() - 1; i >= 0; i--) {
            from.removeElementAt( (Integer) repeats.elementAt(i));
        }
        // The tables follow the new columns before the selection below refreshes the Test page
        qi.updateTablesAndColumnsLists();
        // Selects the last inserted row; when nothing was inserted, index - 1 points back at the
        // row before the insertion point.
        this.selectedColumnsList.setSelectedIndex(index - 1);
        updateButtonStates();
    }

    /**********************************************************
     * Helpers used to enable and disable GUI elements
     */

    private boolean hasSelectedColumns() {
        // With no current query, the panel counts as having no columns.
        boolean hasColumns = false;
        QueryInfo qi = this.dataModelerInfo.getCurrentQueryInfo();
        if (qi != null) {
            hasColumns = qi.getSelectedSqlColumnInfoList().size() > 0;
        }
        return hasColumns;
    }

    private boolean canUseQueries() {
        return hasSelectedColumns() ||
            dataModelerInfo.getQueryInfoList().size() > 1;
    }

    private boolean canAddAggregates() {
        return hasSelectedColumns();
    }

    /**
     * True for a field-only selection, a table-only selection or a field-group selection, the
     * three cases onAddTableFields handles.
     */
    private boolean hasFieldOrTableSelection() {
        return dataModelerInfo.areFieldsOnlySelected() ||
            dataModelerInfo.areTablesOnlySelected() ||
            dataModelerInfo.isFieldGroupSelected();
    }

    private boolean isListRowSelected() {
        return selectedColumnsList.getSelectedIndex() != -1;
    }

    private boolean isFieldsOnlySelected() {
        return dataModelerInfo.areFieldsOnlySelected();
    }

    /**
     * With no queries at all, every control is disabled, including the field tree, so nothing can
     * be added to a missing query.
     */
    void updateButtonStates() {
        boolean hasQueries = dataModelerInfo.getQueryInfoList().size() > 0;
        fieldPicker.getTree().setEnabled(hasQueries);

        // The add-field button needs fields only, while the add-table and addButton buttons accept
        // any field, table or group selection.
        addFieldButton.setEnabled(hasQueries && isFieldsOnlySelected());
        removeButton.setEnabled(hasQueries && isListRowSelected());
        addTableButton.setEnabled(hasQueries && hasFieldOrTableSelection());
        aggregatesButton.setEnabled(hasQueries && canAddAggregates());
        addButton.setEnabled(hasQueries && hasFieldOrTableSelection());
        distinctCheckBox.setEnabled(hasQueries);

        DatabaseInfo[] dbia = fieldPicker.getDatabases();
        boolean hasOpenDatabases = false;

        // Stops at the first open database in the picker.
        for (int j = 0; j < dbia.length; j++) {
            if (dbia[j].isOpen()) {
                hasOpenDatabases = true;
                break;
            }
        }

        // The dialog's UseITS control is enabled only while no database in the picker is open.
        if (dataModelerInfo.getDataModelerDialog() != null) {
            dataModelerInfo.getDataModelerDialog().getUseITS().
                setEnabled(hasOpenDatabases == false);
        }

        // Each state update also refreshes the current query panel's statement.
        dataModelerInfo.getPanelCurrentQuery().updateStatement();
    }

    /**
     * Regenerates the SQL through the queries panel when there is one, or else through the current
     * query panel directly.
     */
    void refreshSql() {
        // Checks to see if PanelQueries is available
        if (dataModelerInfo.getPanelQueries() != null) {
            // reflects any changes made to the table(s) or columns(s)
            dataModelerInfo.getPanelQueries().updateSQL();
        }
        else {
            // reflects any changes made to the table(s) or columns(s)
            dataModelerInfo.getPanelCurrentQuery().update();
        }
    }

    /**
     * Detaches listeners and drops component and shared-state references; after this the panel
     * cannot be used, since most methods read these fields.
     */
    public void shutDown() {
        removeAll();

        treePanel.removeAll();
        treePanel = null;

        listPanel.removeAll();
        listPanel = null;

        buttonPanel.removeAll();
        buttonPanel = null;

        addFieldButton.removeActionListener(addFieldListener);
        addFieldButton = null;

        addTableButton.removeActionListener(addTableListener);
        addTableButton = null;

        removeButton.removeActionListener(this.removeListener);
        removeButton = null;

        aggregatesButton.removeActionListener(this.aggregatesListener);
        aggregatesButton = null;

        selectedColumnsList.getSelectionModel().removeListSelectionListener(selectionListener);
        selectedColumnsModel = null;
        selectedColumnsList = null;

        dataModelerInfo = null;

        distinctCheckBox = null;
        this.addButton = null;

        // Tree listeners are removed before fieldPicker.shutDown runs and before its reference is
        // cleared, as the tree is reached through the picker.
        fieldPicker.getTree().removeMouseListener(this.treeMouseAdapter);
        fieldPicker.getTree().removeTreeSelectionListener(this);
        fieldPicker.shutDown();
        fieldPicker = null;

        mainLayout = null;
        buttonPanelLayout = null;
        listPanelLayout = null;
        treePanelLayout = null;
    }

    /**
     * Called by the field picker before it opens a database, after setDataModelerInfo installs
     * this panel as its filter; returning false stops that open.
     */
    public boolean okToOpen(DatabaseInfo dbi) {
        boolean ok = true;

        // When the dialog does not allow ITS, the stored useITS preference is switched off, which
        // also skips the prompts below.
        if (this.dataModelerInfo.getDataModelerDialog() != null) {
            if (this.dataModelerInfo.getDataModelerDialog().allowITS() ==
                false) {
                // ITS is not allowed, so turn the preference off
                Preferences.useITS.setBoolean(false);
            }
        }

        if (Preferences.useITS.getBoolean()
            && dataModelerInfo.getPanelQueries() != null) {

            if (dataModelerInfo.getPanelQueries().isAutoUseITSSelected() ==
                true) {
                // With auto-use ITS selected, a database whose URL is already an ITS URL opens as
                // it is.
                if (dbi.isITSUrl() == true) {
                    // If the connection is already ITS then fine
                    ok = true;
                }
                else {
                    // Ask the user; the first option opens the connection through ITS
                    String[] options = {
                        Messages.getString(146),
                        Messages.getString(117)};
                    int choice = JOptionPane.showOptionDialog(
                        dataModelerInfo.getFrame(),
                        Messages.getString(163),
                        Messages.getString(11),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, null);

                    // Swing's YES_OPTION and OK_OPTION are both 0 and NO_OPTION is 1, so the first
                    // button (0) converts and opens through ITS and returns false for the
                    // original, the second (1) returns true, and closing the dialog (-1) returns
                    // false and clears UseITS.
                    ok = choice == JOptionPane.NO_OPTION;
                    if (choice == JOptionPane.OK_OPTION) {
                        // Use ITS
                        DatabaseInfo dBInfo = new DatabaseInfo(dbi);

                        dBInfo.makeITSUrl();

                        ConnectionDescriptor cd = new ConnectionDescriptor(
                            dBInfo.getURL(),
                            dBInfo.getUserName());

                        cd.setDriver(dBInfo.getDriver());
                        cd.setProperties(dBInfo.getExtendedProperties());

                        DatabaseInfo opengDbi = this.fieldPicker.
                            getDatabaseInfo(cd, true);

                        // Selects the ITS database node in the tree in place of the one the user
                        // tried to open.
                        this.fieldPicker.markNodesSelected(new Object[] {
                            opengDbi});

                    }
                    else {
                        this.dataModelerInfo.getDataModelerDialog().getUseITS().
                            setSelected(false);
                    }
                }

            }
            else {
                // Without auto-use ITS, opening an ITS URL while no database in the picker is open
                // asks whether to turn UseITS on; the open goes ahead either way.
                if (dbi.isITSUrl() == true) {

                    DatabaseInfo[] dbis = this.fieldPicker.getDatabases();

                    boolean anyOpen = false;
                    boolean anyClosed = false;
                    for (int i = 0; i < dbis.length; i++) {
                        DatabaseInfo d = dbis[i];
                        if (d.isOpen() == true) {
                            anyOpen = true;
                            if (d.isITSUrl() == false) {
                                anyClosed = true;
                                break;
                            }
                        }
                    }
                    if (anyOpen == false) {
                        if (JOptionPane.showConfirmDialog(
                            dataModelerInfo.getFrame(),
                            Messages.getString(64),
                            Messages.getString(11),
                            JOptionPane.YES_NO_OPTION) ==
                            JOptionPane.YES_OPTION) {

                            this.dataModelerInfo.getDataModelerDialog().
                                getUseITS().setSelected(true);

                        }

                    }
                }

            }
        }
        return ok;
    }

    /**
     * Rebuilds the list model from the current query's column vector in the same order; with no
     * current query the list stays empty.
     */
    public void refresh() {

        selectedColumnsModel.removeAllElements();

        QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
        if (qi != null) {

            Vector v = qi.getSelectedSqlColumnInfoList();
            for (int ii = 0; ii < v.size(); ii++) {
                selectedColumnsModel.add(ii, v.elementAt(ii));
            }
            if (v.size() > 0) {
                ColumnInfo info = null;
                // Stops at the first column for which getColumnInfoFromSqlColumnInfo returns
                // non-null, and its table is marked in the tree.
                for (int i = 0; i < v.size() && info == null; i++) {
                    SqlColumnInfo sci = (SqlColumnInfo) v.elementAt(i);
                    info = qi.getColumnInfoFromSqlColumnInfo(sci);
                }

                if (info != null) {

                    this.fieldPicker.markNodesSelected(new Object[] {
                        info.getTableInfo()});

                }
                // Selecting row 0 puts the insertion point after the first column.
                this.selectedColumnsList.setSelectedIndex(0);
            }

            distinctCheckBox.setSelected(qi.getDistinct());
        }

    }

    /**
     * Sets the text, mnemonics, focus chain and grid layout; called once from the constructor,
     * after every component it touches exists.
     */
    private void initComponents() throws Exception {

        this.setLayout(mainLayout);

        treePanel.setLayout(treePanelLayout);
        listPanel.setLayout(listPanelLayout);

        treeLabel.setText(Messages.getString(17));

        listPanel.setMinimumSize(new Dimension(40, 19));
        listLabel.setText(Messages.getString(147));

        distinctCheckBox.setText(Messages.getString(38));
        // Each mnemonic is the first character of its message string, so these strings must not be
        // empty.
        distinctCheckBox.setMnemonic(Messages.getString(39).
                                     charAt(0));
        // Focus runs from the field picker to the DISTINCT checkbox and then to the add-field
        // button.
        distinctCheckBox.setNextFocusableComponent(addFieldButton);

        addButton.setText(Messages.getString(9));
        addButton.setMnemonic(Messages.getString(10).charAt(0));
        this.addButtonListener = new PanelColumnsAggregatesListener(this);

        addButton.addActionListener(this.addButtonListener);

        this.distinctListener = new PanelColumnsDistinctListener(this);
        distinctCheckBox.addActionListener(this.distinctListener);

        addFieldButton.setText(Messages.getString(26));
        addFieldButton.setToolTipText(Messages.getString(5));
        addFieldButton.setMnemonic(Messages.getString(27).
                                   charAt(0));

        removeButton.setText(Messages.getString(140));
        removeButton.setToolTipText(Messages.getString(142));
        removeButton.setMnemonic(Messages.getString(141).
                                 charAt(0));

        addTableButton.setText(Messages.getString(24));
        addTableButton.setToolTipText(Messages.getString(1));
        addTableButton.setMnemonic(Messages.getString(25).
                                   charAt(0));

        aggregatesButton.setText(Messages.getString(137));
        aggregatesButton.setToolTipText(Messages.getString(139));
        aggregatesButton.setMnemonic(Messages.getString(138).
                                     charAt(0));

        buttonPanel.setNextFocusableComponent(addFieldButton);
        fieldPicker.setNextFocusableComponent(distinctCheckBox);

        buttonPanel.setLayout(buttonPanelLayout);
        // The main grid puts the tree panel in columns 0-3, the buttons in column 4 and the list
        // in columns 5-6, with weights 0.7, 0.1 and 0.7 so that both lists take the spare width.
        this.add(buttonPanel,
                     new GridBagConstraints(4, 1, 1, 1, .1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                      new Insets(0, 3, 0, 3), 0, 0));
        buttonPanel.setMaximumSize(new Dimension(25, 10000));
        // Button rows from top to bottom: add field (1), add table (2), addButton (3), remove (4),
        // aggregates (5).
        buttonPanel.add(removeButton, new GridBagConstraints(0, 4, 1, 1, 1.0,
            0.0
            ,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addFieldButton, new GridBagConstraints(0, 1, 1, 1, 1.0,
            0.0
            ,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(aggregatesButton,
                        new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        buttonPanel.add(addTableButton,
                        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        buttonPanel.add(addButton,
                        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

        this.add(treePanel,
                     new GridBagConstraints(0, 1, 4, 1, .7, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                      new Insets(0, 0, 0, 0), 0, 0));
        treePanel.add(fieldPicker, new GridBagConstraints(0, 1, 2, 9, 1.0, 1.0,
            GridBagConstraints.CENTER
            ,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        treePanel.add(treeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        treePanel.add(distinctCheckBox,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             ,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                                             0));
        this.add(listPanel,
                      new GridBagConstraints(5, 1, 2, 1, .7, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                      new Insets(0, 0, 0, 0), 0, 0));
        listPanel.add(listLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        listPanel.add(listScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0,
            9.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // The tree selection listener is registered here once per instance; the other listeners
        // wait for setDataModelerInfo.
        fieldPicker.getTree().addTreeSelectionListener(this);

    }

    /**
     * Each call registers the picker, the list model and this panel with the given DataModelerInfo
     * and installs this panel as the picker's open filter; listener wiring runs only on the first
     * call.
     */
    public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
        this.dataModelerInfo = dataModelerInfo;
        this.dataModelerInfo.setFieldPickerComponent(fieldPicker);
        this.fieldPicker.setOpenDatabaseFilter(this);
        this.dataModelerInfo.setListModelFields(this.selectedColumnsModel);
        this.dataModelerInfo.setPanelColumns(this);

        if (this.initialized == false) {

            this.initialized = true;

            PanelColumnsDoubleClickListener treeListener =
                new PanelColumnsDoubleClickListener(this);
            fieldPicker.getTree().addMouseListener(treeListener);

            selectedColumnsList.setModel(selectedColumnsModel);
            selectionListener = new PanelColumnsSelectionListener(this);
            selectedColumnsList.getSelectionModel().addListSelectionListener(selectionListener);

            selectedColumnsList.addMouseListener(new
                PanelColumnsMouseAdapter(this));

            addFieldListener = new PanelColumnsAddFieldListener(this);
            addFieldButton.addActionListener(addFieldListener);

            removeListener = new PanelColumnsRemoveListener(this);
            removeButton.addActionListener(removeListener);

            addTableListener = new PanelColumnsAddTableListener(this);
            addTableButton.addActionListener(addTableListener);

            aggregatesListener = new PanelColumnsRemoveAllListener(this);
            aggregatesButton.addActionListener(aggregatesListener);

        }
        // The list goes into the scroll pane on every call.
        listScrollPane.getViewport().setView(selectedColumnsList);

    }

    /**
     * The components must be created before initComponents, which lays them out and labels them;
     * an exception from it is only printed, so the constructor still returns.
     */
    public PanelColumns() {
        addFieldButton = new JButton();
        addTableButton = new JButton();
        removeButton = new JButton();
        aggregatesButton = new JButton();
        mainLayout = new GridBagLayout();
        buttonPanelLayout = new GridBagLayout();
        buttonPanel = new JPanel();
        treePanel = new JPanel();
        fieldPicker = new FieldPickerComponent();
        treeLabel = new JLabel();
        listPanel = new JPanel();
        listScrollPane = new JScrollPane();
        listLabel = new JLabel();
        listPanelLayout = new GridBagLayout();
        treePanelLayout = new GridBagLayout();
        initialized = false;
        distinctCheckBox = new JCheckBox();
        addButton = new JButton();
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
