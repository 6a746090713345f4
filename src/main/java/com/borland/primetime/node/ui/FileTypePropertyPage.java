package com.borland.primetime.node.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The file type property page.
 */
public class FileTypePropertyPage extends PropertyPage {
    private JLabel recognizedLabel;
    private JList  recognizedList;
    private JList  associatedList;
    private JLabel associatedLabel;
    private JButton removeButton;
    private JButton addButton;

    /**
     * Maps a description to the ArrayList of predefined extensions sharing it. Because it is a
     * TreeMap, the recognized list comes out sorted by description.
     */
    private TreeMap descriptionToExtensions = new TreeMap();
    /**
     * The page's working copy. readProperties replaces it, and it is pushed back only by
     * writeProperties.
     */
    private HashMap customExtensions;
    /**
     * Holds every non-custom registered extension, including project extensions, which are kept
     * out of the lists. addExtension rejects these names.
     */
    private HashSet predefinedExtensions = new HashSet();

    /**
     * Removes the selected file extension from the associated list.
     */
    private void removeExtension() {
        // With nothing selected this is a no-op. Predefined extensions are never keys of
        // customExtensions, so removing one changes nothing.
        if (associatedList.getSelectedIndex() != -1) {
            String extension = (String)associatedList.getSelectedValue();

            customExtensions.remove(extension);
            refreshFileTypeList();
        }
    }

    /**
     * Asks the user about an extension, validates that extension and adds a new custom
     * extension to the list.<P>
     *
     * The new custom extension is associated to the first extension listed for the
     * currently selected recognized file type.
     */
    private void addExtension() {
        // A null result means the dialog was cancelled.
        String extension = JOptionPane.showInputDialog(this, ResourceStrings.getString(8), ResourceStrings.getString(9), JOptionPane.QUESTION_MESSAGE);

        if (extension != null) {
            if (extension.length() == 0) {
                // Do nothing if the user didn't type anything.
                return;
            }

            // If the extension is not predefined, then use this extension as new
            // custom type associated to the first extension of the selected type.

            extension = extension.toLowerCase();

            if (predefinedExtensions.contains(extension)) {
                JOptionPane.showMessageDialog(this, Strings.format(ResourceStrings.getString(11), extension));
            } else {
                // Element 0 is the first predefined extension of the selected type, because
                // refreshFileTypeList adds predefined entries before custom ones. This relies on a
                // recognized type being selected. Adding an existing custom extension again
                // re-points it to this type.
                customExtensions.put(extension, associatedList.getModel().getElementAt(0));
                refreshFileTypeList();
            }
        }
    }

    /**
     * Enables the 'remove' button if the 'associated' list will have
     * as selected value an extension which belongs to the custom extensions list.
     */
    private void updateRemoveButton() {
        String description = (String)recognizedList.getSelectedValue();
        String extension  = (String)associatedList.getSelectedValue();

        // With no selection the key is null; HashMap.containsKey(null) is then false, so the
        // button is disabled.
        removeButton.setEnabled(customExtensions.containsKey(extension));
    }

    /**
     * Refreshes the file type list model using the custom types map and
     * the resource file type definitions.
     */
    private void refreshFileTypeList() {
        DefaultListModel model = new DefaultListModel();
        String description = (String)recognizedList.getSelectedValue();
        // Null when no recognized type is selected, which leaves the associated list empty.
        ArrayList extensions = (ArrayList)descriptionToExtensions.get(description);

        if (extensions != null) {
            for(int i=0; i<extensions.size(); ++i) {
                model.addElement(extensions.get(i));
            }

            // Search all the extensions in the customization list which have
            // the same description as the current category. These belong to the
            // list too.

            for(Iterator iterator = customExtensions.keySet().iterator(); iterator.hasNext();) {
                String extension = (String)iterator.next();
                String associatedExtension = (String) customExtensions.get(extension);

                // A custom extension is listed under the type whose predefined extensions contain
                // its target. For example, xyz → java shows under the description that lists
                // "java".
                if (extensions.contains(associatedExtension)) {
                    model.addElement(extension);
                }
            }
        }

        associatedList.setModel(model);
        // Selecting the first entry gives addExtension its target and sets the remove button state
        // to match.
        associatedList.setSelectedIndex(0);

        updateRemoveButton();
    }

