/*
 * Modal dialog for viewing and editing the license keys and the user name and company held in an
 * InfoStore. The constructor creates the fields and buttons and sets the store before
 * buildContents lays them out, loads the store's keys into the table and wires every button to one
 * DialogButtonListener. Edits go straight to the store: saveChangesAndClose writes it to its file,
 * while revertChangesAndClose rereads the file and so discards them. A static registry maps
 * product ids to InfoDescribers, which supply descriptions and say whether a product may hold
 * several keys.
 */
package com.borland.primetime.info;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class InfoDialog extends DefaultDialog

{
    /**
     * Maps each product id, boxed as an Integer, to its InfoDescriber. registerInfoDescriber fills
     * it and getInfoDescriber reads it.
     */
    private static final HashMap describers;
    /**
     * Set by uiSetup only after both of its steps have run, so later calls return at once.
     */
    private static boolean initialized = false;
    private JButton cancelButton;
    private JButton revertButton;
    private JButton removeButton;
    private JButton addButton;
    /**
     * These two fields are placed in the dialog only when the store lacks a name or a company.
     * Otherwise labels take their place, and saveChangesAndClose detects this by a null parent.
     */
    private JTextField companyField;
    private JTextField nameField;
    private KeyTableModel keyTableModel;
    private JTable keyTable;
    private InfoStore store;
    public static final String COMPANY = "Company";
    public static final String NAME = "Name";

    static JButton getAddButton(InfoDialog d)
    {
        return d.addButton;
    }

    static JButton getRemoveButton(InfoDialog d)
    {
        return d.removeButton;
    }

    static JButton getRevertButton(InfoDialog d)
    {
        return d.revertButton;
    }

    static JButton getCancelButton(InfoDialog d)
    {
        return d.cancelButton;
    }

    /**
     * Delegates to the describer registered for the key's product id; returns null when no
     * describer is registered for that id.
     */
    public static String getDescription(Key key)
    {
        InfoDescriber infoDescriber = getInfoDescriber(key.getProductId());

        if(infoDescriber != null)
            return infoDescriber.getDescription(key);
        else
            return null;
    }

    /**
     * Product-level description from the registered describer, or null for an id with no
     * describer.
     */
    public static String getDescription(int productId)
    {
        InfoDescriber infoDescriber = getInfoDescriber(productId);

        if(infoDescriber != null)
            return infoDescriber.getDescription();
        else
            return null;
    }

    /**
     * Boxes the id so it matches the Integer keys stored by registerInfoDescriber; an unknown id
     * gives null.
     */
    public static InfoDescriber getInfoDescriber(int productId)
    {
        return (InfoDescriber) describers.get(new Integer(productId));
    }

    /**
     * Registering a second describer for the same id replaces the first.
     */
    public static void registerInfoDescriber(int productId, InfoDescriber describer)
    {
        describers.put(new Integer(productId), describer);
    }

    /**
     * Runs the "PreUI" open-tool initialization, then tries to apply the system look and feel. Any
     * exception from the look-and-feel step is ignored and the flag is still set, so neither step
     * repeats.
     */
    public static void uiSetup()
    {
        if (initialized) return;
        PrimeTime.initializeOpenTools("PreUI");
        try
        {
            csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception _ex) { }
        initialized = true;
    }

    /**
     * Shows a modal KeyPanel over the store. Nothing happens when the dialog is cancelled or the
     * panel yields no key. Otherwise, if the key's product has a describer that forbids multiple
     * keys, the other keys of that product are removed, and then the table is refreshed from the
     * store.
     */
    public void addLicense()
    {
        KeyPanel kp = new KeyPanel(store);
        if(DefaultDialog.showModalDialog(this, StringTable.getString(7), kp, JBuilderHelp.TOPIC_DLicenseInfo, kp))
        {
            Key k = kp.getKey();

            if(k == null)
                return;

            InfoDescriber id = InfoDialog.getInfoDescriber(k.getProductId());

            //Remove any existing keys for this product if the product doesn't allow multiple keys
            if(id != null && !id.getAllowsMultipleKeys())
            {
                Key[] keys = store.getKeys();

                // Compares by reference, so the new key itself stays. For example, if product 5
                // already has keys X and Y and the new key Z is also for product 5, X and Y are
                // removed. A product without a describer keeps all its keys.
                for(int i = 0; i < keys.length; i++)
                    if(keys[i] != k && keys[i].getProductId() == k.getProductId())
                        store.removeKey(keys[i].getKey());
            }

            keyTableModel.setKeys(store.getKeys());
        }
    }

    public void removeLicense()
    {
        int[] rowsSelected = keyTable.getSelectedRows();

        //Remove the selected keys from the store
        for(int i = rowsSelected.length - 1; i >= 0; i--)
        {
            String k = (String)keyTable.getModel().getValueAt(rowsSelected[i], 0);
            store.removeKey(k);
        }

        keyTableModel.setKeys(store.getKeys());
    }

    /**
     * Discards edits by reloading the store from its file. A missing file, or no file set, which
     * read reports as FileNotFoundException, empties the store instead. Any other read error is
     * shown in a message box, and the dialog hides in every case.
     */
    public void revertChangesAndClose()
    {
        try
        {
            store.read();
        }
        catch(FileNotFoundException fnfe)
        {
            store.clear();
        }
        catch(IOException ioe)
        {
            JOptionPane.showMessageDialog(this, ioe.toString(), StringTable.getString(10), JOptionPane.ERROR_MESSAGE);
        }

        setVisible(false);
    }

    /**
     * Runs only when the name field is in the dialog. Counts the characters that may start a Java
     * identifier, and fewer than two blocks the save and refocuses the field. For example, "J.
     * Doe" counts J, D, o and e, which is 4 and passes, while "A1" counts only A and fails.
     */
    public void saveChangesAndClose()
    {
        if(nameField.getParent() != null)
        {
            String name = nameField.getText();
            int nameLength = 0;

            for(int i = 0; i < name.length(); i++)
                if(Character.isJavaIdentifierStart(name.charAt(i)))
                    nameLength++;

            if(nameLength < 2)  //length < 2 is a rough cut of the minimum length of the user's name
            {
                JOptionPane.showMessageDialog(this, StringTable.getString(8), StringTable.getString(9), JOptionPane.ERROR_MESSAGE);
                nameField.selectAll();
                nameField.grabFocus();
                return;
            }

            store.setValue(NAME, name);
            store.setValue(COMPANY, companyField.getText());
        }

        // The dialog hides only after a successful write. On failure the error is shown and the
        // dialog stays open, so the user can retry or revert.
        try
        {
            store.write();
            setVisible(false);
        }
        catch(IOException ioe)
        {
            JOptionPane.showMessageDialog(this, ioe.toString(), StringTable.getString(10), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a two-row user panel above the key table, with a row of four buttons below, then
     * connects listeners and packs. It needs the fields, the buttons and the store set first, as
     * the constructor does.
     */
    private void buildContents()
    {
        JPanel infoPanel;
        JScrollPane scrollPane;

        //Setup Licenses Panel
        keyTableModel = new KeyTableModel(null);
        keyTable = new JTable(keyTableModel);
        scrollPane = new JScrollPane(keyTable);
        scrollPane.setPreferredSize(new Dimension(600, 200));

        //Setup User Panel
        String name = store.getValue(NAME);
        String company = store.getValue(COMPANY);
        JComponent nameComp;
        JComponent companyComp;

        // When both values are known, the user info is shown read-only as labels; if either is
        // missing, both become editable fields.
        if(name != null && company != null)
        {
            nameComp = new JLabel(name);
            companyComp = new JLabel(company);
        }
        else
        {
            nameComp = nameField;
            companyComp = companyField;
        }

        infoPanel = new JPanel(new GridBagLayout());
        infoPanel.add(new JLabel(StringTable.getString(17)), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        infoPanel.add(nameComp, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        infoPanel.add(new JLabel(StringTable.getString(4)), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        infoPanel.add(companyComp, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

        //Setup Dialog
        getContentPane().setLayout(new GridBagLayout());
        // A grid width of 4 spans all four button columns. Only the table row below gets vertical
        // weight, so extra height goes to the key list.
        getContentPane().add(infoPanel, new GridBagConstraints(0, 0, 4, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(scrollPane, new GridBagConstraints(0, 1, 4, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(addButton, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        // The remove button alone has horizontal weight and a west anchor, so it stays beside add
        // while revert and cancel are pushed to the right edge.
        getContentPane().add(removeButton, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(revertButton, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

        //Setup Listeners
        DialogButtonListener buttonListener = new DialogButtonListener(this);
        addButton.addActionListener(buttonListener);
        removeButton.addActionListener(buttonListener);
        revertButton.addActionListener(buttonListener);
        cancelButton.addActionListener(buttonListener);
        setCancelButton(cancelButton);

        //Setup mnemonics
        addButton.setMnemonic(StringTable.getString(2).charAt(0));
        removeButton.setMnemonic(StringTable.getString(22).charAt(0));

        //Setup Frame
        pack();
        keyTableModel.setKeys(store.getKeys());
        // Sets the first two columns to the width of 16 zero digits in the table font, then refits
        // the columns to the table width.
        int keyColumnWidth = keyTable.getFontMetrics(keyTable.getFont()).charWidth('0') * 16;
        keyTable.getColumnModel().getColumn(0).setWidth(keyColumnWidth);
        keyTable.getColumnModel().getColumn(1).setWidth(keyColumnWidth);
        keyTable.sizeColumnsToFit(1);
    }

    /**
     * Sets every field that buildContents reads before calling it.
     */
    public InfoDialog(Component cp, InfoStore is)
    {
        super(cp, StringTable.getString(15), true);

        nameField = new JTextField();
        companyField = new JTextField();
        addButton = new JButton(StringTable.getString(1));
        removeButton = new JButton(StringTable.getString(21));
        revertButton = new JButton(StringTable.getString(18));
        cancelButton = new JButton(StringTable.getString(3));
        store = is;

        buildContents();
    }

    /**
     * Creates the describer map before the "Info" open-tool initialization, so open tools loaded
     * there can already call registerInfoDescriber.
     */
    static
    {
        describers = new HashMap();

        PrimeTime.initializeOpenTools("Info");
    }
}
