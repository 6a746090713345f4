/*
 * Build-options page that edits three WebLogic settings: whether ejbc runs for the project,
 * whether an external compiler is used, and that compiler's path. The constructor creates the
 * widgets, then initComponents lays them out and wires listeners. readProperties copies stored
 * values into the widgets, and writeProperties copies them back. The static accessors give
 * listeners in this package reach into the private widgets, so the browse listener can read and
 * fill the path field. The run flag is stored per project, while the compiler settings are global.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WebLogicBuildPropertyPage extends PropertyPage
{
    private JCheckBox runEjbcBox;
    private JCheckBox externalCompilerBox;
    private JLabel compilerPathLabel;
    private JTextField compilerPathField;
    private JButton browseButton;

    /**
     * Titled group box holding every option; it is created at field initialisation, so it already
     * exists when initComponents fills it.
     */
    private JPanel panel = new JPanel(new GridBagLayout());
    private JBProject project;

    static JCheckBox getFirstCheckBox(WebLogicBuildPropertyPage page)
    {
        return page.runEjbcBox;
    }

    static JCheckBox getSecondCheckBox(WebLogicBuildPropertyPage page)
    {
        return page.externalCompilerBox;
    }

    static JTextField getCompilerPathField(WebLogicBuildPropertyPage page)
    {
        return page.compilerPathField;
    }

    static JButton getSecondDependentComponent(WebLogicBuildPropertyPage page)
    {
        return page.browseButton;
    }

    public HelpTopic getHelpTopic()
    {
        return JBuilderHelp.TOPIC_DPropsBuild;
    }

    public void writeProperties()
    {
        // The run flag is stored as the string "1" or "0" because readProperties and the build
        // step both compare against "1".
        WebLogicPropertyGroup.RUN_EJBC.setValue(project, runEjbcBox.isSelected() ? "1" : "0");
        WebLogicPropertyGroup.USE_EXTERNAL_COMPILER.setBoolean(externalCompilerBox.isSelected());
        String path = compilerPathField.getText().trim();
        // Trimmed before storing, so a path of blanks is saved as an empty string, which the build
        // step treats as no external compiler.
        WebLogicPropertyGroup.COMPILER_PATH.setValue(path);
    }

    public void readProperties()
    {
        runEjbcBox.setSelected(WebLogicPropertyGroup.RUN_EJBC.getValue(project).equals("1"));
        externalCompilerBox.setSelected(WebLogicPropertyGroup.USE_EXTERNAL_COMPILER.getBoolean());
        String path = WebLogicPropertyGroup.COMPILER_PATH.getValue();
        if (path == null || path.length() == 0)
            path = "";
        compilerPathField.setText(path);
    }

    /**
     * Must run after the constructor has created the widgets, since every line here dereferences
     * them; each mnemonic is the first character of its resource string.
     */
    private void initComponents() throws Exception
    {
        setLayout(new GridBagLayout());

        runEjbcBox.setText(WebLogicResources.getString(10));
        runEjbcBox.setMnemonic(WebLogicResources.getString(11).charAt(0));
        // Each checkbox gets its own change listener holding this page, notified on every state
        // change of that checkbox.
        runEjbcBox.addChangeListener(new EnableStateListener(this));

        externalCompilerBox.setText(WebLogicResources.getString(8));
        externalCompilerBox.setMnemonic(WebLogicResources.getString(9).charAt(0));
        externalCompilerBox.addChangeListener(new DependentFieldsListener(this));

        compilerPathLabel.setText(WebLogicResources.getString(4));
        compilerPathLabel.setDisplayedMnemonic(WebLogicResources.getString(5).charAt(0));
        compilerPathLabel.setLabelFor(compilerPathField);

        browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        browseButton.addActionListener(new BrowseCompilerPathListener(this));

        panel.setBorder(BorderFactory.createTitledBorder(WebLogicResources.getString(23)));

        // Grid inside the box: the two checkboxes span both columns of rows 0 and 1, and row 2
        // holds the label in column 0 next to a sub-panel in column 1 that stretches horizontally.
        panel.add(runEjbcBox,
                  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 8, 0, 8),
                                         0, 0));
        panel.add(externalCompilerBox,
                  new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 8, 8, 8),
                                         0, 0));
        panel.add(compilerPathLabel,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 4, 4, 4),
                                         0, 0));
        // The sub-panel gives the text field all extra width (weightx 1.0), while the browse
        // button keeps its preferred width and stretches vertically to match the field's height.
        JPanel path_panel = new JPanel(new GridBagLayout());
        path_panel.add(compilerPathField,
                       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 4, 2),
                                              0, 0));
        path_panel.add(browseButton,
                       new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.VERTICAL,
                                              new Insets(0, 0, 4, 4),
                                              0, 0));
        panel.add(path_panel,
                  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.NORTH,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 4, 4, 4),
                                         0, 0));
        add(panel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTH,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 8, 8, 8),
                                   0, 0));
        // Takes all leftover vertical space (weighty 1.0), so the group box stays pinned to the
        // top of the page instead of being centred.
        add(new JPanel(),                           // vertical filler
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));
    }

    /**
     * The widgets are created before initComponents is called because it uses them; an exception
     * during layout is only printed, so the page is still returned, possibly half laid out.
     */
    public WebLogicBuildPropertyPage(Object project)
    {
        runEjbcBox = new JCheckBox();
        externalCompilerBox = new JCheckBox();
        compilerPathLabel = new JLabel();
        compilerPathField = new JTextField();
        browseButton = new JButton();
        this.project = (JBProject) project;
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