    /** Constructor */
    public FileTypePropertyPage() {
        super(new GridBagLayout());

        recognizedList = new JList();
        associatedList = new JList();
        recognizedLabel = new JLabel();
        associatedLabel = new JLabel();
        addButton    = new JButton();
        removeButton = new JButton();

        customExtensions = new HashMap();

        // Sets up the action buttons.

        addButton.setText(ResourceStrings.getString(0));
        // Only the first character of each mnemonic resource is used, so those resources must be
        // non-empty.
        addButton.setMnemonic(ResourceStrings.getString(1).charAt(0));

        removeButton.setText(ResourceStrings.getString(14));
        removeButton.setMnemonic(ResourceStrings.getString(15).charAt(0));

        // Sets up the labels.

        recognizedLabel.setText(ResourceStrings.getString(12));
        recognizedLabel.setDisplayedMnemonic(ResourceStrings.getString(13).charAt(0));
        recognizedLabel.setLabelFor(recognizedList);

        associatedLabel.setText(ResourceStrings.getString(2));
        associatedLabel.setDisplayedMnemonic(ResourceStrings.getString(3).charAt(0));
        associatedLabel.setLabelFor(associatedList);

        // Adds the recognized file types to the table using each extension description

        Map extensions = FileType.getFileTypes();
        // The recognized lists are built once, from the registry as it is at construction.
        for(Iterator iterator = extensions.keySet().iterator(); iterator.hasNext();) {
            String extension = (String)iterator.next();
            FileType type = (FileType) extensions.get(extension);

            // Ignore the custom types.

            if (type.getKind() == FileTypePropertyGroup.CUSTOM_FILE_TYPES) {
                continue;
            }

            // Project extensions count as predefined, but they do not appear
            // in the recognized list.

            if(Project.isProjectExtension(extension)) {
                // Marking project extensions as predefined keeps them from being reused as custom
                // extensions even though they are not listed.
                predefinedExtensions.add(extension);
                continue;
            }

            String         description = type.getDescription();
            ArrayList list        = (ArrayList)descriptionToExtensions.get(description);

            if (list == null) {
                list = new ArrayList();
                descriptionToExtensions.put(description, list);
            }

            // Registry keys are unique, so each extension lands in exactly one description list.
            list.add(extension);
            predefinedExtensions.add(extension);
        }

        // Builds the recognized list model with the set of recognized file extension descriptions.
        // Note: Recognized list only selects one element, not multiple.

        DefaultListModel model = new DefaultListModel();
        String description;
        for(Iterator iterator = descriptionToExtensions.keySet().iterator(); iterator.hasNext();) {
            description = (String) iterator.next();
            model.addElement(description);
        }

        recognizedList.setModel(model);
        recognizedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        recognizedList.setCellRenderer(new FileTypeCellRenderer(this));
        recognizedList.addListSelectionListener(new FileTypeSelectionListener(this));
        JScrollPane scrollPane = new JScrollPane(recognizedList);
        scrollPane.setPreferredSize(new Dimension(200, 100));

        add(recognizedLabel,
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 8, 2, 8), 0, 0));

        add(scrollPane,
            new GridBagConstraints(0, 1, 2, 1, 1.0, 3.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 8, 8, 8), 0, 0));

        associatedList.addListSelectionListener(new FileTypeListSelectionListener(this));
        associatedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane = new JScrollPane(associatedList);
        scrollPane.setPreferredSize(new Dimension(200, 100));

        add(associatedLabel,
            new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 8, 2, 8), 0, 0));

        add(scrollPane,
            new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 8, 8, 8), 0, 0));

        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addExtension();
            }
        });

        add(addButton,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 8, 8), 0, 0));

        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeExtension();
            }
        });

        add(removeButton,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 8, 8), 0, 0));

        // Starts with the alphabetically first description selected.
        recognizedList.setSelectedIndex(0);
    }

    /**
     * @return TOPIC_OFileType
     */
    public HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_OFileType;
    }

    /** Invoked when the items in the page need be saved */
    public void writeProperties() {
        // The group clones this map, so edits made after this call need another write.
        FileTypePropertyGroup.setCustomExtensions(this.customExtensions);
    }

    /** Invoked when the page need refreshing */
    public void readProperties() {
        // The group returns a clone, so edits on this page stay local until writeProperties.
        customExtensions = (HashMap) FileTypePropertyGroup.getCustomExtensions();

        refreshFileTypeList();
    }

    static void refreshFileTypeListOf(FileTypePropertyPage page) {
        page.refreshFileTypeList();
    }

    static void updateRemoveButtonOf(FileTypePropertyPage page) {
        page.updateRemoveButton();
    }

    static Map getDescriptionMapOf(FileTypePropertyPage page) {
        return page.descriptionToExtensions;
    }
}
