/*
 * Builds an options panel with two tabs that preview the code insight member list and parameter
 * list, letting the user switch each between default look-and-feel styling and a custom font, size
 * and colors. readProperties copies JavaInsightSettings into the checkboxes and combos, then runs
 * both handlers with a null event so enabled states, font lists and previews catch up.
 * writeProperties copies the widgets back and resets the font and color settings of any section
 * left on defaults. Every control of a section reports to one listener object, which calls back
 * through the static dispatch methods into onMemberAction or onParamAction; those toggle the
 * custom controls and then restyle the renderer and preview list.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.DisplayPropertyGroup;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.ui.FontNameCellRenderer;
import com.borland.primetime.util.LocaleSort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import com.borland.compiler.frontend.csg3ReflImpl;
import java.awt.AWTEvent;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
/**
 * Property panel for the display options of the Java code insight
 * member and parameter lists.
 */
public class JavaInsightDisplayPropertyPanel extends JPanel {
  /**
   * Each font row holds the font label, family combo, size label and size combo in one GridBag
   * row, placed across all four columns at the top of its display panel.
   */
  GridBagLayout paramFontRowLayout;
  JPanel paramFontRow;
  GridBagLayout memberFontRowLayout;
  JPanel memberFontRow;
  /**
   * One listener per section, built in the constructor around this panel and attached in
   * initComponents to every control of that section, so any change reruns the whole section
   * handler.
   */
  ActionListener paramListener;
  ActionListener memberListener;
  /**
   * Set true while a handler or readProperties pushes values into the widgets, and set back to
   * false when it finishes.
   */
  boolean updating;
  /**
   * Renderers for the two preview lists; the apply methods change their base font and flags, then
   * relayout and repaint the preview panel.
   */
  ParameterRenderer paramRenderer;
  MemberRenderer memberRenderer;
  /**
   * Font sizes are held as strings and parsed with Integer.valueOf when a style is applied or
   * written, so every item must be a numeric string.
   */
  ComboBoxModel paramSizeModel;
  ComboBoxModel memberSizeModel;
  /**
   * Preview contents, taken from SampleData in the constructor.
   */
  ListModel paramListModel;
  ListModel memberListModel;
  /**
   * Sorted font family names, shared by every instance and built once by populateFontList; null
   * until the first font list is filled.
   */
  private static Object[] fontNames;
  /**
   * Font used by both previews while their custom box is clear; starts as the look-and-feel
   * List.font and can be replaced through setBaseFont.
   */
  private Font baseFont;
  /**
   * One renderer instance is shared by both font family combos.
   */
  DefaultListCellRenderer fontNameRenderer;

  // entry points for the listener classes
  static void dispatchMemberAction(JavaInsightDisplayPropertyPanel panel, ActionEvent event) {
    panel.onMemberAction(event);
  }

  static void dispatchParamAction(JavaInsightDisplayPropertyPanel panel, ActionEvent event) {
    panel.onParamAction(event);
  }

