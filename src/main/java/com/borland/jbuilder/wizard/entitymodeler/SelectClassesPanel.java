/*
 * Lets the user edit, for each table model already chosen in the shared wizard state, the bean,
 * home, remote and primary key class names plus the JNDI and bean names. It vetoes the page while
 * any of those values is invalid. A combo box picks which model the text fields show, and
 * currentTableModel records the model those fields belong to. storeFieldValues copies the fields
 * back into that model before the combo switches or the page is checked. activated must run after
 * setEntityWizardState and refills the combo; checkPage validates every selected model, warns
 * about class files that already exist, and writes the combo's choice back as the current model.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbswing.DBUtilities;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectClassesPanel extends JPanel {

    // Appends the class name to the comma-separated list if its source file already exists in the project.
    private String appendExistingClassName(String classNames, String className) {
        // classNames stays null until a file matches, so a null result means nothing matched. For
        // example, with null in and "a.b.FooBean", if JotNames yields package a.b and short name
        // FooBean and FooBean.java exists there, the result is "a.b.FooBean". A later existing
        // "a.b.FooHome" makes it "a.b.FooBean, a.b.FooHome".
        String packageName = JotNames.getPackageFromFullClassName(className);
        String qualifiedName = className;
        String fileName = (new StringBuilder()).append(JotNames.getShortClassName(className)).append(".java").toString();
        if (BasicClassWizard.nodeExists(wizardState.getProject(), packageName, fileName)) {
            if (classNames == null)
                classNames = qualifiedName;
            else
                classNames = (new StringBuilder()).append(classNames).append(", ").append(qualifiedName).toString();
        }
        return classNames;
    }

    /**
     * Builds one comma-separated list over every selected model, checking its bean, home and
     * remote class names but not its primary key class. Returns null when none of those files
     * exist.
     */
    private String collectConflictingClassNames() {
        String classNames = null;
        for(int j = 0; j < wizardState.getSelectedTableModels().length; j++) {
            com.borland.jbuilder.wizard.entitymodeler.TableModel tableModel = wizardState.getSelectedTableModels()[j];
            classNames = appendExistingClassName(classNames, tableModel.getBeanClassName());
            classNames = appendExistingClassName(classNames, tableModel.getHomeClassName());
            classNames = appendExistingClassName(classNames, tableModel.getRemoteClassName());
        }

        return classNames;
    }

    /**
     * The fields are stored into the previously shown model before currentTableModel is switched,
     * so edits are not lost. If the new selection is null, the fields keep their old text but no
     * model is bound, so a later store writes nowhere.
     */
    void onTableModelSelected(ItemEvent e) {
        storeFieldValues();
        com.borland.jbuilder.wizard.entitymodeler.TableModel tableModel = (com.borland.jbuilder.wizard.entitymodeler.TableModel)tableModelCombo.getSelectedItem();
        currentTableModel = tableModel;
        if(tableModel != null) {
            beanClassField.setText(tableModel.getBeanClassName());
            homeClassField.setText(tableModel.getHomeClassName());
            remoteClassField.setText(tableModel.getRemoteClassName());
            // The primary key class name is held on the model's primary key descriptor rather than
            // on the model itself.
            primaryKeyClassField.setText(tableModel.getPrimaryKeyDesc().getClassName());
            jndiNameField.setText(tableModel.getJndiName());
            beanNameField.setText(tableModel.getBeanName());
        }
    }

    /**
     * Does nothing when no model is bound, as after activated clears currentTableModel.
     */
    void storeFieldValues() {
        if(currentTableModel != null) {
            currentTableModel.setBeanClassName(beanClassField.getText());
            currentTableModel.setHomeClassName(homeClassField.getText());
            currentTableModel.setRemoteClassName(remoteClassField.getText());
            currentTableModel.getPrimaryKeyDesc().setClassName(primaryKeyClassField.getText());
            currentTableModel.setJndiName(jndiNameField.getText());
            currentTableModel.setBeanName(beanNameField.getText());
        }
    }

    void initComponents() throws Exception {
        setLayout(layout);
        fieldsPanel.setLayout(fieldsLayout);
        // Each label takes its text from one catalog entry and its mnemonic from the first
        // character of the following entry. setLabelFor makes the mnemonic move focus to the
        // paired component.
        tableModelLabel.setText(MessageCatalog.getString(101));
        tableModelLabel.setDisplayedMnemonic(MessageCatalog.getString(102).charAt(0));
        tableModelLabel.setLabelFor(tableModelCombo);
        beanClassLabel.setText(MessageCatalog.getString(32));
        beanClassLabel.setDisplayedMnemonic(MessageCatalog.getString(33).charAt(0));
        beanClassLabel.setLabelFor(beanClassField);
        homeClassLabel.setText(MessageCatalog.getString(52));
        homeClassLabel.setDisplayedMnemonic(MessageCatalog.getString(53).charAt(0));
        homeClassLabel.setLabelFor(homeClassField);
        remoteClassLabel.setText(MessageCatalog.getString(85));
        remoteClassLabel.setDisplayedMnemonic(MessageCatalog.getString(86).charAt(0));
        remoteClassLabel.setLabelFor(remoteClassField);
        primaryKeyClassLabel.setText(MessageCatalog.getString(82));
        primaryKeyClassLabel.setDisplayedMnemonic(MessageCatalog.getString(83).charAt(0));
        primaryKeyClassLabel.setLabelFor(primaryKeyClassField);
        jndiNameLabel.setText(MessageCatalog.getString(56));
        jndiNameLabel.setDisplayedMnemonic(MessageCatalog.getString(57).charAt(0));
        jndiNameLabel.setLabelFor(jndiNameField);
        tableModelCombo.addItemListener(new ComboItemListener(this));
        beanNameLabel.setText(MessageCatalog.getString(3));
        beanNameLabel.setDisplayedMnemonic(MessageCatalog.getString(4).charAt(0));
        beanNameLabel.setLabelFor(beanNameField);
        // Labels sit in column 0 and fields in column 1, in rows 1, 2, 3, 5, 6, 7 and 8;
        // GridBagLayout gives the empty row 4 no height. Column 1 receives the extra width because
        // some of its fields have weightx 1.0, and all fields fill horizontally.
        fieldsPanel.add(tableModelLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        fieldsPanel.add(tableModelCombo, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        fieldsPanel.add(beanNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(beanNameField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        fieldsPanel.add(jndiNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(jndiNameField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        fieldsPanel.add(homeClassLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(homeClassField, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        fieldsPanel.add(remoteClassLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(remoteClassField, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        fieldsPanel.add(beanClassLabel, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(beanClassField, new GridBagConstraints(1, 7, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        fieldsPanel.add(primaryKeyClassLabel, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
        fieldsPanel.add(primaryKeyClassField, new GridBagConstraints(1, 8, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        // The fields panel is the only child added here, and with weights of 1.0 and BOTH fill it
        // takes all of this panel's space.
        add(fieldsPanel, new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    protected void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(this, message, MessageCatalog.getString(40), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Throws VetoException to reject the page. The fields are stored first, so the model on screen
     * is validated with its latest edits. Models are checked in array order: first the model's own
     * validate call, then its bean, home and remote class names. The first failure shows an error,
     * switches the combo to that model and, for a class name, focuses the matching field before
     * throwing.
     */
    public void checkPage() throws VetoException {
        storeFieldValues();
        int i = wizardState.getSelectedTableModels().length;
        for(int j = 0; j < i; j++) {
            com.borland.jbuilder.wizard.entitymodeler.TableModel tableModel = wizardState.getSelectedTableModels()[j];
            // The flag tells validate whether the project's application server supports primitive
            // primary keys. The error text is the table info and the model's own message joined by
            // ": ".
            if(!tableModel.validate(AppServerManager.getAppServer(wizardState.getProject()).supportsPrimitivePrimaryKeys())) {
                showErrorMessage(Strings.format("{0}: {1}", tableModel.getTableInfo().toString(), tableModel.getErrorMessage()));
                tableModelCombo.setSelectedItem(tableModel);
                throw new VetoException();
            }
            if(!JotNames.isValidClassName(tableModel.getBeanClassName())) {
                showErrorMessage(Strings.format(MessageCatalog.getString(55), tableModel.getBeanClassName()));
                tableModelCombo.setSelectedItem(tableModel);
                beanClassField.requestFocus();
                throw new VetoException();
            }
            if(!JotNames.isValidClassName(tableModel.getHomeClassName())) {
                showErrorMessage(Strings.format(MessageCatalog.getString(55), tableModel.getHomeClassName()));
                tableModelCombo.setSelectedItem(tableModel);
                homeClassField.requestFocus();
                throw new VetoException();
            }
            if(!JotNames.isValidClassName(tableModel.getRemoteClassName())) {
                showErrorMessage(Strings.format(MessageCatalog.getString(55), tableModel.getRemoteClassName()));
                tableModelCombo.setSelectedItem(tableModel);
                remoteClassField.requestFocus();
                throw new VetoException();
            }
            // This list covers every selected model, so the confirm dialog can appear once per
            // model. Answering NO vetoes; YES or closing the dialog continues.
            String conflicts = collectConflictingClassNames();
            if(conflicts != null && JOptionPane.showConfirmDialog(this, DBUtilities.getWrappedText(Strings.format(MessageCatalog.getString(45), conflicts)), MessageCatalog.getString(107), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION)
                throw new VetoException();
        }

        // Reached only when nothing vetoed. With no selected models the combo is empty, so the
        // state's current model becomes null.
        wizardState.setCurrentTableModel((com.borland.jbuilder.wizard.entitymodeler.TableModel)tableModelCombo.getSelectedItem());
    }

    public void activated() {
        // Cleared first, so any storeFieldValues call made while the combo is emptied and refilled
        // writes into no model.
        currentTableModel = null;
        int i = wizardState.getSelectedTableModels().length;
        int j = 0;
        tableModelCombo.removeAllItems();
        for(int k = 0; k < i; k++) {
            com.borland.jbuilder.wizard.entitymodeler.TableModel tableModel = wizardState.getSelectedTableModels()[k];
            boolean primitiveKeys = AppServerManager.getAppServer(wizardState.getProject()).supportsPrimitivePrimaryKeys();
            // On every activation, each model is asked to suggest its primary key class for the
            // application server's primitive-key support before it is added to the combo.
            tableModel.suggestPrimaryKeyClass(primitiveKeys);
            tableModelCombo.addItem(tableModel);
            // j stays 0 when the state's current model is not among the selected ones, so the
            // first model is shown. With models A, B, C and current model B, j becomes 1.
            if(tableModel == wizardState.getCurrentTableModel())
                j = k;
        }

        // setSelectedIndex(0) on an empty combo would throw IllegalArgumentException, so this call
        // is skipped when no models are selected.
        if(i > 0)
            tableModelCombo.setSelectedIndex(j);
    }

    /**
     * Must be called before activated or checkPage, because both dereference wizardState.
     */
    public void setEntityWizardState(EntityWizardState state) {
        wizardState = state;
    }

    /**
     * Components are created before initComponents configures and lays them out. Any exception
     * that initComponents throws is discarded.
     */
    public SelectClassesPanel() {
        layout = new GridBagLayout();
        unusedLayout = new GridBagLayout();
        fieldsPanel = new JPanel();
        fieldsLayout = new GridBagLayout();
        beanClassLabel = new JLabel();
        beanClassField = new JTextField();
        homeClassLabel = new JLabel();
        homeClassField = new JTextField();
        remoteClassLabel = new JLabel();
        remoteClassField = new JTextField();
        primaryKeyClassLabel = new JLabel();
        primaryKeyClassField = new JTextField();
        jndiNameLabel = new JLabel();
        jndiNameField = new JTextField();
        currentTableModel = null;
        tableModelLabel = new JLabel();
        tableModelCombo = new JComboBox();
        beanNameLabel = new JLabel();
        beanNameField = new JTextField();
        try {
            initComponents();
        }
        catch(Exception e) { }
    }

    GridBagLayout layout;
    GridBagLayout unusedLayout;
    JPanel fieldsPanel;
    GridBagLayout fieldsLayout;
    JLabel beanClassLabel;
    JTextField beanClassField;
    JLabel homeClassLabel;
    JTextField homeClassField;
    JLabel remoteClassLabel;
    JTextField remoteClassField;
    JLabel primaryKeyClassLabel;
    JTextField primaryKeyClassField;
    JLabel jndiNameLabel;
    JTextField jndiNameField;
    /**
     * The model the text fields were last loaded from and are stored back into; null means no
     * model is bound.
     */
    TableModel currentTableModel;
    JLabel tableModelLabel;
    JComboBox tableModelCombo;
    JLabel beanNameLabel;
    JTextField beanNameField;
    /**
     * Shared state that supplies the selected and current table models and the project.
     */
    EntityWizardState wizardState;


}
