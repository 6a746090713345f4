/*
 * Shows one check box whose state is stored on a file node as the CONTEXT_OPEN property. The
 * public constructor runs the private one, which builds the layout, and then keeps the node.
 * readProperties sets the box from the node's value. writeProperties makes the node persistent and
 * then stores the box state as the text "true" or "false".
 */
package com.borland.jbuilder.design.datamodeler;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DataModelerConfigPropertyPage extends PropertyPage {
    public static final String PAGE_NAME = ResourceStrings.getString(ResourceStrings.DATAMODELER_NAME); // "Data Modeler";

    private JCheckBox contextOpenBox = new JCheckBox();

    private FileNode fileNode;

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DDataModelerDesignProps;
    }

    public void writeProperties() {
        fileNode.makePersistant();
        DataModelerConfig.CONTEXT_OPEN.setValue(fileNode, String.valueOf(contextOpenBox.isSelected()));
    }

    public void readProperties() {
        // Only the exact text "true" selects the box; a null value or any other text leaves it
        // cleared.
        boolean selected = String.valueOf(true).equals(DataModelerConfig.CONTEXT_OPEN.getValue(fileNode));
        contextOpenBox.setSelected(selected);
    }

    /**
     * The check box has no invalid state, so the page always passes.
     */
    public boolean isPageValid() {
        return true;
    }

    private void buildLayout() throws Exception {
        setLayout(new GridBagLayout());

        contextOpenBox.setText(ResourceStrings.getString(ResourceStrings.CONTEXT_OPEN)); // "Enable Open with Data Modeler from context menu"
        contextOpenBox.setMnemonic(ResourceStrings.getString(ResourceStrings.E_MNEMONIC).charAt(0)); // "e"
        // Row 0 stretches across the width but has no vertical weight, so the box keeps its
        // natural height.
        add(contextOpenBox, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
        JPanel rigidPanel = new JPanel();
        // The empty panel in row 1 takes all spare space (both weights 1), which pins the check
        // box to the top.
        add(rigidPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(8, 8, 4, 8), 0, 0));
    }

    private DataModelerConfigPropertyPage() {
        try {
            // A layout failure is only printed, so the page is still created.
            buildLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DataModelerConfigPropertyPage(FileNode fileNode) {
        this();
        // Must not be null: readProperties and writeProperties both dereference it.
        this.fileNode = fileNode;
    }
}
