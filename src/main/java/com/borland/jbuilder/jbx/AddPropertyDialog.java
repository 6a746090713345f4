/*
 * A modal dialog that collects one new bean property and hands it to the shared
 * EjbGeneratorContext. The user fills in a name and type, chooses whether to generate a getter and
 * setter and how the property is bound, and, for non-enterprise beans, sets BeanInfo details. Each
 * OK or Add Another click runs validateInput, then addProperty, which builds a PropertyInfo from
 * the widgets and passes it to the context with the override flag set during validation. Checkbox
 * and document listeners keep dependent widgets enabled or filled in as the user types. The
 * constructor must assign the context before buildUi and resetDefaults run, because both read it.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Introspector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AddPropertyDialog
    extends DefaultDialog implements ItemListener, DocumentListener, ActionListener {

    private JButton helpButton;
    private JButton cancelButton;
    private JButton okButton;

    private JButton addAnotherButton;

    private JComboBox editorCombo;
    private JLabel editorLabel;

    private JTextField descriptionField;
    private JLabel descriptionLabel;

    private JTextField displayNameField;
    private JLabel displayNameLabel;

    private JCheckBox exposedBox;

    private JCheckBox writeMethodBox;
    private JCheckBox readMethodBox;
    private JComboBox bindingCombo;
    private JLabel bindingLabel;

    private JButton browseButton;

    private JTextField typeField;
    private JLabel typeLabel;
    private JTextField nameField;
    private JLabel nameLabel;

    /**
     * Set only by validateInput when the user agrees to redefine an inherited property of the same
     * type. It is read by the addProperty call that immediately follows.
     */
    private boolean overrideConfirmed = false;
    private EjbGeneratorContext context;

    public void itemStateChanged(ItemEvent e) {
        // Binding only matters when a setter is generated. Unchecking the setter box forces the
        // combo back to index 0, which addProperty maps to neither bound nor constrained.
        if (e.getSource() == writeMethodBox) {
            boolean enabled = writeMethodBox.isSelected();
            bindingLabel.setEnabled(enabled);
            bindingCombo.setEnabled(enabled);
            if (!enabled) {
                bindingCombo.setSelectedIndex(0);
            }
        }

        // The display name, description and editor widgets only feed addProperty when the property
        // is exposed, so they are enabled and disabled together with the checkbox.
        if (e.getSource() == exposedBox) {
            boolean enabled = exposedBox.isSelected();
            displayNameLabel.setEnabled(enabled);
            displayNameField.setEnabled(enabled);
            descriptionLabel.setEnabled(enabled);
            descriptionField.setEnabled(enabled);
            editorLabel.setEnabled(enabled);
            editorCombo.setEnabled(enabled);
        }
    }

    /**
     * Plain text fields fire this only for attribute changes, which never change the name text.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
        // Every insert or delete in the name field copies the whole name into the display-name and
        // description fields, replacing anything typed there.
        syncDisplayFields();
    }

    public void insertUpdate(DocumentEvent e) {
        syncDisplayFields();
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == browseButton) {
            browseClass();
        } else if (e.getSource() == okButton) {
            // OK with an empty name closes the dialog without adding anything, so a user who has
            // already used Add Another can finish without an error.
            if (nameField.getText().length() == 0) {
                closeDialog();
            } else if (validateInput()) {
                addProperty();
                closeDialog();
            }
        } else if (e.getSource() == cancelButton) {
            closeDialog();
        } else if (e.getSource() == helpButton) {
            doHelp();
        } else if (e.getSource() == addAnotherButton) {
            // Unlike OK, this keeps the dialog open. clearFields leaves the type, the accessor
            // boxes and the binding as they were, so several properties of the same kind can be
            // entered in a row.
            if (validateInput()) {
                addProperty();
                clearFields();
                nameField.requestFocus();
            }
        }
    }

    public Dimension getPreferredSize() {
        Dimension preferred = super.getPreferredSize();
        // Widens the packed size to at least 450 pixels. For example, a computed 380 becomes 450,
        // and 520 is kept.
        if (preferred.width < 450) {
            preferred.width = 450;
        }
        return preferred;
    }

    private void syncDisplayFields() {
        String text = nameField.getText();
        displayNameField.setText(text);
        descriptionField.setText(text);
    }

    protected void doHelp() {
        JBuilderHelp.TOPIC_DNewProperty.show(this);
    }

    protected void closeDialog() {
        setVisible(false);
        dispose();
    }

    protected void browseClass() {
        String result = PackageBrowserTree.browseClass(context.getProject(),
                                                       this, MessageBundle.getString(151),
                                                       null);
        // A null or empty result means the browser was dismissed, so the current type is kept.
        if (result != null && result.length() > 0) {
            typeField.setText(result);
            // Clears any selection and puts the caret at the start of the inserted class name.
            typeField.select(0, 0);
        }
    }

    private void addProperty() {
        PropertyInfo pi = new PropertyInfo();
        pi.inherited = false;
        // Uses the same decapitalized name that validateInput checked, so "Count" is stored as
        // "count".
        pi.name = Introspector.decapitalize(nameField.getText());
        pi.type = context.getFullType(typeField.getText());
        // Accessor names are derived from the final name and the fully resolved type. An unchecked
        // box stores null so that no accessor is generated.
        pi.readMethod = readMethodBox.isSelected() ? SourceClassUtil.makeReaderName(pi.name, pi.type) : null;
        pi.writeMethod = writeMethodBox.isSelected() ? SourceClassUtil.makeWriterName(pi.name) : null;
        // The combo index encodes the binding: 0 means neither bound nor constrained, 1 means
        // bound only, and 2 means both bound and constrained.
        switch (bindingCombo.getSelectedIndex()) {
            case 0:
                pi.bound = false;
                pi.constrained = false;
                break;
            case 1:
                pi.bound = true;
                pi.constrained = false;
                break;
            case 2:
                pi.bound = true;
                pi.constrained = true;
        }
        pi.exposed = exposedBox.isSelected();

        // BeanInfo details are copied only for exposed properties. Otherwise these fields keep
        // whatever PropertyInfo starts with.
        if (pi.exposed) {
            pi.displayName = displayNameField.getText();
            pi.description = descriptionField.getText();
            // Calling toString here requires that the editor combo has a selection. clearFields
            // and resetDefaults set one.
            pi.propertyEditorClass = editorCombo.getSelectedItem().toString();
        }

        context.addProperty(pi, overrideConfirmed);
    }

    private boolean validateInput() {
        // Cleared first so that a confirmation from an earlier Add Another round never carries
        // over to this property.
        overrideConfirmed = false;

        String propertyName = Introspector.decapitalize(nameField.getText());

        if (!JotNames.isValidIdentifier(propertyName)) {
            EjbGeneratorContext.notifyUser(
                Strings.format(MessageBundle.getString(89),
                               propertyName));
            nameField.selectAll();
            nameField.requestFocus();
            return false;
        }

        String typeName = typeField.getText();
        // Strips every trailing "[]" pair so that only the element type is checked. For example,
        // "int[][]" becomes "int", and "[]" becomes "", which is then rejected as empty.
        while (typeName.endsWith("[]")) {
            typeName = typeName.substring(0, typeName.length() - 2);
        }

        if (typeName.length() == 0) {
            EjbGeneratorContext.notifyUser(MessageBundle.getString(121));
            typeField.selectAll();
            typeField.requestFocus();
            return false;
        } else if (! (JotNames.isValidClassName(typeName) || context.isPrimitiveType(typeName))) {
            EjbGeneratorContext.notifyUser(
                Strings.format(MessageBundle.getString(92), typeName));
            typeField.selectAll();
            typeField.requestFocus();
            return false;
        }

        if (!context.typeExists(typeName)) {
            EjbGeneratorContext.notifyUser(
                Strings.format(MessageBundle.getString(24), typeName));
            typeField.selectAll();
            typeField.requestFocus();
            return false;
        }

        // A name that is already in use is allowed only when it belongs to an inherited property
        // of the same full type, which includes any array brackets, and only after the user
        // confirms the override. A name already defined locally is always rejected.
        PropertyInfo propertyInfo = context.getPropertyInfo(propertyName);
        if (propertyInfo != null) {
            if (propertyInfo.inherited) {
                String fullTypeName = context.getFullType(typeField.getText());
                if (! propertyInfo.type.equals(fullTypeName)) {
                    EjbGeneratorContext.notifyUser(
                        Strings.format(MessageBundle.getString(137),
                                       propertyName));
                    nameField.selectAll();
                    typeField.requestFocus();
                    return false;
                } else {
                    String message =
                        Strings.format(MessageBundle.getString(138),
                                       propertyName);
                    boolean confirmed = EjbGeneratorContext.checkWithUser(message);
                    if (confirmed) {
                        overrideConfirmed = true;
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                EjbGeneratorContext.notifyUser(
                    Strings.format(MessageBundle.getString(136),
                                   propertyName));
                nameField.selectAll();
                nameField.requestFocus();
                return false;
            }
        }
        return true;
    }

    private void buildUi() {
        browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

        readMethodBox.setText(MessageBundle.getString(141));
        writeMethodBox.setText(MessageBundle.getString(166));
        exposedBox.setText(MessageBundle.getString(61));

        // The binding combo's order must match the index mapping in addProperty.
        bindingCombo.setModel(new DefaultComboBoxModel(EjbGeneratorContext.defaultBindings));
        editorCombo.setModel(new DefaultComboBoxModel(context.getEditorStrings()));

        JPanel propertyPanel = new JPanel(new GridBagLayout());
        propertyPanel.setBorder(BorderFactory.createTitledBorder(
            MessageBundle.getString(135)));

        JPanel browsePanel = new JPanel(new BorderLayout());
        browsePanel.add(typeField, BorderLayout.CENTER);
        browsePanel.add(browseButton, BorderLayout.EAST);

        propertyPanel.add(nameLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        propertyPanel.add(nameField,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        propertyPanel.add(typeLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        propertyPanel.add(browsePanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        // An empty spacer that gives column 0 a 160-pixel preferred width, so the checkboxes line
        // up with the input fields in column 1.
        propertyPanel.add(new FixedWidthLabel(),       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        propertyPanel.add(readMethodBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        propertyPanel.add(writeMethodBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        // Enterprise beans get no binding row and, further down, no BeanInfo panel. Their binding
        // stays at index 0 and exposure stays off.
        if (!context.isEnterpriseBean()) {
            propertyPanel.add(bindingLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
            propertyPanel.add(bindingCombo, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        }

        JPanel beanInfoPanel = new JPanel(new GridBagLayout());
        beanInfoPanel.setBorder(BorderFactory.createTitledBorder(
            MessageBundle.getString(14)));
        beanInfoPanel.add(new FixedWidthLabel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        beanInfoPanel.add(exposedBox,            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        beanInfoPanel.add(displayNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        beanInfoPanel.add(displayNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        beanInfoPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        beanInfoPanel.add(descriptionField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        beanInfoPanel.add(editorLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        beanInfoPanel.add(editorCombo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        ButtonStrip buttonStrip = new ButtonStrip();
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);
        buttonStrip.add(addAnotherButton);

        this.getContentPane().setLayout(new GridBagLayout());

        this.getContentPane().add(propertyPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 4, 8), 0, 0));
        if (!context.isEnterpriseBean()) {
            this.getContentPane().add(beanInfoPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
        }
        this.getContentPane().add(buttonStrip, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

        // Listeners are attached here, before resetDefaults runs, so the default setSelected calls
        // fire itemStateChanged and enable the binding widgets through the same path as a user
        // click.
        nameField.getDocument().addDocumentListener(this);
        writeMethodBox.addItemListener(this);
        exposedBox.addItemListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        addAnotherButton.addActionListener(this);
        browseButton.addActionListener(this);

        // Pressing Enter triggers Add Another, which adds the property and keeps the dialog open.
        this.setDefaultButton(addAnotherButton);
        this.setCancelButton(cancelButton);
        this.setHelpButton(helpButton);

    }

    private void clearFields() {
        // Emptying a non-empty name fires removeUpdate, which also empties the synced fields.
        // Clearing them explicitly still covers the case where the name was already empty.
        nameField.setText("");
        displayNameField.setText("");
        descriptionField.setText("");
        // Only the name-dependent fields and the editor are reset. The type, accessor choices and
        // binding are left for the next entry.
        editorCombo.setSelectedItem(EjbGeneratorContext.defaultEditorString);
    }

    private void resetDefaults() {
        typeField.setText("String");
        // Must come after buildUi, because the combo has no model and no index 0 until buildUi
        // sets one.
        bindingCombo.setSelectedIndex(0);
        readMethodBox.setSelected(true);
        writeMethodBox.setSelected(true);

        // Exposure is on by default except for enterprise beans, whose BeanInfo panel is never
        // shown.
        exposedBox.setSelected(!context.isEnterpriseBean());

        // Enabled explicitly because setSelected fires no item event when the checkbox state does
        // not change.
        displayNameLabel.setEnabled(true);
        displayNameField.setEnabled(true);
        descriptionLabel.setEnabled(true);
        descriptionField.setEnabled(true);
        editorLabel.setEnabled(true);
        editorCombo.setEnabled(true);
        clearFields();
    }

    public AddPropertyDialog(Component owner, EjbGeneratorContext context) {
        // The final true makes the dialog modal, so the caller's setVisible(true) blocks until
        // closeDialog runs.
        super(owner, MessageBundle.getString(112), true);

        nameLabel = new JLabel(MessageBundle.getString(139));
        nameField = new JTextField();
        typeLabel = new JLabel(MessageBundle.getString(165));
        typeField = new JTextField();
        browseButton = new JButton();

        bindingLabel = new JLabel(MessageBundle.getString(20));
        bindingCombo = new JComboBox();
        readMethodBox = new JCheckBox();
        writeMethodBox = new JCheckBox();

        exposedBox = new JCheckBox();

        displayNameLabel = new JLabel(MessageBundle.getString(39));
        displayNameField = new JTextField();
        descriptionLabel = new JLabel(MessageBundle.getString(37));
        descriptionField = new JTextField();
        editorLabel = new JLabel(MessageBundle.getString(44));
        editorCombo = new JComboBox();

        okButton = new JButton(MessageBundle.getString(125));
        cancelButton = new JButton(MessageBundle.getString(23));
        helpButton = new JButton(MessageBundle.getString(68));
        addAnotherButton = new JButton(MessageBundle.getString(5));

        // Must be set before buildUi, which asks the context for editor strings and whether the
        // bean is an enterprise bean.
        this.context = context;

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        buildUi();
        resetDefaults();
        pack();
    }

}
