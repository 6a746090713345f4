/*
 * Settings page for the IDL structure view: a parse-delay slider with a value label that follows
 * it, and a titled panel with the separate-by-kind and sort-alphabetically check boxes.
 * readProperties fills the widgets from the stored global properties. writeProperties stores them
 * back and has both property groups reload their cached values. On each slider move,
 * SliderChangeListener calls onDelayChanged so the label shows the current value.
 */
package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class IDLStructurePropertyPage
    extends PropertyPage
{
    // utility code

    private static final String delayFormat = PageTabs.getString(4);

    /**
     * Static entry point used by SliderChangeListener.
     */
    static void onDelayChanged(IDLStructurePropertyPage page)
    {
        page.updateDelayLabel();
    }

    // implementation

    private JCheckBox separateKindCheckBox = new JCheckBox();
    private JSlider delaySlider;
    private JLabel delayValueLabel;
    private JLabel delayTitleLabel;
    private JCheckBox sortAlphaCheckBox;

    // overrides of PropertyPage

    public HelpTopic getHelpTopic()
    {
        return JBuilderHelp.TOPIC_DIDLStructureProps;
    }

    public void writeProperties()
    {
        // The parse delay is the shared text structure setting, not one kept only for IDL.
        TextStructurePropertyGroup.PARSE_DELAY.setInteger(delaySlider.getValue());
        IDLStructurePropertyGroup.SEPARATE_BY_KIND.setBoolean(separateKindCheckBox.isSelected());
        IDLStructurePropertyGroup.SORT_ALPHABETICALLY.setBoolean(sortAlphaCheckBox.isSelected());
        // Reloading both groups after the writes lets IDLStructure.showPropertyDialog read the new
        // choices as soon as the dialog closes.
        TextStructurePropertyGroup.readProperties();
        IDLStructurePropertyGroup.readProperties();
    }

    public void readProperties()
    {
        // The slider clamps a stored delay to its range of 100 to 5000.
        delaySlider.setValue(TextStructurePropertyGroup.PARSE_DELAY.getInteger());
        separateKindCheckBox.setSelected(IDLStructurePropertyGroup.SEPARATE_BY_KIND.getBoolean());
        sortAlphaCheckBox.setSelected(IDLStructurePropertyGroup.SORT_ALPHABETICALLY.getBoolean());

        // Called explicitly because setValue fires no change event when the value equals the one
        // already set, which would leave the label empty.
        updateDelayLabel();
    }

    // private implementation

    private void updateDelayLabel()
    {
        this.delayValueLabel.setText(Strings.format(delayFormat,
                                                    new Integer(delaySlider.getValue())));
    }

    // constructor

    public IDLStructurePropertyPage()
    {
        super(new GridBagLayout());

        // constructing page interface

        this.sortAlphaCheckBox = new JCheckBox();
        this.delayTitleLabel = new JLabel();
        // Range 100 to 5000, with a starting value of 100, the lowest delay.
        this.delaySlider = new JSlider(100, 5000, 100);
        this.delayValueLabel = new JLabel();

        this.separateKindCheckBox.setText(PageTabs.getString(8));
        // Each mnemonic is the first character of a one-letter string: strings 9 and 11 serve the
        // two check boxes.
        this.separateKindCheckBox.setMnemonic(PageTabs.getString(9).charAt(0));

        this.sortAlphaCheckBox.setText(PageTabs.getString(10));
        this.sortAlphaCheckBox.setMnemonic(PageTabs.getString(11).charAt(0));

        this.delayTitleLabel.setText(PageTabs.getString(5));
        this.delayTitleLabel.setDisplayedMnemonic(PageTabs.getString(6).charAt(0));
        // Pressing the label's mnemonic moves focus to the slider.
        this.delayTitleLabel.setLabelFor(this.delaySlider);

        JPanel structurePanel = new JPanel(new GridBagLayout());
        structurePanel.setBorder(BorderFactory.createTitledBorder(PageTabs.getString(12)));
        // Both check boxes sit in one column with 8-pixel side insets and stretch horizontally.
        structurePanel.add(this.separateKindCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                                             GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                             new Insets(0, 8, 0, 8), 0, 0));
        structurePanel.add(this.sortAlphaCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                                             GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                             new Insets(0, 8, 0, 8), 0, 0));

        // Row 0 holds the title, then the slider, which takes all extra width, then the value
        // label.
        this.add(this.delayTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                              new Insets(8, 8, 8, 8), 0, 0));
        this.add(this.delaySlider, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                          new Insets(8, 0, 8, 8), 0, 0));
        this.add(this.delayValueLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                            new Insets(8, 0, 8, 8), 0, 0));

        // The listener is attached only after delayValueLabel exists, since every change rewrites
        // that label.
        this.delaySlider.addChangeListener(new SliderChangeListener(this));
        // Spans the three columns of row 0. Weighty 1.0 with a NORTH anchor keeps the panel at the
        // top and leaves the spare height below it.
        this.add(structurePanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 8, 8, 8), 0, 0));
    }
}
