/*
 * Lets the user pick a named migration settings scheme from a combo box, edit its old/new pairs in
 * a two-column table and its directories, file types and log options on a second tab, then save
 * schemes or start a migration run. On first activation, activated builds the UI with jbInit and
 * fills it with loadSettings, which reads scheme files into dataByName (keyed by scheme name) and
 * then lets refreshDataList choose the scheme held in currentData. Edits flow back into
 * currentData through storeFieldsToData, which copies the field texts and, only when the dirty or
 * cell-editing flag is set, rebuilds the pair lists from the table via syncTableToData.
 * updateControls and updatePackagePairs push data the other way and clear those flags. Static
 * forwarders give the listener classes and MigrationTool access to the private operations, and
 * checkInput validates a scheme before it is saved or run.
 */
package com.borland.jbuilder.wizard.migration;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class MigrationWizardPage1 extends BasicWizardPage {
    /**
     * Page instructions text, handed to setInstructions in jbInit.
     */
    static final String instructions = StringTable.get(90);
    private static final String iconPath = "images/migration32.gif";

    /**
     * Guards activated so the UI is built and settings are loaded once; it stays false if jbInit
     * or loadSettings throws, so the next activation tries again.
     */
    private boolean pageInitialized;
    /**
     * True only while refreshDataList empties and refills the combo model; it is cleared before
     * that method's final addData call.
     */
    boolean updatingList;
    /**
     * When true, storeFieldsToData rebuilds currentData's pair lists from the table;
     * updatePackagePairs resets it to false after refilling the table.
     */
    boolean dirty;
    private boolean ready;
    /**
     * Latched by isCellEditing whenever the table is seen editing, and cleared only through
     * setCellEditing(false) in updatePackagePairs.
     */
    private boolean cellEditing;
    /**
     * Name of the file most recently written by saveData, including the appended extension.
     */
    private String savedFileName;
    private String settingsKey;
    /**
     * Set to ".properties" in the constructor; saveData appends it to names that lack it, and
     * isPreferredFile uses it to match localized variants.
     */
    String fileExtension;

    /**
     * Scheme currently shown in the controls; replaced by addData and by loadSettings, and read by
     * storeFieldsToData, checkInput and startMigration.
     */
    MigrationData currentData;
    MigrationTool tool;
    WizardHost wizardHost;

    JTabbedPane tabbedPane;
    DefaultTableModel tableModel;
    JTable table;
    JButton moveDownButton;
    JButton moveUpButton;
    JButton removeRowButton;
    JButton addRowButton;
    JButton logBrowseButton;
    JButton backupBrowseButton;
    JButton sourceBrowseButton;
    JButton deleteButton;
    JButton newButton;
    JCheckBox includeSwingBox;
    JCheckBox optionBox;
    JCheckBox logFileBox;
    JCheckBox backupBox;
    JTextField logFileField;
    JTextField backupField;
    JTextField sourceField;
    JTextField fileTypesField;
    JTextArea descriptionArea;
    DefaultComboBoxModel dataNamesModel;
    JComboBox dataCombo;
    JLabel descriptionLabel;
    JLabel fileTypesLabel;
    JLabel sourceLabel;
    JLabel dataLabel;

    /**
     * Maps each scheme name to its MigrationData, so names are unique: adding a scheme whose name
     * already exists replaces the old entry.
     */
    HashMap dataByName = new HashMap();

    JBProject project;

    /**
     * Remembers the name of the last used scheme; it is read in refreshDataList and written in
     * saveAllChanges, both only when the wizard host has a browser.
     */
    static final GlobalProperty historyProperty =
            new com.borland.primetime.properties.GlobalProperty("MigrationTool.history", "active_project");
    static final String historyKey = "MigrationTool.history";
    static String defaultFileName;
    static String[] presetFileNames;
    static String defaultLogName;
    static String settingsFolder;
    static String defaultsName = "defaults";
    static String[] spareNames;

    static Class spareClass;
    /**
     * Class of this page, resolved lazily in the constructor and cached for loading the page icon.
     */
    static Class ownClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can sit
     * inside the constructor's conditional expression without a try block.
     */
    static Class classOf(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static {
        // Scheme files live in this folder below the settings root; the first of the four preset
        // names is the default scheme that loadSettings opens.
        settingsFolder = "migration";
        defaultLogName = StringTable.get(14);
        presetFileNames = new String[4];
        presetFileNames[0] = "jb2_to_jb4_incl_swing.properties";
        presetFileNames[1] = "jb2_to_jb4_no_swing.properties";
        presetFileNames[2] = "jb201x_to_jb4_incl_swing.properties";
        presetFileNames[3] = "to_javax_swing.properties";
        defaultFileName = presetFileNames[0];
    }

    // Entry points for the page's listeners and for MigrationTool
    static void addRow(MigrationWizardPage1 page) {
        page.addRow();
    }

    static void removeRow(MigrationWizardPage1 page) {
        page.removeRow();
    }

    static void moveRowUp(MigrationWizardPage1 page) {
        page.moveRowUp();
    }

    static void moveRowDown(MigrationWizardPage1 page) {
        page.moveRowDown();
    }

    static void createSettings(MigrationWizardPage1 page) {
        page.createSettings();
    }

    static void addData(MigrationWizardPage1 page, MigrationData data) {
        page.addData(data);
    }

    static void deleteData(MigrationWizardPage1 page) {
        page.deleteData();
    }

    /**
     * Stores the field values first so the current edits are in the data, then passes doChoose as
     * true so the file chooser appears even if the scheme already has a file.
     */
    static void saveAs(MigrationWizardPage1 page) {
        page.storeFieldsToData();
        page.saveData(page.currentData, true);
    }

    static void browseLogFile(MigrationWizardPage1 page) {
        page.browseLogFile();
    }

    static void browseSourceDir(MigrationWizardPage1 page) {
        page.browseSourceDir();
    }

    static void browseBackupDir(MigrationWizardPage1 page) {
        page.browseBackupDir();
    }

    static void updateButtonStates(MigrationWizardPage1 page) {
        page.updateButtonStates();
    }

    /**
     * Returns false when the user cancels a prompt or a save fails.
     */
    static boolean saveAllChanges(MigrationWizardPage1 page) {
        return page.saveAllChanges();
    }

    /** File browser for specifying the log file location */
    private void browseLogFile() {
        // A null or blank field falls back to defaultLogName, a bare name that java.io.File
        // resolves against the process working directory.
        String title = StringTable.get(79);
        String path = logFileField.getText();
        if (path == null)
            path = defaultLogName;
        else if (path.trim().length() == 0)
            path = defaultLogName;
        // If the chooser is cancelled, chooseFile returns the starting path, so a blank field is
        // replaced by defaultLogName.
        String name = chooseFile(title, path, new UrlExtensionFilter());
        logFileField.setText(name);
    }

    /** Directory browser for specifying the backup location */
    private void browseBackupDir() {
        // No default is applied here; chooseDirectory substitutes one for an empty path.
        String title = StringTable.get(78);
        String path = backupField.getText();
        String name = chooseDirectory(title, path);
        backupField.setText(name);
    }

    /**
     * Returns the given path unchanged when the chooser yields no Url (for example on cancel),
     * otherwise the file path of the chosen Url.
     */
    private String chooseFile(String title, String path, UrlFilter filter) {
        String retVal = path;

        File file = new File(path);
        UrlChooser chooser = new UrlChooser(this, new Url(file));
        chooser.setTitle(title);
        if (filter != null)
            chooser.addUrlFilter(filter);
        chooser.setVisible(true);
        Url fileUrl = chooser.getUrl();
        if (fileUrl != null)
            retVal = fileUrl.getFile();
        // Clears the chooser's child components once its result has been read.
        chooser.removeAll();
        chooser = null;
        return retVal;
    }

    private String chooseDirectory(String title, String path) {
        String retVal = path;
        String tempPath = path;
        // An empty or null path starts the chooser in user.home plus "jbproject", and that default
        // is also the result on cancel; with home "/home/u" and a cancelled dialog the method
        // returns "/home/u/jbproject".
        if (tempPath == null || tempPath.equals("")) {
            tempPath = System.getProperties().getProperty("user.home") + File.separator + "jbproject";
            retVal = tempPath;
        }
        File initDir = new File(tempPath);

        UrlChooser chooser = new UrlChooser(this, 1, new Url(initDir));
        chooser.setTitle(title);
        chooser.setVisible(true);
        // Takes focus back to the page after the modal chooser closes.
        requestFocus();
        Url dirUrl = chooser.getUrl();
        if (dirUrl != null)
            retVal = dirUrl.getFile();
        chooser.removeAll();
        chooser = null;
        return retVal;
    }

    /** Source directory browser controlling base target of migration */
    private void browseSourceDir() {
        String title = StringTable.get(80);
        String path = sourceField.getText();
        String name = chooseDirectory(title, path);
        sourceField.setText(name);
    }

    /** Save, or save to chosen file, given data */
    private boolean saveData(MigrationData data, boolean doChoose) { 
        // Uses the partial check, so a save needs file types and at least one old/new pair but
        // does not look at the directories or the log file.
        boolean retVal = true;

        if (!checkInput(data, false))
            retVal = false;

        if (retVal) {
            // Do we need to ask for a filename? (normal case)
            Url fileUrl;
            fileUrl = data.getFileUrl();
            // The chooser appears for Save As or for a scheme with no file yet; it starts in the
            // settings folder, which is created first if missing (mkdir creates only that last
            // level).
            if (doChoose || fileUrl == null) {
                // First ask for a filename for new settings
                String path = PropertyManager.getSettingsRootUrl().getFile() +
                    File.separator + settingsFolder;
                File startPath = new File(path);
                if (!startPath.exists())
                    startPath.mkdir();
                UrlChooser chooser = new UrlChooser(this, new Url(startPath));
                chooser.addUrlFilter(new PageUrlFilter(this));
                chooser.setTitle(StringTable.get(76));
                chooser.setVisible(true);
                fileUrl = chooser.getUrl();
                requestFocus();
            }
            // A null Url, as from a cancelled chooser, makes the save report failure.
            if (fileUrl != null && !fileUrl.equals("")) {
                try {
                    File fileObject = fileUrl.getFileObject();
                    savedFileName = fileObject.getName();
                    // The extension is added if missing, so "mine" is written as "mine.properties"
                    // and "mine.properties" is left as is, in the directory of the chosen file.
                    if (!savedFileName.endsWith(fileExtension))
                        savedFileName += fileExtension;
                    data.saveAs(fileObject.getParent() + File.separator +
                        savedFileName);
                    retVal = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    retVal = false;
                }
            } else {
                retVal = false;
            }
        }
        return retVal;
    }

    /** Asks whether to save each modified settings scheme */
    private boolean saveAllChanges() {
        boolean retVal = true;
        MigrationData data;
        String errMsg;
        String schemeName;
        int option;

        // Copies pending edits into currentData before the dirty state of each scheme is asked,
        // and records its name for the history entry.
        storeFieldsToData();
        schemeName = currentData.getName();

        // Visits every scheme; each dirty one gets a Yes/No/Cancel prompt. Cancel or a failed save
        // returns false at once, so schemes not yet visited are not asked and the history is not
        // updated. Closing the prompt falls into the default case and acts like No.
        Iterator files = dataByName.keySet().iterator();
        while (files.hasNext()) { // Save all modified data
            data = (MigrationData)dataByName.get(files.next());
            if (data.isDirty()) {
                errMsg = Strings.format(StringTable.get(72), data.getName());
                option = JOptionPane.showConfirmDialog(this, errMsg,
                    StringTable.get(61),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
                switch (option) {
                    case JOptionPane.NO_OPTION:
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        return false;
                    case JOptionPane.YES_OPTION:
                        if (!saveData(data, false))
                            return false;
                        break;
                    default: break;
                }
            }
        }
        // The history records the scheme that was current when the method was called, not the last
        // one saved.
        if (retVal && wizardHost.getBrowser() != null)
            historyProperty.setValue(schemeName);
        return retVal;
    }

    private void syncTableToData() {
        String[] oldList, newList;
        boolean retVal = true;

        // An active cell edit is committed first so the typed value reaches the model; if
        // stopCellEditing refuses or throws ArrayIndexOutOfBoundsException the edit is cancelled
        // and the typed text is dropped.
        if (table.isEditing()) {
            try  {
                retVal = table.getCellEditor().stopCellEditing();
            } catch (ArrayIndexOutOfBoundsException e) {
                retVal = false;
            }
            if (!retVal)
                table.getCellEditor().cancelCellEditing();
        }

        // Column 0 becomes the old list and column 1 the new list, so both arrays have one entry
        // per row.
        int rows = tableModel.getRowCount();
        oldList = new String[rows];
        newList = new String[rows];
        for (int i = 0; i < rows; i++) {
            oldList[i] = (String)tableModel.getValueAt(i, 0);
            newList[i] = (String)tableModel.getValueAt(i, 1);
        }
        currentData.setOldList(oldList);
        currentData.setNewList(newList);
    }

    /** Adjust enabled/disabled states of Add, Remove, Up, Down based on
     *  selection state
     */
    private void updateButtonStates() {
        // rows is the index of the last row, not the row count. With three rows, selection 0
        // enables only Down, 1 enables both, and 2 enables only Up; a single row or no selection
        // disables both move buttons.
        int selected = table.getSelectedRow();
        int rows = tableModel.getRowCount() - 1;

        // Remove needs a selected row in a table that is not empty.
        removeRowButton.setEnabled((selected > -1) && (rows > -1));
        if (selected >= 0 && rows >= 0 && (selected != 0 || rows != 0)) {
            if (selected == 0 && rows > 0) {
                moveUpButton.setEnabled(false);
                moveDownButton.setEnabled(true);
            } else if (selected > 0 && selected < rows) {
                moveUpButton.setEnabled(true);
                moveDownButton.setEnabled(true);
            } else if (selected == rows) {
                moveUpButton.setEnabled(true);
                moveDownButton.setEnabled(false);
            }
        } else {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }
    }

    /**
     * Fields are stored into the previous currentData first so switching schemes does not lose its
     * edits; a null argument becomes a fresh MigrationData, and a name already in the combo is not
     * added a second time.
     */
    private void addData(MigrationData data) {
        String dataName;
        int index;

        storeFieldsToData();
        if (data == null)
            data = new MigrationData();
        dataName = data.getName();
        dataByName.put(dataName, data);
        index = dataNamesModel.getIndexOf(dataName);
        if (index == -1) {
            dataNamesModel.addElement(dataName);
        }
        currentData = data;
        // Refills the controls from the new current scheme, which also resets the dirty and
        // cell-editing flags.
        updateControls();
    }

    /**
     * The table lists are rebuilt only when the table changed or an edit has been seen since the
     * last updatePackagePairs.
     */
    private void storeFieldsToData() {
        if (currentData != null) {
            // The four text fields are copied on every call; the pair lists are copied only when
            // flagged, because syncTableToData also commits or cancels an active cell edit.
            currentData.setSourceDirectory(sourceField.getText());
            currentData.setBackupDirectory(backupField.getText());
            currentData.setLogFileName(logFileField.getText());
            currentData.setFileTypesAsText(fileTypesField.getText());
            if (dirty || isCellEditing())
                syncTableToData();
        }
    }

    /** Deletes the current settings file after confirmation; the last
     *  remaining one is kept
     */
    private void deleteData() {
        String name;
        String msg;
        int option = JOptionPane.NO_OPTION;

        // With only one scheme no dialog appears and option stays NO_OPTION, so the last scheme is
        // never deleted.
        if (dataCombo.getItemCount() > 1) {
            msg = Strings.format(StringTable.get(15), currentData.getName());
            option = JOptionPane.showConfirmDialog(this, msg,
                StringTable.get(61),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        }

        if (option == JOptionPane.YES_OPTION) {
            try {
                Url fileUrl = currentData.getFileUrl();
                // The file is deleted before the map entry is removed; if VFS.delete throws
                // IOException the map and combo stay as they were.
                VFS.delete(fileUrl);
                name = currentData.getName();
                dataByName.remove(name);
                // Rebuilds the combo from the remaining schemes and makes the newly selected one
                // current.
                refreshDataList();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Switch line with selected up
     */
    private void moveRowUp() {
        // A pending edit is committed into the model first so the moved row carries the typed
        // value, and the button states are recomputed from the selection before the enabled check
        // is trusted.
        if (isCellEditing())
            syncTableToData();
        updateButtonStates();
        if (moveUpButton.isEnabled()) {
            int row = table.getSelectedRow();
            Object[] temp = new Object[] {
                tableModel.getValueAt(row, 0),
                tableModel.getValueAt(row, 1)
            };
            // The move removes the row and inserts it one index higher: selected row 2 ends at
            // index 1, and under single selection addRowSelectionInterval selects only that row.
            tableModel.removeRow(row);
            tableModel.insertRow(--row, temp);
            table.addRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Switch line with selected down
     */
    private void moveRowDown() {
        // Same order as moveRowUp: commit any edit, recompute the buttons, and move only if Down
        // is enabled.
        if (isCellEditing())
            syncTableToData();
        updateButtonStates();
        if (moveDownButton.isEnabled()) {
            int row = table.getSelectedRow();
            Object[] temp = new Object[] {
                tableModel.getValueAt(row, 0),
                tableModel.getValueAt(row, 1)
            };
            // Selected row 1 is removed and reinserted at index 2, which then becomes the
            // selection.
            tableModel.removeRow(row);
            tableModel.insertRow(++row, temp);
            table.addRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Remove selected row in list
     */
    private void removeRow() {
        // After removal the same index stays selected if it still exists, otherwise the one before
        // it; with three rows, removing index 2 selects index 1, and removing index 0 selects the
        // row that moved up to 0.
        int row = table.getSelectedRow();

        if (row > -1 && row < tableModel.getRowCount())
            tableModel.removeRow(row);
        int numRows = tableModel.getRowCount();
        if (numRows > 0) {
            if (row < numRows)
                table.addRowSelectionInterval(row, row);
            else if (--row < numRows)
                table.addRowSelectionInterval(row, row);
        } else {
            tableModel.setNumRows(0);
        }
        // The lists are rebuilt from the table unconditionally, so a removal reaches currentData
        // whatever the dirty flag says.
        syncTableToData();
        updateButtonStates();
    }

    /** Add new line to list
     */
    private void addRow() {
        // Appends an empty pair, selects and scrolls to it, and opens the first cell for editing;
        // the editing state latches cellEditing, so the next storeFieldsToData picks the new row
        // up.
        Object[] rowData = {"", ""};

        tableModel.addRow(rowData);
        int index = tableModel.getRowCount() - 1;
        table.addRowSelectionInterval(index, index);
        table.scrollRectToVisible(table.getCellRect(index, 0, true));
        table.requestFocus();
        table.editCellAt(index, 0);
    }

    /** Opens dialog for entering new settings name/description and adds to list
     *  upon completion
     */
    private void createSettings() {
        // The dialog is modal; its scheme is added only when the user confirms, and the dialog is
        // cleared either way.
        NewSettingsDlg dlg;

        dlg = new NewSettingsDlg(getWizardHost().getDialogParent(), this);
        dlg.show();
        if (dlg.userOK())
            addData(dlg.getMigrationData());
        dlg.clearAll();
    }

    private void saveAll() {
        saveAllChanges();
    }

    private void enableFinish(boolean add) {
        wizardHost.setFinishEnabled(add);
    }

    private void setCellEditing(boolean add) {
        cellEditing = add;
    }

    /**
     * Reading this has a side effect: a table seen editing sets cellEditing, which then stays true
     * after the edit ends until updatePackagePairs clears it.
     */
    private boolean isCellEditing() {
        cellEditing |= table.isEditing();
        return cellEditing;
    }

    /** Initializes dialog
     */
    private void jbInit() throws Exception {
        // Components must exist before the layout code refers to them; the table tab is added
        // first, at index 0, and the settings tab second, at index 1, which are the indices
        // checkInput selects.
        int col = 0;
        int row = 0;
        setPageTitle(StringTable.get(53));
        setInstructions(instructions);
        setPageStyle(STYLE_COMPLEX);
        createComponents();

        // Actual layout begins here...
        JPanel topPanel = new JPanel(new GridBagLayout());
        // The top row holds the scheme label, a combo that takes the spare width, and the
        // New/Delete button pair; the description spans all three columns below.
        topPanel.add(dataLabel, new GridBagConstraints(col, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
        topPanel.add(dataCombo, new GridBagConstraints(1, row, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, -2));
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 4, 0));
        buttonPanel.add(newButton);
        buttonPanel.add(deleteButton);
        topPanel.add(buttonPanel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Fixed size
        JScrollPane scpDescription = new JScrollPane();
        scpDescription.getViewport().add(descriptionArea);
        scpDescription.setBorder(null);
        // Zero preferred width lets the grid decide the width while the height stays at 55 pixels.
        scpDescription.setPreferredSize(new Dimension(0, 55));
        topPanel.add(scpDescription, new GridBagConstraints(col, ++row, 3, 1, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 8, 0), 0, 0));

        JPanel pagePanel = new JPanel(new GridBagLayout());
        pagePanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 7, 7));
        row = col = 0;
        pagePanel.add(sourceLabel, new GridBagConstraints(col, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(sourceField, new GridBagConstraints(col, ++row, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        pagePanel.add(sourceBrowseButton, new GridBagConstraints(col+1, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 4, 0, 0), 0, 0));
        pagePanel.add(backupBox, new GridBagConstraints(col, ++row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        pagePanel.add(backupField, new GridBagConstraints(col, ++row, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        pagePanel.add(backupBrowseButton, new GridBagConstraints(col+1, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 4, 0, 0), 0, 0));

        pagePanel.add(fileTypesLabel, new GridBagConstraints(col, ++row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        pagePanel.add(fileTypesField, new GridBagConstraints(col, ++row, 2, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        pagePanel.add(logFileBox, new GridBagConstraints(col, ++row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        pagePanel.add(logFileField, new GridBagConstraints(col, ++row, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        pagePanel.add(logBrowseButton, new GridBagConstraints(col+1, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 4, 0, 0), 0, 0));

        // The options panel sits in column 2 and spans eight rows beside the fields; the empty
        // panel in row 8 with vertical weight 1 pushes the fields to the top.
        row = 0;
        JPanel optionsPanel = new JPanel(new GridBagLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(StringTable.get(48)));
        optionsPanel.add(includeSwingBox, new GridBagConstraints(0, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
        optionsPanel.add(optionBox, new GridBagConstraints(0, ++row, 1, 1, 0, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        pagePanel.add(optionsPanel, new GridBagConstraints(2, 0, 1, 8, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 8, 0, 0), 0, 0));
        pagePanel.add(new JPanel(), new GridBagConstraints(0, 8, 3, 1, 0, 1,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Table tab
        JPanel tablePanel = new JPanel(new GridBagLayout());
        tablePanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 7, 7));
        // Creates tableModel, which must exist before the table listener is attached below.
        initTable();
        JComponent scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(500, 165));
        tablePanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
        JPanel lowerPanel = new JPanel(new GridLayout(1, 4, 4, 0));
        lowerPanel.add(addRowButton);
        lowerPanel.add(removeRowButton);
        lowerPanel.add(moveUpButton);
        lowerPanel.add(moveDownButton);
        tablePanel.add(lowerPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        // The order of the addTab calls fixes the tab indices that checkInput uses.
        tabbedPane.addTab(StringTable.get(52), null, tablePanel, StringTable.get(51));

        tabbedPane.addTab(StringTable.get(3), null, pagePanel, StringTable.get(2));

        setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);

        // Map actions to GUI elements
        dataCombo.addActionListener(new Page1ComboSelectListener(this));
        dataCombo.addKeyListener(new Page1DeleteKeyListener(this));
        newButton.addActionListener(new Page1ClickListener(this));
        deleteButton.addActionListener(new Page1ToggleListener(this));
        sourceBrowseButton.addActionListener(new Page1ReloadListener(this));
        backupBox.addActionListener(new BackupToggleListener(this));
        backupBrowseButton.addActionListener(new Page1RemoveListener(this));
        logFileBox.addActionListener(new Page1EnableToggleListener(this));
        logBrowseButton.addActionListener(new Page1RefreshListener(this));
        table.getSelectionModel().addListSelectionListener(new Page1SelectionChangeListener(this));
        tableModel.addTableModelListener(new Page1TableChangeListener(this));
        addRowButton.addActionListener(new Page1AddListener(this));
        removeRowButton.addActionListener(new Page1ClearListener(this));
        moveUpButton.addActionListener(new Page1ApplyListener(this));
        moveDownButton.addActionListener(new Page1BrowseListener(this));
    }

    private void initTable() {
        // Starts with no rows and two columns; single selection means remove and move always act
        // on one row.
        tableModel = new EditableTableModel(0, 2);
        Vector columnNames = new Vector();
        columnNames.addElement(StringTable.get(34));
        columnNames.addElement(StringTable.get(35));
        tableModel.setColumnIdentifiers(columnNames);
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowSelectionAllowed(true);
    }

    /** Create the individual GUI components and assign mnemonics to labels
     */
    private void createComponents() {
        dataLabel = new JLabel(StringTable.get(81));
        dataNamesModel = new DefaultComboBoxModel();
        dataCombo = new JComboBox(dataNamesModel);
        dataCombo.setEditable(false);
        dataLabel.setLabelFor(dataCombo);
        // Each mnemonic is the first character of a separate string table entry.
        dataLabel.setDisplayedMnemonic(StringTable.get(82).charAt(0));

        newButton = new JButton(StringTable.get(37));
        newButton.setMnemonic(StringTable.get(38).charAt(0));
        deleteButton = new JButton(StringTable.get(70));
        deleteButton.setMnemonic(StringTable.get(71).charAt(0));
        descriptionArea = new LabelStyleTextArea();
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);

        tabbedPane = new JTabbedPane();
        sourceLabel = new JLabel(StringTable.get(83));
        sourceField = new JTextField();
        sourceBrowseButton = new JButton();
        sourceLabel.setLabelFor(sourceField);
        sourceLabel.setDisplayedMnemonic(StringTable.get(84).charAt(0));
        sourceBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        // Backup starts checked; the log file field and its browse button start disabled, with the
        // field set to defaultLogName under user.home plus "jbproject".
        backupBox = new DefaultOnCheckBox(StringTable.get(6), true);
        backupField = new JTextField();
        backupBrowseButton = new JButton();
        backupBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        backupBox.setMnemonic(StringTable.get(7).charAt(0));
        logFileBox = new LogFileCheckBox(StringTable.get(74));
        logFileBox.setMnemonic(StringTable.get(75).charAt(0));
        String logFileUrl = System.getProperties().getProperty("user.home") +
                File.separator + "jbproject" + File.separator + defaultLogName;
        File logFile = new File(logFileUrl);
        logFileField = new JTextField(new Url(logFile).getFile());
        logFileField.setEnabled(false);
        logFileField.setBackground(SystemColor.control);
        logBrowseButton = new JButton();
        logBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        logBrowseButton.setEnabled(false);
        fileTypesLabel = new JLabel(StringTable.get(28));
        fileTypesField = new JTextField("", 15);
        fileTypesLabel.setLabelFor(fileTypesField);
        fileTypesLabel.setDisplayedMnemonic(StringTable.get(29).charAt(0));
        // The Swing option starts checked.
        includeSwingBox = new JCheckBox(StringTable.get(56), true);
        includeSwingBox.setMnemonic(StringTable.get(57).charAt(0));
        optionBox = new JCheckBox(StringTable.get(54));
        optionBox.setMnemonic(StringTable.get(55).charAt(0));

        table = new JTable();
        addRowButton = new JButton(StringTable.get(0));
        addRowButton.setMnemonic(StringTable.get(1).charAt(0));
        removeRowButton = new JButton(StringTable.get(59));
        removeRowButton.setMnemonic(StringTable.get(60).charAt(0));
        moveUpButton = new JButton(StringTable.get(88));
        moveUpButton.setMnemonic(StringTable.get(89).charAt(0));
        moveDownButton = new JButton(StringTable.get(19));
        moveDownButton.setMnemonic(StringTable.get(20).charAt(0));
    }

    /** Loads bundled settings schemes and (autoloads the bundled default scheme)
     */
    private void loadSettings() {
        Url settingsFileUrl;

        try  {
            for (int i = 0; i < presetFileNames.length; i++) {
                settingsFileUrl = PropertyManager.getSettingsUrl(
                    settingsFolder + '/' + presetFileNames[i]);
            }
            // Every scheme file in the settings folder goes into dataByName, and the default
            // preset is then opened as currentData; any exception leaves an empty MigrationData
            // instead.
            loadDataFiles(PropertyManager.getSettingsUrl(settingsFolder));
            settingsFileUrl = PropertyManager.getSettingsUrl(
                settingsFolder + '/' + defaultFileName);
            currentData = new MigrationData(settingsFileUrl.
                getRelativeUrl(defaultFileName));
        } catch (Exception e) {
            currentData = new MigrationData();
        }

        // Picks the scheme to show from the history or the combo's first entry and makes it
        // current.
        refreshDataList();

        String jbProjectPath = null;
        // The project's source paths are joined with ';', so "/a/src" and "/b/src" give
        // "/a/src;/b/src"; with no project or no source paths the value stays null and the
        // fallback is used.
        if (project != null) {
            Url[] sources = project.getPaths().getSourcePath();
            if (sources.length > 0)
                jbProjectPath = sources[0].getFile();
            for (int i = 1; i < sources.length; i++)
                jbProjectPath += ';' + sources[i].getFile();
        }

        if (jbProjectPath == null)
            jbProjectPath = System.getProperties().getProperty("user.home") +
                File.separator + "jbproject";
        sourceField.setText(jbProjectPath);
        // The backup default appends "_backup" to the whole text, so "/p/src" gives
        // "/p/src_backup".
        backupField.setText(jbProjectPath + "_backup");
    }

    /** Sets datanames and initializes current data handle with last data
     */
    synchronized private void refreshDataList() {
        // Marks the rebuild for the whole time the combo model is emptied and refilled.
        updatingList = true; 
        String keyEntry;
        String chosenEntry = null;
        boolean found = false;
        int index;
        HashMap clone;

        // The history entry is only consulted when the host has a browser.
        if (wizardHost.getBrowser() != null)
            chosenEntry = historyProperty.getValue();

        // Remove previous data
        if (dataNamesModel.getSize() > 0)
            dataNamesModel.removeAllElements();

        // Add names, fix selection
        clone = (HashMap)dataByName.clone();
        for (Object key : clone.keySet()) {
            keyEntry = (String)key;
            index = dataNamesModel.getIndexOf(keyEntry);
            if (index == -1) {
                dataNamesModel.addElement(keyEntry);
                if (key.equals(chosenEntry))
                    found = true;
            }
        }

        // The remembered name is selected only if it is still a scheme; otherwise the model keeps
        // its default selection, the first element added, which follows the map's unspecified
        // iteration order.
        if (found)
            dataNamesModel.setSelectedItem(chosenEntry);
        updatingList = false;

        chosenEntry = (String)dataNamesModel.getSelectedItem();
        // With an empty map the selected item is null, dataByName.get returns null, and addData
        // creates a fresh MigrationData.
        addData((MigrationData)dataByName.get(chosenEntry));
        updateControls();
    }

    /** Filtering of localized properties files.<br>
     *  (en=*.properties, it=*_it.properties)
     */
    private boolean isPreferredFile(Url fileUrl) {
        // With language "it", "x_it.properties" matches directly and "x.properties" is accepted
        // only if "x_it.properties" does not exist on the local disk; for English every name
        // ending in the extension is accepted.
        String language = Locale.getDefault().getLanguage();
        String targetPostfix;
        boolean retVal;
        String fullName;
        File test;

        if (language.equals("en"))
            targetPostfix = fileExtension;
        else
            targetPostfix = "_" + language + fileExtension;

        fullName = fileUrl.getFile();
        retVal = fullName.endsWith(targetPostfix);
        if (!retVal && !language.equals("en") && 
            fullName.endsWith(fileExtension)) { 
            fullName = fullName.substring(0, fullName.lastIndexOf(fileExtension));
            fullName += targetPostfix;
            test = new File(fullName);
            retVal = !test.exists(); // use the generic file only if no localized variant exists
        }
        return retVal;
    }

    /** Load from bundled persistable instances of MigrationData from Url container
     */
    private void loadDataFiles(Url url) {
        String fullName;
        Url fileUrl;
        // Backslashes are turned into '/' and the Url is rebuilt with the same protocol, host and
        // anchor; a file that fails to load is printed and skipped, and a later file with an
        // existing scheme name replaces the earlier one.
        Url[] children = VFS.getChildren(url, new RegularExpression("*.properties"),
            2);
        MigrationData data;

        for (int i = 0; i < children.length; i++) {
            fullName = children[i].getFile().replace('\\', '/');
            fileUrl = new Url(children[i].getProtocol(), children[i].getHost(),
                fullName, children[i].getAnchor());
            if (isPreferredFile(fileUrl)) {
                try {
                    data = new MigrationData(fileUrl);
                    dataByName.put(data.getName(), data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void showError(String errMsg) {
        // Shows a modal warning dialog over this page.
        JOptionPane.showMessageDialog(this, errMsg, StringTable.get(25),
            JOptionPane.WARNING_MESSAGE);
    }

    /** Presents one entry pair in one table line each */
    public void updatePackagePairs() {
        String[] oldList, newList;

        // Only the shorter length is shown: three old entries and two new ones fill two rows, and
        // the third old entry does not appear.
        oldList = currentData.getOldList();
        newList = currentData.getNewList();
        tableModel.setNumRows(0);
        for (int i = 0, minElements = Math.min(oldList.length, newList.length);
            i < minElements; i++) {
            tableModel.addRow(new Object[] {oldList[i], newList[i]});
        }
        // The first row is selected when there is one, and the button states follow from it.
        if (tableModel.getRowCount() > 0)
            table.addRowSelectionInterval(0, 0);
        updateButtonStates();
        // The table now matches the scheme, so the editing and dirty flags are reset.
        setCellEditing(false);
        dirty = false;
    }

    /** Fills the GUI with values from currentData (as necessary) */
    public void updateControls() {
        // Select in combo box, refresh description and fields
        dataNamesModel.setSelectedItem(currentData.getName());
        descriptionArea.setText(Strings.format(StringTable.get(16),
            currentData.getName(), currentData.getDescription()));

        fileTypesField.setText(currentData.getFileTypesAsText());
        updatePackagePairs();
    }

    /** Check data for consistency and open the status dialog on success
     */
    public void startMigration() {
        // Fields are copied into currentData first, and the status dialog opens only if the full
        // check passes.
        storeFieldsToData();
        if (checkInput(currentData, true)) {
            StatusDlg statusDlg = new StatusDlg(this, currentData);
            statusDlg.show();
        }
    }

    /** Verification of all required elements of the given data */
    public boolean checkInput(MigrationData data, boolean fullCheck) {
        // The first failed check shows its error, switches to the relevant tab, focuses the field
        // and returns false, so later checks are skipped.
        boolean retVal = true;

        if (data == null)
            return false;

        // Settings tab
        if (fullCheck) {
            String sourceDirectory = data.getSourceDirectory();
            if (sourceDirectory == null || "".equals(data)) {
                showError(StringTable.get(24));
                tabbedPane.setSelectedIndex(1);
                sourceField.requestFocus();
                return false;
            } else {
                File root = new File(sourceDirectory);
                if (!root.isDirectory()) {
                    showError(StringTable.get(24));
                    tabbedPane.setSelectedIndex(1);
                    sourceField.requestFocus();
                    return false;
                }
            }
            if (backupBox.isSelected()) {
                String backupDirectory = data.getBackupDirectory();
                if (backupDirectory == null || "".equals(backupDirectory)) {
                    showError(StringTable.get(21));
                    tabbedPane.setSelectedIndex(1);
                    backupField.requestFocus();
                    return false;
                }
            }
            if (logFileBox.isSelected()) {
                String logFileName = data.getLogFileName();
                if (logFileName == null || "".equals(logFileName)) {
                    showError(StringTable.get(22));
                    tabbedPane.setSelectedIndex(1);
                    logFileField.requestFocus();
                    return false;
                }
            }
        }

        // The file type and pair checks run even without fullCheck, so saveData refuses schemes
        // with no file types or no pairs.
        String[] typeList = data.getTypeList();
        if (typeList == null || typeList.length < 1) {
            showError(StringTable.get(26));
            tabbedPane.setSelectedIndex(1);
            fileTypesField.requestFocus();
            return false;
        }

        // Table tab
        String[] oldList = data.getOldList();
        String[] newList = data.getNewList();
        if (oldList == null || newList == null || oldList.length < 1 ||
            newList.length < 1) {
            showError(StringTable.get(23));
            tabbedPane.setSelectedIndex(0);
            table.requestFocus();
            return false;
        }
        return retVal;
    }

    /** Initializes the page on first activation */
    public void activated(WizardHost host) {
        // Builds and loads once; super.activated is called on every activation, even if the setup
        // threw.
        if (!pageInitialized) {
            try {
                jbInit();
                loadSettings();
                pageInitialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.activated(host);
    }

    /** Constructor, icon load */
    public MigrationWizardPage1(JBProject project, WizardHost host,
            MigrationTool tool) {
        // Only fields and the icon are set up here; the components and settings wait for the first
        // activated call.
        fileExtension = ".properties";
        settingsKey = "jbuilder.packageMigrationWizard.settings";
        pageInitialized = false;
        this.project = project;
        wizardHost = host;
        this.tool = tool;
        // The icon is looked up as a resource relative to this class, whose Class is cached in
        // ownClass on first use.
        setSmallIcon(new ImageIcon((ownClass == null ? (ownClass = classOf(
             "com.borland.jbuilder.wizard.migration.MigrationWizardPage1")) :
                 ownClass).getResource(iconPath)));
    }

}