  /**
   * Restyles the parameter preview: with the custom box clear it uses baseFont and the tooltip
   * colors from UIManager, otherwise a plain font from the chosen family and size plus the two
   * chosen colors. Strike-through is set by onParamAction, not here.
   */
  void applyParamStyle() {
  if ( !customParamBox.isSelected()) { // default font
    paramRenderer.setBaseFont(baseFont);
    paramList.setForeground(UIManager.getColor("ToolTip.foreground"));
    paramList.setBackground(UIManager.getColor("ToolTip.background"));
  }
  else{
    // The size item is parsed as an integer, so a selection of "14" gives a 14 point plain font; a
    // null or non-numeric item would throw NumberFormatException.
    Font customFont = new Font( (String) paramFontCombo.getSelectedItem(), Font.PLAIN
                        , Integer.valueOf( (String) paramSizeCombo.getSelectedItem()).intValue());
    paramRenderer.setBaseFont(customFont);
    paramList.setForeground(paramForegroundCombo.getSelectedColor());
    paramList.setBackground(paramBackgroundCombo.getSelectedColor());
  }
  // Layout and repaint make the preview show the new font size and colors at once.
  paramListPanel.doLayout();
  paramListPanel.repaint();
}

/**
 * Only stores the font; the previews use it at the next apply call, for example when a handler
 * runs.
 */
void setBaseFont(Font f) {
  baseFont = f;
}

/**
 * Starts the UnitTest frame so the panel can be shown without the rest of the application.
 */
public static void main(String[] args) {
  JavaInsightDisplayPropertyPanel.UnitTest.main(args);
}

/**
 * Member counterpart of applyParamStyle that also sets icon and strike-through flags and the
 * selection colors, which show because initComponents selects a row of the sample list.
 */
void applyMemberStyle() {
  memberRenderer.setUseIcons(memberIconsBox.isSelected());
  memberRenderer.setUseStrikeThru(memberStrikeThruBox.isSelected());
  if ( !customMemberBox.isSelected()) { // Default styles
    memberRenderer.setBaseFont(baseFont);
    memberList.setForeground(UIManager.getColor("List.foreground"));
    memberList.setBackground(UIManager.getColor("List.background"));
    memberList.setSelectionForeground(UIManager.getColor("List.selectionForeground"));
    memberList.setSelectionBackground(UIManager.getColor("List.selectionBackground"));
  }
  else { // custom styles
    Font customFont = new Font( (String) memberFontCombo.getSelectedItem(), Font.PLAIN
                       , Integer.valueOf( (String) memberSizeCombo.getSelectedItem()).intValue());
    memberRenderer.setBaseFont(customFont);
    memberList.setForeground(memberForegroundCombo.getSelectedColor());
    memberList.setBackground(memberBackgroundCombo.getSelectedColor());
    memberList.setSelectionForeground(memberSelectionForegroundCombo.getSelectedColor());
    memberList.setSelectionBackground(memberSelectionBackgroundCombo.getSelectedColor());
  }

  memberListPanel.doLayout();
  memberListPanel.repaint();
}

/**
 * Handles every parameter control and the null event sent by readProperties: enables or disables
 * the custom controls to match the custom box, updates strike-through, then restyles the preview.
 */
private void onParamAction(ActionEvent e) {
  updating = true;
  // Enabling comes first because setEnabledTree fills the font combo as it turns on; the family
  // selection below only takes hold once the model holds that name, since a non-editable JComboBox
  // ignores an item its model lacks.
  setEnabledTree(paramDisplayPanel, customParamBox.isSelected());
  paramRenderer.setUseStrikeThru(paramStrikeThruBox.isSelected());

  // on the first switch to a custom style, select the stored font family
  // so the combobox shows an item instead of a blank
  if (e == null ||
      (e.getSource() == customParamBox && customParamBox.isSelected())) {
    // With a null event this repeats the selection readProperties made on a still empty combo.
    // Selecting fires the combo's action event, which reenters this method with the combo as
    // source and restyles once more before this call continues.
    paramFontCombo.setSelectedItem(JavaInsightSettings.getInstance().PARAM_FONTFAMILY.getString());
  }

  // Runs in both default and custom mode, so clearing the custom box puts the preview back on
  // baseFont and tooltip colors.
  applyParamStyle();
  updating = false;
}

private void onMemberAction(ActionEvent e) {
  updating = true;
  // The renderer is told first whether to use its defaults, so the restyle below draws with the
  // matching mode.
  memberRenderer.setUseDefaults(!customMemberBox.isSelected());
  setEnabledTree(memberDisplayPanel, customMemberBox.isSelected());

  // on the first switch to a custom style, select the stored font family
  // so the combobox shows an item instead of a blank
  if (e == null ||
      (e.getSource() == customMemberBox && customMemberBox.isSelected())) {
    // Same reselection as in onParamAction: readProperties may have selected the stored family
    // before the list held it.
    memberFontCombo.setSelectedItem(JavaInsightSettings.getInstance().MEMBER_FONTFAMILY.getString());
  }

  applyMemberStyle();
  updating = false;
}

/**
 * Recursively sets comp and every descendant to the given state. When enabling, a family combo met
 * in the walk has its font list filled first, so font names only load once custom styling is
 * turned on; disabling leaves the lists as they are.
 */
private void setEnabledTree(Component comp, boolean active) {
  comp.setEnabled(active);
  if (comp instanceof Container) {
    Container c = (Container) comp;
    Component[] comps = c.getComponents();
    for (int i = 0; i < comps.length; ++i) {
      if (active && (comps[i] == memberFontCombo || comps[i] == paramFontCombo)) {
        // lazily populate the font list
        populateFontList((JComboBox) comps[i]);
      }
      comps[i].setEnabled(active);
      if (comps[i] instanceof Container) {
        setEnabledTree(comps[i], active);
      }
    }
  }
}

/**
 * Fills a combo only while its model is missing or empty, so later calls keep the existing list
 * and selection. The first call builds the static fontNames array from
 * DisplayPropertyGroup.getKnownFontList; each combo then gets its own CaseInsensitiveComboBoxModel
 * over that shared array.
 */
private void populateFontList(JComboBox comboBox) {
  if (comboBox.getModel() == null || comboBox.getModel().getSize() == 0) {
    if (fontNames == null) {
      ArrayList knownFonts = DisplayPropertyGroup.getKnownFontList();
      ArrayList list = new ArrayList();
      for (int i = 0; i < knownFonts.size(); ++i) {
        // Each known font entry is cast to String, so a non-String entry would throw
        // ClassCastException here.
        list.add( (String) knownFonts.get(i));
      }
      // LocaleSort.collator serves as the comparator, so the list order follows it rather than the
      // order of the known list.
      Collections.sort(list, LocaleSort.collator);
      fontNames = list.toArray();
    }
    comboBox.setModel(new CaseInsensitiveComboBoxModel(fontNames));
  }
}

/**
 * Builds the layout and wires up renderers, models and listeners.
 */
void initComponents() throws Exception {
  // Titles and labels come from InsightStrings by index; each mnemonic takes the first character
  // of its own string.
  setLayout(rootLayout);
  rootBorder.setTitle(InsightStrings.get(29));
  memberListPanel.setBorder(memberListBorder);
  memberListPanel.setLayout(memberListLayout);
  memberListBorder.setTitle(InsightStrings.get(82));
  optionsBorder.setTitle(InsightStrings.get(3));
  memberTab.setLayout(memberTabLayout);
  paramListPanel.setLayout(paramListLayout);
  // The parameter preview panel is given memberListBorder, so both preview panels share one border
  // object and its title.
  paramListPanel.setBorder(memberListBorder);
  paramTab.setLayout(paramTabLayout);
  paramList.setBorder(BorderFactory.createLineBorder(Color.black));
  memberForegroundLabel.setText(InsightStrings.get(40));
  memberBackgroundLabel.setText(InsightStrings.get(12));
  memberSizeLabel.setText(InsightStrings.get(38));
  memberSelectionBackgroundLabel.setText(InsightStrings.get(83));
  memberFontLabel.setText(InsightStrings.get(37));
  memberDisplayPanel.setLayout(memberDisplayLayout);
  memberSelectionForegroundLabel.setText(InsightStrings.get(84));
  memberOptionsPanel.setLayout(memberOptionsLayout);
  customMemberBox.setText(InsightStrings.get(18));
  customMemberBox.setMnemonic(InsightStrings.get(19).charAt(0));
  customMemberBox.setSelected(false);
  memberIconsBox.setText(InsightStrings.get(99));
  memberIconsBox.setMnemonic(InsightStrings.get(100).charAt(0));
  memberOptionsPanel.setBorder(null);
  memberOptionsBorder.setTitle(InsightStrings.get(85));
  memberIconsPanel.setLayout(memberIconsLayout);
  paramDisplayPanel.setLayout(paramDisplayLayout);
  paramFontLabel.setText(InsightStrings.get(37));
  paramForegroundLabel.setText(InsightStrings.get(40));
  paramBackgroundLabel.setText(InsightStrings.get(12));
  paramSizeLabel.setText(InsightStrings.get(38));
  customParamBox.setText(InsightStrings.get(18));
  customParamBox.setMnemonic(InsightStrings.get(19).charAt(0));
  customParamBox.setSelected(false);
  paramStrikePanel.setLayout(paramStrikeLayout);
  paramOptionsPanel.setLayout(paramOptionsLayout);
  memberStrikeThruBox.setText(InsightStrings.get(90));
  memberStrikeThruBox.setMnemonic(InsightStrings.get(91).charAt(0));
  paramStrikeThruBox.setText(InsightStrings.get(92));
  paramStrikeThruBox.setMnemonic(InsightStrings.get(93).charAt(0));
  memberDisplayPanel.setBorder(null);
  memberScroll.setBorder(null);
  paramOptionsPanel.setBorder(null);
  memberFontPanel.setBorder(memberFontBorder);
  // Caps the size drop-down at eight visible rows out of the fourteen sizes in memberSizeModel.
  memberSizeCombo.setMaximumRowCount(8);
  memberFontBorder.setTitle(InsightStrings.get(39));
  paramDisplayPanel.setBorder(null);
  paramSectionPanel.setBorder(paramSectionBorder);
  paramSectionBorder.setTitle(InsightStrings.get(39));
  memberFontRow.setLayout(memberFontRowLayout);
  paramFontRow.setLayout(paramFontRowLayout);
  // The tabbed pane fills the whole panel; everything else hangs below it.
  add(optionsTabs, BorderLayout.CENTER);

  // member list tab
  optionsTabs.add(memberTab, InsightStrings.get(63));
  // Member tab: options sit in row 0 and the preview in row 1, which takes all spare space through
  // its 1.0 weights.
  memberTab.add(memberListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
      GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
  memberListPanel.add(memberScroll, BorderLayout.CENTER);
  memberScroll.getViewport().add(memberList, null);
  // A fixed preferred size of 100 by 100 replaces one derived from the full sample list, so the
  // preview does not demand room for every row.
  memberScroll.setPreferredSize(new Dimension(100, 100));
  memberTab.add(memberOptionsPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
  memberOptionsPanel.add(memberFontPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
  memberFontPanel.setLayout(memberFontPanelLayout);
  memberFontPanel.add(customMemberBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 2), 0, 0));
  // The color and font controls sit under the custom checkbox with a 20 pixel left indent.
  memberFontPanel.add(memberDisplayPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.BOTH, new Insets(0, 20, 4, 8), 10, 0));
  memberDisplayPanel.add(memberForegroundLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
  memberDisplayPanel.add(memberForegroundCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 0, 2, 8), 0, 0));
  memberDisplayPanel.add(memberSelectionForegroundLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 4), 0, 0));
  memberDisplayPanel.add(memberBackgroundLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
  memberDisplayPanel.add(memberSelectionBackgroundLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  memberDisplayPanel.add(memberSelectionForegroundCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
  memberDisplayPanel.add(memberBackgroundCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
  memberDisplayPanel.add(memberSelectionBackgroundCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
  // The font row spans all four columns in row 0, above the two rows of color labels and combos.
  memberDisplayPanel.add(memberFontRow, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
  // Weights 0.8 and 0.2 split spare row width between family and size combos: with 100 spare
  // pixels the family combo gets 80 and the size combo 20.
  memberFontRow.add(memberFontCombo, new GridBagConstraints(1, 0, 1, 1, 0.8, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  memberFontRow.add(memberSizeCombo, new GridBagConstraints(3, 0, 1, 1, 0.2, 0.0, GridBagConstraints.EAST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  memberFontRow.add(memberSizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
      GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 0, 0));
  memberFontRow.add(memberFontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  // Adding memberDisplayPanel to the same container again removes and re-adds it, so these
  // constraints with 24 pixel side insets replace those given above.
  memberFontPanel.add(memberDisplayPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(2, 24, 2, 24), 0, 0));
  // The icons and strike-through panel takes row 0, above the font panel in row 1.
  memberOptionsPanel.add(memberIconsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
  memberIconsPanel.add(memberIconsBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
  memberIconsPanel.add(memberStrikeThruBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));

  // parameter list tab
  optionsTabs.add(paramTab, InsightStrings.get(78));
  // Parameter tab mirrors the member tab: options in row 0, preview in row 1 with all spare space.
  paramTab.add(paramListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
      GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
  paramListPanel.add(paramScroll, BorderLayout.CENTER);
  paramScroll.getViewport().add(paramList, null);
  paramScroll.setPreferredSize(new Dimension(100, 100));
  paramTab.add(paramOptionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(4, 4, 2, 4), 0, 0));
  paramOptionsPanel.add(paramStrikePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
  paramStrikePanel.add(paramStrikeThruBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
  paramOptionsPanel.add(paramSectionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
  paramSectionPanel.setLayout(paramSectionLayout);
  // The parameter controls sit below the custom checkbox, which takes row 0 of the same section
  // panel.
  paramSectionPanel.add(paramDisplayPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(0, 24, 4, 8), 0, 0));
  paramDisplayPanel.add(paramForegroundLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  paramDisplayPanel.add(paramForegroundCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  paramDisplayPanel.add(paramBackgroundLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 8, 4, 2), 0, 0));
  paramDisplayPanel.add(paramBackgroundCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  paramDisplayPanel.add(paramFontRow, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
  paramFontRow.add(paramSizeCombo, new GridBagConstraints(3, 0, 1, 1, 0.2, 0.0, GridBagConstraints.EAST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  paramFontRow.add(paramSizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
      GridBagConstraints.NONE, new Insets(2, 8, 2, 2), 0, 0));
  paramFontRow.add(paramFontCombo, new GridBagConstraints(1, 0, 1, 1, 0.8, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  paramFontRow.add(paramFontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  paramSectionPanel.add(customParamBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

  // Renderers start from each list's own font; readProperties later replaces it through the apply
  // methods.
  memberRenderer.setBaseFont(memberList.getFont());
  paramRenderer.setBaseFont(paramList.getFont());
  memberList.setCellRenderer(memberRenderer);
  paramList.setCellRenderer(paramRenderer);
  memberSizeCombo.setModel(memberSizeModel);
  paramSizeCombo.setModel(paramSizeModel);
  paramList.setModel(paramListModel);
  memberList.setModel(memberListModel);
  // Selecting a row lets the member preview show the selection colors.
  memberList.setSelectedIndex(1);
  // Listeners are attached last, after models, renderers and layout exist; each control of a
  // section goes to the same listener object.
  memberSelectionForegroundCombo.addActionListener(memberListener);
  memberSizeCombo.addActionListener(memberListener);
  memberForegroundCombo.addActionListener(memberListener);
  memberSelectionBackgroundCombo.addActionListener(memberListener);
  memberFontCombo.addActionListener(memberListener);
  memberBackgroundCombo.addActionListener(memberListener);
  customMemberBox.addActionListener(memberListener);
  memberIconsBox.addActionListener(memberListener);
  memberStrikeThruBox.addActionListener(memberListener);
  paramFontCombo.addActionListener(paramListener);
  paramBackgroundCombo.addActionListener(paramListener);
  paramSizeCombo.addActionListener(paramListener);
  paramForegroundCombo.addActionListener(paramListener);
  customParamBox.addActionListener(paramListener);
  paramStrikeThruBox.addActionListener(paramListener);
  // Both family combos draw their items through the shared fontNameRenderer.
  memberFontCombo.setRenderer(fontNameRenderer);
  paramFontCombo.setRenderer(fontNameRenderer);
}

TitledBorder rootBorder = new TitledBorder("");
TitledBorder memberListBorder = new TitledBorder("");
TitledBorder optionsBorder = new TitledBorder("");
TitledBorder memberOptionsBorder = new TitledBorder("");
TitledBorder paramPreviewBorder = new TitledBorder("");
TitledBorder memberFontBorder = new TitledBorder("");
TitledBorder paramSectionBorder = new TitledBorder("");
TitledBorder fontGroupBorder = new TitledBorder("");
TitledBorder paramSizeBorder = new TitledBorder("");

TitledBorder paramFontBorder = new TitledBorder("");
GridBagLayout paramSectionLayout;
GridBagLayout memberFontPanelLayout;
GridBagLayout paramOptionsLayout;
GridBagLayout paramTabLayout;
GridBagLayout paramStrikeLayout;
GridBagLayout memberOptionsLayout;
GridBagLayout memberTabLayout;
GridBagLayout paramDisplayLayout;
GridBagLayout memberDisplayLayout;
GridBagLayout memberIconsLayout;
GridBagLayout extraLayout;
JPanel paramStrikePanel;
JPanel memberIconsPanel;
JPanel paramOptionsPanel;
JPanel memberOptionsPanel;
JPanel paramSectionPanel;
JPanel paramDisplayPanel;
JPanel memberFontPanel;
JPanel memberDisplayPanel;
JPanel memberTab;
JPanel paramTab;
JPanel memberListPanel;
JPanel paramListPanel;
/**
 * Created at declaration, before the constructor body, unlike most components below.
 */
JTabbedPane optionsTabs = new JTabbedPane();
BorderLayout rootLayout;
BorderLayout paramListLayout;
BorderLayout memberListLayout;

JScrollPane memberScroll;
JScrollPane paramScroll;
ColorCombo memberSelectionForegroundCombo;
ColorCombo memberForegroundCombo;
ColorCombo memberSelectionBackgroundCombo;
ColorCombo memberBackgroundCombo;
ColorCombo paramBackgroundCombo;
ColorCombo paramForegroundCombo;
JLabel memberForegroundLabel;
JLabel memberBackgroundLabel;
JLabel memberSizeLabel;
JLabel memberSelectionBackgroundLabel;
JLabel memberFontLabel;
JLabel memberSelectionForegroundLabel;
JLabel paramFontLabel;
JLabel paramForegroundLabel;
JLabel paramBackgroundLabel;
JLabel paramSizeLabel;
JCheckBox customMemberBox;
JCheckBox memberIconsBox;
JCheckBox customParamBox;
JCheckBox memberStrikeThruBox;
JCheckBox paramStrikeThruBox;
JComboBox memberSizeCombo;
JComboBox memberFontCombo;
JComboBox paramFontCombo;
JComboBox paramSizeCombo;
JList memberList;
JList paramList;

/**
 * Field initializers run before the constructor body, so this palette from the settings already
 * exists when the ColorCombos are built with it.
 */
Color[] customColors = JavaInsightSettings.getInstance().CUSTOM_COLORS.getColorArray();
/**
 * Every component must exist before initComponents lays them out and wires them. An exception
 * there is only printed, leaving the panel partly built.
 */
public JavaInsightDisplayPropertyPanel() {
  paramSectionLayout = new GridBagLayout();
  memberFontPanelLayout = new GridBagLayout();
  paramOptionsLayout = new GridBagLayout();
  paramTabLayout = new GridBagLayout();
  paramStrikeLayout = new GridBagLayout();
  memberOptionsLayout = new GridBagLayout();
  memberTabLayout = new GridBagLayout();
  paramDisplayLayout = new GridBagLayout();
  memberDisplayLayout = new GridBagLayout();
  memberIconsLayout = new GridBagLayout();
  extraLayout = new GridBagLayout();
  paramStrikePanel = new JPanel();
  memberIconsPanel = new JPanel();
  paramOptionsPanel = new JPanel();
  memberOptionsPanel = new JPanel();
  paramSectionPanel = new JPanel();
  paramDisplayPanel = new JPanel();
  memberFontPanel = new JPanel();
  memberDisplayPanel = new JPanel();
  memberTab = new JPanel();
  paramTab = new JPanel();
  memberListPanel = new JPanel();
  paramListPanel = new JPanel();
  memberListLayout = new BorderLayout();
  paramListLayout = new BorderLayout();
  rootLayout = new BorderLayout();

  memberScroll = new JScrollPane();
  paramScroll = new JScrollPane();
  memberSelectionForegroundCombo = new ColorCombo(customColors, 4, 2);
  memberForegroundCombo = new ColorCombo(customColors, 4, 2);
  memberSelectionBackgroundCombo = new ColorCombo(customColors, 4, 2);
  memberBackgroundCombo = new ColorCombo(customColors, 4, 2);
  paramBackgroundCombo = new ColorCombo(customColors, 4, 2);
  paramForegroundCombo = new ColorCombo(customColors, 4, 2);
  memberForegroundLabel = new JLabel();
  memberBackgroundLabel = new JLabel();
  memberSizeLabel = new JLabel();
  memberSelectionBackgroundLabel = new JLabel();
  memberFontLabel = new JLabel();
  memberSelectionForegroundLabel = new JLabel();
  paramFontLabel = new JLabel();
  paramForegroundLabel = new JLabel();
  paramBackgroundLabel = new JLabel();
  paramSizeLabel = new JLabel();
  customMemberBox = new JCheckBox();
  memberIconsBox = new JCheckBox();
  customParamBox = new JCheckBox();
  memberStrikeThruBox = new JCheckBox();
  paramStrikeThruBox = new JCheckBox();
  memberSizeCombo = new JComboBox();
  memberFontCombo = new JComboBox();
  paramFontCombo = new JComboBox();
  paramSizeCombo = new JComboBox();
  memberList = new JList();
  paramList = new JList();

  fontNameRenderer = new FontNameCellRenderer();
  baseFont = UIManager.getFont("List.font");
  // The previews show fixed sample data rather than real code insight results.
  memberListModel = SampleData.getFullSample();
  paramListModel = SampleData.getMethodSample();
  // Sizes as strings: readProperties selects String.valueOf of the stored integer, so a stored 12
  // selects "12", while a stored 19, absent here, is ignored and the old selection stays.
  memberSizeModel = new DefaultComboBoxModel(new String[] {
                                             "8", "9", "10", "11", "12"
                                             , "13", "14", "15", "16", "17"
                                             , "18", "20", "24", "30"});

  paramSizeModel = new DefaultComboBoxModel(new String[] {
                                            "8", "9", "10", "11", "12", "13"
                                            , "14", "15", "16", "17", "18"
                                            , "20", "24", "30"});

  // Each renderer is bound to the list it draws.
  memberRenderer = new MemberRenderer(memberList);
  paramRenderer = new ParameterRenderer(paramList);
  updating = false;
  // The listeners keep this panel and forward events through the static dispatch methods.
  memberListener = new DisplayPanelMemberListener(this);
  paramListener = new DisplayPanelParamListener(this);
  // The font rows must be created here, before initComponents sets their layouts and adds them.
  memberFontRow = new JPanel();
  memberFontRowLayout = new GridBagLayout();
  paramFontRow = new JPanel();
  paramFontRowLayout = new GridBagLayout();

  try {
    initComponents();
  }
  catch (Exception ex) {
    ex.printStackTrace();
  }
}

/**
 * Reads all settings from JavaInsightSettings and applies them to the panel.
 */
public void readProperties(boolean read) {
  // Loads every widget from the settings, fills the font lists of sections already in custom mode,
  // then runs both handlers with a null event to set enabled states, reselect stored families and
  // redraw the previews.
  updating = true;
  JavaInsightSettings settings = JavaInsightSettings.getInstance();
  customMemberBox.setSelected(settings.CUSTOM_MEMBER_DISPLAY.getBoolean());
  memberStrikeThruBox.setSelected(settings.MEMBER_USE_STRIKE_THRU.getBoolean());
  // If the font list is still empty this selection finds no match and is dropped;
  // onMemberAction(null) below selects the family again.
  memberFontCombo.setSelectedItem(settings.MEMBER_FONTFAMILY.getString());
  // The stored integer becomes the item text, so 14 selects "14".
  memberSizeCombo.setSelectedItem(String.valueOf(settings.MEMBER_FONTSIZE.getInteger()));
  memberForegroundCombo.setSelectedColor(settings.MEMBER_FOREGROUND.getColor());
  memberBackgroundCombo.setSelectedColor(settings.MEMBER_BACKGROUND.getColor());
  memberSelectionForegroundCombo.setSelectedColor(settings.MEMBER_SELECTION_FOREGROUND.getColor());
  memberSelectionBackgroundCombo.setSelectedColor(settings.MEMBER_SELECTION_BACKGROUND.getColor());
  memberIconsBox.setSelected(settings.MEMBER_USE_ICONS.getBoolean());
  customParamBox.setSelected(settings.CUSTOM_PARAMETER_DISPLAY.getBoolean());
  paramStrikeThruBox.setSelected(settings.PARAMS_USE_STRIKE_THRU.getBoolean());
  paramFontCombo.setSelectedItem(settings.PARAM_FONTFAMILY.getString());
  paramSizeCombo.setSelectedItem(String.valueOf(settings.PARAM_FONTSIZE.getInteger()));
  paramForegroundCombo.setSelectedColor(settings.PARAM_FOREGROUND.getColor());
  paramBackgroundCombo.setSelectedColor(settings.PARAM_BACKGROUND.getColor());
  // Filling the lists here lets the handlers below find the stored family in the model.
  if (customMemberBox.isSelected()) {
    // lazily populate the font list
    populateFontList(memberFontCombo);
  }
  if (customParamBox.isSelected()) {
    // lazily populate the font list
    populateFontList(paramFontCombo);
  }

  // Reloads the palette field from the settings after the widgets are set.
  customColors = settings.CUSTOM_COLORS.getColorArray();
  updating = false;
  // The handlers run last, once every widget holds its stored value; the parameter section is
  // handled before the member section.
  onParamAction(null);
  onMemberAction(null);
}

/**
 * Shorthand for readProperties(true).
 */
public void readProperties() {
  readProperties(true);
}

/**
 * Writes the panel state into JavaInsightSettings and, if requested,
 * stores the settings.
 */
public void writeProperties(boolean applyChanges) {
  // Copies widget state into the settings singleton. A section with its custom box clear has its
  // font and color settings reset instead of saved, so turning custom styling off discards those
  // choices; icon and strike-through flags are saved either way.
  JavaInsightSettings settings = JavaInsightSettings.getInstance();

  settings.CUSTOM_MEMBER_DISPLAY.setBoolean(customMemberBox.isSelected());
  settings.MEMBER_USE_ICONS.setBoolean(memberIconsBox.isSelected());
  settings.MEMBER_USE_STRIKE_THRU.setBoolean(memberStrikeThruBox.isSelected());
  if ( !customMemberBox.isSelected()) {
    settings.MEMBER_FONTFAMILY.reset();
    settings.MEMBER_FONTSIZE.reset();
    settings.MEMBER_FOREGROUND.reset();
    settings.MEMBER_BACKGROUND.reset();
    settings.MEMBER_SELECTION_FOREGROUND.reset();
    settings.MEMBER_SELECTION_BACKGROUND.reset();
  }
  else {
    settings.MEMBER_FONTFAMILY.setString( (String) memberFontCombo.getSelectedItem());
    // The size item is parsed back to an integer, so "24" is stored as 24.
    settings.MEMBER_FONTSIZE.setInteger(Integer.valueOf( (String) memberSizeCombo.getSelectedItem()));
    settings.MEMBER_FOREGROUND.setColor(memberForegroundCombo.getSelectedColor());
    settings.MEMBER_BACKGROUND.setColor(memberBackgroundCombo.getSelectedColor());
    settings.MEMBER_SELECTION_FOREGROUND.setColor(memberSelectionForegroundCombo.
        getSelectedColor());
    settings.MEMBER_SELECTION_BACKGROUND.setColor(memberSelectionBackgroundCombo.
        getSelectedColor());
  }
  settings.PARAMS_USE_STRIKE_THRU.setBoolean(paramStrikeThruBox.isSelected());
  // Parameter settings follow the same rule: reset when the custom box is clear, copied from the
  // widgets when it is set.
  settings.CUSTOM_PARAMETER_DISPLAY.setBoolean(customParamBox.isSelected());
  if ( !customParamBox.isSelected()) {
    settings.PARAM_FONTFAMILY.reset();
    settings.PARAM_FONTSIZE.reset();
    settings.PARAM_FOREGROUND.reset();
    settings.PARAM_BACKGROUND.reset();
  }
  else {
    settings.PARAM_FONTFAMILY.setString( (String) paramFontCombo.getSelectedItem());
    settings.PARAM_FONTSIZE.setInteger(Integer.valueOf( (String) paramSizeCombo.getSelectedItem()));
    settings.PARAM_FOREGROUND.setColor(paramForegroundCombo.getSelectedColor());
    settings.PARAM_BACKGROUND.setColor(paramBackgroundCombo.getSelectedColor());
  }

  // Only with applyChanges true are the updated settings written out through
  // settings.writeProperties.
  if (applyChanges) {
    settings.writeProperties();
  }
}

/**
 * Shorthand for writeProperties(true), which also writes the settings out.
 */
public void writeProperties() {
  writeProperties(true);
}

public static final String TRACE = "JavaInsightPropertyPanel";

  /**
   * Test frame that shows JavaInsightDisplayPropertyPanel on its own.
   */
  static class UnitTest extends JFrame {
    /**
     * The property panel under test
     */
    JavaInsightDisplayPropertyPanel propertyPanel;

    /**
     * Sets the system look and feel through csg3ReflImpl, builds the frame, loads the settings
     * into the panel and shows it; any exception is printed.
     */
    public static void main(String[] args) {
      try {
        boolean packFrame = false;
        csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        UnitTest frame = new UnitTest();
        // packFrame is fixed at false, so only validate runs here; initFrame has already packed
        // the frame.
        if (packFrame) {
          frame.pack();
        }
        else {
          frame.validate();
        }

        // simple test of readProperties()
        frame.propertyPanel.readProperties();

        frame.setVisible(true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Closing the window ends the JVM, since this frame runs on its own.
     */
    protected void processWindowEvent(WindowEvent e) {
      super.processWindowEvent(e);
      if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        System.exit(0);
      }
    }

    BorderLayout frameLayout = new BorderLayout();

    /**
     * Puts the panel in the center of the content pane and sizes the frame to it with pack.
     */
    private void initFrame() throws Exception {
      getContentPane().setLayout(frameLayout);
      setTitle("JavaInsight Property Test Frame");
      getContentPane().add(propertyPanel, BorderLayout.CENTER);
      pack();
    }

    /**
     * The panel is built before initFrame adds it, and window events are enabled so
     * processWindowEvent receives the close.
     */
    public UnitTest() {
      propertyPanel = new JavaInsightDisplayPropertyPanel();
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
        initFrame();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
