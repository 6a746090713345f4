/*
 * Edits the parse delay and the three structure sort options. readProperties copies stored values
 * into a slider and three check boxes; writeProperties stores them back and refreshes both
 * property groups' caches. The slider's change listener keeps the value label beside it in step
 * with the knob.
 */
package com.borland.jbuilder.node.java;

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

public class JavaStructurePropertyPage extends PropertyPage {

  /**
   * Format with one argument, filled with the slider value by updateDelayText.
   */
  private static final String parseDelayFormat = ResourceStrings.getString(9);

  private JCheckBox groupByVisibilityBox = new JCheckBox();
  private JCheckBox separateByKindBox;
  private JCheckBox sortAlphabeticallyBox;
  private JLabel delayLabel;
  private JSlider delaySlider;
  private JLabel delayValueLabel;

  @Override
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DJavaStructureProps;
  }

  @Override
  public void writeProperties() {
    // Store all values first, then re-read both groups so their cached statics pick up the new
    // settings; skipping the re-read leaves sorting on the old flags until the next read.
    TextStructurePropertyGroup.PARSE_DELAY.setInteger(delaySlider.getValue());
    JavaStructurePropertyGroup.GROUP_BY_VISIBILITY.setBoolean(groupByVisibilityBox.isSelected());
    JavaStructurePropertyGroup.SEPARATE_BY_KIND.setBoolean(separateByKindBox.isSelected());
    JavaStructurePropertyGroup.SORT_ALPHABETICALLY.setBoolean(sortAlphabeticallyBox.isSelected());

    TextStructurePropertyGroup.readProperties();
    JavaStructurePropertyGroup.readProperties();
  }

  @Override
  public void readProperties() {
    delaySlider.setValue(TextStructurePropertyGroup.PARSE_DELAY.getInteger());
    groupByVisibilityBox.setSelected(JavaStructurePropertyGroup.GROUP_BY_VISIBILITY.getBoolean());
    separateByKindBox.setSelected(JavaStructurePropertyGroup.SEPARATE_BY_KIND.getBoolean());
    sortAlphabeticallyBox.setSelected(JavaStructurePropertyGroup.SORT_ALPHABETICALLY.getBoolean());
    // setValue fires no change event when the value is unchanged, so the label is refreshed
    // explicitly.
    updateDelayText();
  }

  private void updateDelayText() {
    delayValueLabel.setText(Strings.format(parseDelayFormat, new Integer(delaySlider.getValue())));
  }

  /**
   * Static entry point used by PageChangeListener to reach the private updateDelayText.
   */
  static void handleSliderChange(JavaStructurePropertyPage page) {
    page.updateDelayText();
  }

  public JavaStructurePropertyPage() {
    super(new GridBagLayout());
    separateByKindBox = new JCheckBox();
    sortAlphabeticallyBox = new JCheckBox();
    delayLabel = new JLabel();
    // The slider spans 100 to 5000 and starts at 100; a stored delay outside that span is clamped
    // by the slider model, so a stored 50 shows as 100 and is written back as 100.
    delaySlider = new JSlider(100, 5000, 100);
    delayValueLabel = new JLabel();

    groupByVisibilityBox.setText(ResourceStrings.getString(4));
    groupByVisibilityBox.setMnemonic(ResourceStrings.getString(5).charAt(0));

    separateByKindBox.setText(ResourceStrings.getString(13));
    separateByKindBox.setMnemonic(ResourceStrings.getString(14).charAt(0));

    sortAlphabeticallyBox.setText(ResourceStrings.getString(15));
    sortAlphabeticallyBox.setMnemonic(ResourceStrings.getString(16).charAt(0));

    delayLabel.setText(ResourceStrings.getString(10));
    delayLabel.setDisplayedMnemonic(ResourceStrings.getString(11).charAt(0));
    delayLabel.setLabelFor(delaySlider);

    // The inner panel stacks the three check boxes in rows 0 to 2; only the last has vertical
    // weight and NORTH anchoring, so spare height collects below the boxes instead of spreading
    // them apart.
    JPanel p = new JPanel(new GridBagLayout());
    p.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(17)));
    p.add(groupByVisibilityBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 8, 0, 8), 0, 0));
    p.add(separateByKindBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 8, 0, 8), 0, 0));
    p.add(sortAlphabeticallyBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 8, 0, 8), 0, 0));
    // Outer grid row 0 holds label, slider and value label; only the slider stretches
    // horizontally.
    add(delayLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(8, 8, 8, 8), 0, 0));
    add(delaySlider, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                            new Insets(8, 0, 8, 8), 0, 0));
    add(delayValueLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(8, 0, 8, 8), 0, 0));
    delaySlider.addChangeListener(new PageChangeListener(this));
    // The sort panel spans all three columns of row 1, under the delay controls.
    add(p, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                  new Insets(0, 8, 8, 8), 0, 0));
  }
}
