/*
 * Lets the user choose a package, class name and superclass for a generated class, then validates
 * them and hands them to a BeanGenerator. The constructor builds the widgets, and jbInit lays them
 * out from the BeanOptions and the generator's superclass list. activated binds the page to the
 * active project, refills the package history and suggests a class name. checkPage runs ordered
 * validations and throws VetoException at the first failure; commit records the superclass, stores
 * the default package and calls generateBean. project and jotPackages are set only in activated,
 * so checkPage and commit depend on it having run.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class BasicClassWizardPage
        extends BasicWizardPage
        implements ActionListener {
    protected JCheckBox allowBeansOnlyCheck;
    protected JButton dotButton;
    protected JComboBox superNameCombo;
    protected JLabel superNameLabel;
    protected JTextField classNameEdit;
    protected JLabel classNameLabel;
    protected JComboBox packageCombo;
    /**
     * Created in its field initializer, which runs before the constructor body, so it exists when
     * jbInit lays it out.
     */
    protected JLabel packageLabel = new JLabel(ResourceStrings.get(132));
    protected BeanOptions options;
    protected BeanGenerator generator;
    protected JotPackages jotPackages;
    protected JBProject project;

    /**
     * Only dotButton registers this page as its listener; events from other sources are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == dotButton)
            browseClass();
    }

    public void browseClass() {
        // An empty combo starts the browser with no current class. Only a non-empty browse result
        // replaces the selection, and the result is also appended to the list.
        Object currentItem = superNameCombo.getSelectedItem();
        String current = currentItem == null ? "" : currentItem.toString();
        String selected = PackageBrowserTree.browseClass(project, this, ResourceStrings.get(153), current);
        if (selected != null && selected.length() > 0) {
            superNameCombo.addItem(selected);
            superNameCombo.setSelectedItem(selected);
        }
    }

    /**
     * Reads the combos' editor text rather than their selection, so names typed but not yet
     * committed to the combo are the ones used. The superclass is passed to the generator's list
     * before the class is generated.
     */
    public void commit() {
        generator.addSuperclassListItem(superNameCombo.getEditor().getItem().toString());
        String packageName = packageCombo.getEditor().getItem().toString().trim();
        // Only a non-empty package replaces the project's DefaultPackage; an empty name leaves the
        // property alone and generates at the source root.
        if (packageName.length() > 0)
            project.setProperty("DefaultPackage", packageName);
        generator.generateBean(project, packageName, classNameEdit.getText(), superNameCombo.getEditor().getItem().toString());
        // Refreshes the project view so the new file appears in it.
        wizardHost.getBrowser().getProjectView().refreshTree();
    }

    /**
     * Checks run in this order and stop at the first failure: package name, class identifier,
     * superclass syntax, superclass loadable, not final, bean rule, the generator's own superclass
     * rule, target file absent, generator options. Each failure shows an error dialog and moves
     * focus to the field at fault before throwing VetoException.
     */
    public void checkPage()
            throws VetoException {
        String className = classNameEdit.getText();
        String packageName = packageCombo.getEditor().getItem().toString().trim();
        String superclassName = superNameCombo.getEditor().getItem().toString();
        // An empty package is allowed; otherwise the name must pass the class-name rule.
        if (packageName.length() > 0 && !JotNames.isValidClassName(packageName)) {
            showErrorMessage(ResourceStrings.get(97));
            packageCombo.getEditor().selectAll();
            packageCombo.requestFocus();
            throw new VetoException();
        }
        if (!JotNames.isValidIdentifier(className)) {
            showErrorMessage(ResourceStrings.get(95));
            classNameEdit.selectAll();
            classNameEdit.requestFocus();
            throw new VetoException();
        }
        if (!JotNames.isValidClassName(superclassName)) {
            showErrorMessage(ResourceStrings.get(93));
            superNameCombo.getEditor().selectAll();
            superNameCombo.requestFocus();
            throw new VetoException();
        }
        // The superclass must be loadable through the project's JotPackages.
        if (!BasicClassWizard.classExists(jotPackages, superclassName)) {
            showErrorMessage(ResourceStrings.get(23));
            superNameCombo.getEditor().selectAll();
            superNameCombo.requestFocus();
            throw new VetoException();
        }
        if (BasicClassWizard.isFinal(jotPackages, superclassName)) {
            showErrorMessage(ResourceStrings.get(159));
            superNameCombo.requestFocus();
            throw new VetoException();
        }
        // Applies even when the checkbox is hidden, since its state is still set from
        // options.allowBeansOnlyState.
        if (allowBeansOnlyCheck.isSelected() && !BasicClassWizard.isJavaBean(jotPackages, superclassName)) {
            showErrorMessage(ResourceStrings.get(160));
            superNameCombo.requestFocus();
            throw new VetoException();
        }
        if (!generator.allowSuperclass(project, superclassName)) {
            showErrorMessage(generator.getSuperclassErrorMessage());
            superNameCombo.requestFocus();
            throw new VetoException();
        }
        // Uses the generator's file name, so a generator that picks a different file name is
        // checked against that file.
        String filename = generator.getFilename(className);
        if (BasicClassWizard.nodeExists(project, packageName, filename)) {
            showErrorMessage(Strings.format(ResourceStrings.get(62), filename, packageName));
            classNameEdit.selectAll();
            classNameEdit.requestFocus();
            throw new VetoException();
        }
        // No error dialog is shown here when validateOptions fails; any message is left to the
        // generator.
        if (!generator.validateOptions(wizardHost))
            throw new VetoException();
        else
            return;
    }

    protected void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(this, message, ResourceStrings.get(54), JOptionPane.ERROR_MESSAGE);
    }

    public void activated(WizardHost host) {
        host.setFinishEnabled(true);
        // Sets project and jotPackages, which checkPage and commit use, from the browser's active
        // user project.
        project = (JBProject) host.getBrowser().getProjectView().getActiveUserProject();
        jotPackages = project.getJotPackages();
        ProjectUtil.addClassPathText(ProjectUtil.getPackageName(project));
        packageCombo.setModel(ProjectUtil.getClassPathHistory());
        packageCombo.setSelectedIndex(0);
        // The suggestion is computed for the package left in the editor after the first history
        // entry is selected; with rootName "Bean" and Bean1.java already there, the field shows
        // "Bean2".
        classNameEdit.setText(generator.suggestName(project, packageCombo.getEditor().getItem().toString().trim(), options.rootName));
        dotButton.setDefaultCapable(true);
        // Each mnemonic is the first character of its resource string.
        superNameLabel.setDisplayedMnemonic(ResourceStrings.get(158).charAt(0));
        superNameLabel.setLabelFor(superNameCombo.getEditor().getEditorComponent());
    }

    protected void jbInit() {
        setPageTitle(options.pageTitle);
        setInstructions(options.instructions);
        setLayout(new BorderLayout());
        allowBeansOnlyCheck.setSelected(options.allowBeansOnlyState);
        // The generator's first superclass becomes the initial choice; an empty list leaves the
        // editable combo blank.
        String superclassList[] = generator.getSuperclassList();
        for (int i = 0; i < superclassList.length; i++)
            superNameCombo.addItem(superclassList[i]);

        if (superclassList.length > 0)
            superNameCombo.setSelectedIndex(0);
        superNameCombo.setEditable(true);
        dotButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        dotButton.addActionListener(this);
        allowBeansOnlyCheck.setText(ResourceStrings.get(2));
        allowBeansOnlyCheck.setMnemonic(ResourceStrings.get(3).charAt(0));
        // The browse button sits to the right of the superclass combo, which takes the remaining
        // width.
        Container superclassPanel = new JPanel(new BorderLayout());
        superclassPanel.add(superNameCombo, "Center");
        superclassPanel.add(dotButton, "East");
        JPanel classPanel = new JPanel();
        classPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(9)));
        classPanel.setLayout(new GridBagLayout());
        // Column 0 holds labels at their natural size; column 1 fields have weightx 1 and fill
        // horizontally, so only they grow with the dialog.
        classPanel.add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
        classPanel.add(packageCombo, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        classPanel.add(classNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
        classPanel.add(classNameEdit, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        classPanel.add(superNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
        classPanel.add(superclassPanel, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        // Row 3 is used only when the options ask for the bean checkbox.
        if (options.showAllowBeansOnlyCheck)
            classPanel.add(allowBeansOnlyCheck, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        Container contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(classPanel, "North");
        // Generator-specific controls appear in a titled panel below the class fields only when
        // optionsGroup is set.
        if (options.optionsGroup != null) {
            JPanel optionsPanel = new JPanel();
            optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(131)));
            optionsPanel.setLayout(new BorderLayout());
            optionsPanel.add(options.optionsGroup, "Center");
            contentPanel.add(optionsPanel, "Center");
        }
        // Placed North so the form keeps its preferred height instead of stretching to fill the
        // page.
        add(contentPanel, "North");
        packageLabel.setDisplayedMnemonic(ResourceStrings.get(133).charAt(0));
        packageLabel.setLabelFor(packageCombo);
        classNameLabel.setDisplayedMnemonic(ResourceStrings.get(27).charAt(0));
        classNameLabel.setLabelFor(classNameEdit);
        superNameLabel.setDisplayedMnemonic(ResourceStrings.get(158).charAt(0));
        superNameLabel.setLabelFor(superNameCombo.getEditor().getEditorComponent());
        packageCombo.setEditable(true);
        PackageComboListener escapekeyaction = new PackageComboListener(this);
        // Registered for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so this works while the combo's editor
        // has focus.
        packageCombo.registerKeyboardAction(escapekeyaction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public JTextField getClassNameEdit() {
        return classNameEdit;
    }

    public BasicClassWizardPage(BeanGenerator beanGenerator, BeanOptions beanOptions) {
        packageCombo = new WidthLimitedComboBox(this);
        classNameLabel = new JLabel(ResourceStrings.get(26));
        classNameEdit = new JTextField();
        superNameLabel = new JLabel(ResourceStrings.get(157));
        superNameCombo = new JComboBox<String>();
        dotButton = new JButton();
        allowBeansOnlyCheck = new JCheckBox();
        // A failure while building is printed and not rethrown, so the page can be left only
        // partly laid out.
        try {
            generator = beanGenerator;
            options = beanOptions;
            setPageStyle(STYLE_COMPLEX);
            setSmallIcon(Icons.getIcon(options.wizardImage));
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
