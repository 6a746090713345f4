/*
 * Edits the settings for the generated HTML page and writes them into the shared AppletState. On
 * activation, loadSettings copies the output-directory flag and the applet name from the state
 * into the fields; the other fields keep their own values. checkPage stores the output-directory
 * choice and asks before overwriting an existing HTML file when the HTML-page box is ticked. Once
 * that is approved, it copies every field into the state through applySettings.
 * CheckBoxToggleListener calls setFieldsEnabled, so unticking the HTML-page box greys out the
 * other inputs.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public
class AppletWizardPage3 extends BasicWizardPage {
    /**
     * This box starts ticked; its value is written to the state both in checkPage and again in
     * applySettings.
     */
    private JCheckBox useOutputDirCheck = new JCheckBox(MessageCatalog.getString(38),
            true);
    private JLabel titleLabel2 = new JLabel(MessageCatalog.getString(61));
    private JLabel appletNameLabel = new JLabel(MessageCatalog.getString(60));
    private JLabel codebaseLabel = new JLabel(MessageCatalog.getString(57));
    private JLabel widthLabel = new JLabel(MessageCatalog.getString(62));
    private JLabel heightLabel = new JLabel(MessageCatalog.getString(59));
    private JLabel hSpaceLabel = new JLabel(MessageCatalog.getString(63));
    private JLabel vSpaceLabel = new JLabel(MessageCatalog.getString(64));
    private JLabel alignLabel = new JLabel(MessageCatalog.getString(56));
    JTextField titleField = new JTextField(MessageCatalog.getString(37));
    JTextField appletNameField = new JTextField("");
    JTextField codebaseField = new JTextField(".");
    /**
     * Through NumericTextField the size and spacing fields accept only digits; they start at 400
     * by 300 with zero spacing.
     */
    NumericTextField widthField = new NumericTextField("400");
    NumericTextField heightField = new NumericTextField("300");
    NumericTextField hSpaceField = new NumericTextField("0");
    NumericTextField vSpaceField = new NumericTextField("0");
    /**
     * The items are added in jbInit, so the first one, top, is selected by default.
     */
    JComboBox alignCombo = new JComboBox();
    private JCheckBox htmlPageCheck = new JCheckBox(
            MessageCatalog.getString(58),
            true);
    private AppletState state;

    /**
     * These static accessors give CheckBoxToggleListener access to the private checkbox and to the
     * enable method.
     */
    static JCheckBox getHtmlPageCheck(AppletWizardPage3 page) {
        return page.htmlPageCheck;
    }

    static void setFieldsEnabled(AppletWizardPage3 page, boolean enabled) {
        page.setFieldsEnabled(enabled);
    }

    /**
     * htmlPageCheck is left out so it stays usable for turning the other inputs back on; the
     * labels also stay enabled.
     */
    private void setFieldsEnabled(boolean enabled) {
        useOutputDirCheck.setEnabled(enabled);
        titleField.setEnabled(enabled);
        appletNameField.setEnabled(enabled);
        codebaseField.setEnabled(enabled);
        widthField.setEnabled(enabled);
        heightField.setEnabled(enabled);
        hSpaceField.setEnabled(enabled);
        vSpaceField.setEnabled(enabled);
        alignCombo.setEnabled(enabled);
    }

    public void checkPage() throws VetoException {
        // The output-directory choice reaches the state before the HTML path is read from it.
        state.setUseOutputDir(useOutputDirCheck.isSelected());
        if (htmlPageCheck.isSelected()) {
            String htmlPath = state.getHtmlPath();
            File htmlFile = new File(htmlPath);
            // An existing file needs confirmation. Declining vetoes the page and skips
            // applySettings, so the state keeps its previous values apart from the
            // output-directory flag.
            if (htmlFile.exists()) {
                if (!OverWriteCheck.confirm(state.getHost(), htmlPath)) {
                    throw new VetoException();
                }
            }
        }
        applySettings();
    }

    private void jbInit() throws Exception {
        // Each mnemonic is the first character of its catalogue string, and setLabelFor below
        // sends a label's mnemonic focus to its field.
        htmlPageCheck.setMnemonic(MessageCatalog.getString(31).charAt(0));
        useOutputDirCheck.setMnemonic(MessageCatalog.getString(39).charAt(0));
        titleLabel2.setDisplayedMnemonic(MessageCatalog.getString(77).charAt(0));
        appletNameLabel.setDisplayedMnemonic(MessageCatalog.getString(49).charAt(0));
        codebaseLabel.setDisplayedMnemonic(MessageCatalog.getString(22).charAt(0));
        widthLabel.setDisplayedMnemonic(MessageCatalog.getString(80).charAt(0));
        heightLabel.setDisplayedMnemonic(MessageCatalog.getString(36).charAt(0));
        hSpaceLabel.setDisplayedMnemonic(MessageCatalog.getString(81).charAt(0));
        vSpaceLabel.setDisplayedMnemonic(MessageCatalog.getString(82).charAt(0));
        alignLabel.setDisplayedMnemonic(MessageCatalog.getString(2).charAt(0));

        titleLabel2.setLabelFor(titleField);
        appletNameLabel.setLabelFor(appletNameField);
        codebaseLabel.setLabelFor(codebaseField);
        widthLabel.setLabelFor(widthField);
        heightLabel.setLabelFor(heightField);
        hSpaceLabel.setLabelFor(hSpaceField);
        vSpaceLabel.setLabelFor(vSpaceField);
        alignLabel.setLabelFor(alignCombo);

        setPageTitle(MessageCatalog.getString(29));
        setInstructions(MessageCatalog.getString(54) +
                MessageCatalog.getString(55));
        setLargeIcon(AppletWizardPage1.ICON_APPLETWIZARD);
        // The grid has six columns: labels sit in column 0 or 3, and their fields span the rest of
        // the row.
        setLayout(new GridBagLayout());

        add(htmlPageCheck, new GridBagConstraints(0, 0, 6, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 2, 0), 0, 0));
        add(useOutputDirCheck, new GridBagConstraints(0, 1, 6, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 2, 0), 0, 0));
        add(titleLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 2), 0, 0));
        add(titleField, new GridBagConstraints(1, 2, 5, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 0), 0, 0));

        add(appletNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 2), 0, 0));
        add(appletNameField, new GridBagConstraints(1, 3, 5, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 0), 0, 0));

        add(codebaseLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 0), 0, 0));
        add(codebaseField, new GridBagConstraints(1, 4, 5, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 0), 0, 0));

        // A top inset of 12 separates the size and spacing rows from the text fields above.
        add(widthLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 0, 2, 2), 0, 0));
        add(widthField, new GridBagConstraints(1, 5, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(12, 4, 2, 2), 0, 0));

        add(heightLabel, new GridBagConstraints(3, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 24, 2, 2), 0, 0));
        add(heightField, new GridBagConstraints(4, 5, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(12, 4, 2, 0), 0, 0));

        add(hSpaceLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0));
        add(hSpaceField, new GridBagConstraints(1, 6, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 2), 0, 0));

        add(vSpaceLabel, new GridBagConstraints(3, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 24, 2, 2), 0, 0));
        add(vSpaceField, new GridBagConstraints(4, 6, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 0), 0, 0));

        // Align sits in the right half of row 7, under the height and vertical-spacing fields.
        add(alignLabel, new GridBagConstraints(3, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 24, 2, 2), 0, 0));
        add(alignCombo, new GridBagConstraints(4, 7, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 0), 0, 0));

        alignCombo.addItem("top");
        alignCombo.addItem("middle");
        alignCombo.addItem("bottom");
        alignCombo.addItem("left");
        alignCombo.addItem("right");

        // The fields start enabled because the checkbox starts ticked; the listener acts only on
        // later clicks.
        htmlPageCheck.addActionListener(new CheckBoxToggleListener(this));

        // This empty panel has full weight in row 8, so it takes the spare height and keeps the
        // rows packed at the top.
        JPanel panel = new JPanel();
        add(panel, new GridBagConstraints(0, 8, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    private void applySettings() {
        try {
            // The state's overwrite-check flag is cleared before the rest of the settings are
            // stored.
            state.setNeedsHtmlOverwriteCheck(false);
            state.setHasHtmlPage(htmlPageCheck.isSelected());
            state.setUseOutputDir(useOutputDirCheck.isSelected());
            state.setAppletName(appletNameField.getText());
            state.setCodebase(codebaseField.getText());
            state.setPageTitle(titleField.getText());
            state.setAlign((String) alignCombo.getSelectedItem());
            // The numbers are parsed last, in this order. If one fails, for example an emptied
            // field, the exception is printed and the later numbers keep their old state values,
            // while the text settings above are already stored.
            state.setHSpace(Integer.parseInt(hSpaceField.getText()));
            state.setVSpace(Integer.parseInt(vSpaceField.getText()));
            state.setWidth(Integer.parseInt(widthField.getText()));
            state.setHeight(Integer.parseInt(heightField.getText()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    public void deactivated() {
    }

    /**
     * Only these two values are pulled from the state, so each activation overwrites the user's
     * edits to them but leaves the other fields as typed.
     */
    private void loadSettings() {
        useOutputDirCheck.setSelected(state.getUseOutputDir());
        appletNameField.setText(state.getAppletName());
    }

    public void activated(WizardHost wizardHost) {
        super.activated(wizardHost);
        loadSettings();
    }

    /**
     * Build errors from jbInit are printed, and the page is still constructed.
     */
    public AppletWizardPage3(AppletState appletState) {
        state = appletState;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
