/*
 * Wizard page where a class-name field, a title field and five check boxes mirror the frame
 * settings of the ApplicationState given to the constructor. activated copies the state into the
 * controls and only then starts listening to the class-name document. Each edit of that field,
 * deactivated and checkPage all call applyPageToState to write the controls back. An invalid class
 * name disables Finish and beeps instead of updating the frame class name. checkPage asks before
 * overwriting an existing frame or About box source file and vetoes the page if the user declines.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ApplicationWizardPage2 extends BasicWizardPage implements DocumentListener {
    GridBagLayout pageLayout = new GridBagLayout();

    /**
     * Set by the constructor and cleared by shutDown; the null test there makes a repeated
     * shutDown do nothing.
     */
    private ApplicationState state;

    public ApplicationWizardPage2(ApplicationState applicationState) {
        state = applicationState;
        // A failure while building the controls is only printed, so the page may come up partly
        // laid out.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void shutDown() {
        if (state != null) {
            state = null;
            classNameField.getDocument().removeDocumentListener(this);
            removeAll();
        }
    }

    /**
     * Returns the name if it is a valid class name without any package
     * qualifier, otherwise null.
     */
    private String validatedClassName(String name) {
        if (!ClassNameUtil.hasPackage(name) &&
            ClassNameUtil.validClass(name))
            return name;
        else
            return null;
    }

    /**
     * Applies the page data to the state. Beeps when the class name is invalid.
     */
    private void applyPageToState() {
        // Trimmed first, so " MyFrame " is validated and stored as "MyFrame".
        String className = validatedClassName(classNameField.getText().trim());
        if (className == null) {
            // On an invalid name the state keeps its last valid frame class name, while the title
            // and check boxes below are still applied.
            wizardHost.setFinishEnabled(false);
            Toolkit.getDefaultToolkit().beep();
        } else {
            wizardHost.setFinishEnabled(true);
            // Only the simple name comes from the field; the package is taken from the application
            // class name, so the frame lands in the main class's package.
            state.setFrameClassName(ClassNameUtil.buildName(ClassNameUtil.getPackageName(state.getClassName()), className));
        }
        state.setFrameTitle(titleField.getText());
        state.setFrameHasMenuBar(menuBarCheckBox.isSelected());
        state.setFrameHasToolBar(toolBarCheckBox.isSelected());
        state.setFrameHasStatusBar(statusBarCheckBox.isSelected());
        state.setFrameHasAboutBox(aboutBoxCheckBox.isSelected());
        state.setFrameIsCentered(centerCheckBox.isSelected());
    }

    public void deactivated() {
        // Pairs with the registration in activated; without this removal each activation would add
        // the page again, and every keystroke would apply the page several times.
        classNameField.getDocument().removeDocumentListener(this);
        applyPageToState();
    }

    public void activated(WizardHost host) {
        // Controls are filled before the listener is added, because setText fires document events
        // that would otherwise apply a half-replaced, possibly empty name and beep.
        classNameField.setText(ClassNameUtil.getClassName(state.getFrameClassName()));
        titleField.setText(state.getFrameTitle());
        menuBarCheckBox.setSelected(state.getFrameHasMenuBar());
        toolBarCheckBox.setSelected(state.getFrameHasToolBar());
        statusBarCheckBox.setSelected(state.getFrameHasStatusBar());
        aboutBoxCheckBox.setSelected(state.getFrameHasAboutBox());
        centerCheckBox.setSelected(state.getFrameIsCentered());

        // From now on keep things in sync.
        classNameField.getDocument().addDocumentListener(this);
    }

    public void checkPage() throws VetoException {
        // Applied first so the state queried below holds what is currently in the controls.
        applyPageToState();
        String fileName = state.getFrameFileName();
        // An existing frame source file needs the user's confirmation; declining throws
        // VetoException to the caller.
        if (new File(fileName).exists() && !OverWriteCheck.confirm(state.getHost(), fileName)) {
            throw new VetoException();
        }
        // now check the About Box source name
        fileName = state.getAboutBoxFileName();
        // A null About box file name skips this check.
        if (fileName != null && new File(fileName).exists() && !OverWriteCheck.confirm(state.getHost(), fileName)) {
            throw new VetoException();
        }
    }

    public void textValueChanged(TextEvent e) {
        applyPageToState();
    }

    /**
     * Any document change, including attribute-only changes, re-runs the whole apply step, so each
     * keystroke re-validates the class name and may beep.
     */
    public void changedUpdate(DocumentEvent e) {
        applyPageToState();
    }

    public void removeUpdate(DocumentEvent e) {
        applyPageToState();
    }

    public void insertUpdate(DocumentEvent e) {
        applyPageToState();
    }

    // The numbers are indexes into the ResTable string bundles.
    private void jbInit() throws Exception {
        // The page title is entry 23, and the instructions join entries 5 and 6; entry 5 ends with
        // a space, so the two sentences stay apart.
        setPageTitle(ResourceStrings.get(23));
        setInstructions(ResourceStrings.get(5) +
                        ResourceStrings.get(6));
        setLargeIcon(ApplicationWizardPage1.ICON_APPLICATIONWIZARD);

        classNameLabel.setText(ResourceStrings.get(15));
        // A mnemonic is the first character of a separate entry, e.g. text 15 "Class:" with
        // mnemonic 16 "C"; an empty entry would make charAt throw, which the constructor only
        // prints.
        classNameLabel.setDisplayedMnemonic(ResourceStrings.get(16).charAt(0));
        classNameLabel.setLabelFor(classNameField);

        titleLabel3.setText(ResourceStrings.get(57));
        titleLabel3.setDisplayedMnemonic(ResourceStrings.get(58).charAt(0));
        titleLabel3.setLabelFor(titleField);

        menuBarCheckBox.setText(ResourceStrings.get(31));
        menuBarCheckBox.setMnemonic(ResourceStrings.get(32).charAt(0));
        toolBarCheckBox.setText(ResourceStrings.get(34));
        toolBarCheckBox.setMnemonic(ResourceStrings.get(35).charAt(0));
        statusBarCheckBox.setText(ResourceStrings.get(28));
        statusBarCheckBox.setMnemonic(ResourceStrings.get(33).charAt(0));
        aboutBoxCheckBox.setText(ResourceStrings.get(29));
        aboutBoxCheckBox.setMnemonic(ResourceStrings.get(30).charAt(0));
        centerCheckBox.setText(ResourceStrings.get(12));
        centerCheckBox.setMnemonic(ResourceStrings.get(13).charAt(0));

        this.setLayout(pageLayout);

        namePanel.setLayout(namePanelLayout);
        // The label column has no horizontal weight, while the field column has weight 1.0 and
        // HORIZONTAL fill, so the fields take all spare width.
        namePanel.add(classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        namePanel.add(classNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

        // Row 1 is empty and GridBagLayout gives it no height, so the title row sits directly
        // under the class row.
        namePanel.add(titleLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        namePanel.add(titleField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(namePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        optionsGroupPanel.setLayout(new BorderLayout());
        optionsGroupPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(53)));
        optionsPanel.setBorder(new EmptyBorder(0, 8, 0, 8));

        optionsPanel.setLayout(optionsLayout);
        optionsPanel.add(menuBarCheckBox);
        optionsPanel.add(toolBarCheckBox);
        optionsPanel.add(statusBarCheckBox);
        optionsPanel.add(aboutBoxCheckBox);
        optionsPanel.add(centerCheckBox);

        optionsGroupPanel.add(optionsPanel);
        add(optionsGroupPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                                         , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // This filler panel, with weighty 1.0 and BOTH fill, takes the leftover height and keeps
        // the rows above pinned to the top.
        add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    JPanel namePanel = new JPanel();
    GridBagLayout namePanelLayout = new GridBagLayout();
    JLabel packageNameLabel = new JLabel();
    JTextField packageNameField = new JTextField();
    JLabel classNameLabel = new JLabel();
    JTextField classNameField = new JTextField();
    JLabel titleLabel3 = new JLabel();
    JTextField titleField = new JTextField();
    JPanel optionsGroupPanel = new JPanel();
    JPanel optionsPanel = new JPanel();
    /**
     * Five rows in one column, one row for each check box added in jbInit.
     */
    GridLayout optionsLayout = new GridLayout(5, 1);
    JCheckBox menuBarCheckBox = new JCheckBox();
    JCheckBox toolBarCheckBox = new JCheckBox();
    JCheckBox statusBarCheckBox = new JCheckBox();
    JCheckBox aboutBoxCheckBox = new JCheckBox();
    JCheckBox centerCheckBox = new JCheckBox();
}
