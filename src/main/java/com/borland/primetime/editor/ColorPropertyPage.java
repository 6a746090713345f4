package com.borland.primetime.editor;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Options page for the editor colours: the colour scheme, and for each screen element of the
 * current scheme its foreground and background colour (from the scheme's palette) and whether it
 * is bold or italic. The page works on a copy of the editor's style context and applies it to
 * the scheme when the options are saved.
 */
public class ColorPropertyPage extends PropertyPage implements ActionListener, ListSelectionListener {

  private JComboBox schemeCombo = new JComboBox();
  private JList elementList = new JList();
  private JComboBox foregroundCombo = new JComboBox();
  private JComboBox backgroundCombo = new JComboBox();
  private JCheckBox boldCheck = new JCheckBox();
  private JCheckBox italicCheck = new JCheckBox();
  private JCheckBox foregroundDefaultCheck = new JCheckBox();
  private JCheckBox backgroundDefaultCheck = new JCheckBox();
  private JLabel sample = new JLabel();

  /**
   * The copy of the style context the page edits.
   */
  private MasterStyleContext styles;

  /**
   * For each element of the scheme (by style name), whether its foreground and its background
   * take the look and feel's colours ("Use default"), as edited on the page.
   */
  private HashMap defaultFlags = new HashMap();

  /**
   * True while the controls are filled from a style, so their events change nothing.
   */
  private boolean updating;

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_OColor;
  }

  private ColorPropertyGroup.SchemeDefinition getSelectedScheme() {
    return (ColorPropertyGroup.SchemeDefinition)schemeCombo.getSelectedItem();
  }

  public void readProperties() {
    // Filling the combo fires its action events. The flag keeps them from loading the scheme once
    // per item, and loadScheme runs once at the end.
    updating = true;
    schemeCombo.removeAllItems();
    ArrayList schemes = ColorPropertyGroup.getSchemeList();
    String current = ColorPropertyGroup.CURRENT_SCHEME.getValue();
    for (int i = 0; i < schemes.size(); i++) {
      ColorPropertyGroup.SchemeDefinition scheme = (ColorPropertyGroup.SchemeDefinition)schemes.get(i);
      schemeCombo.addItem(scheme);
      if (scheme.getSchemeName().equals(current)) {
        schemeCombo.setSelectedItem(scheme);
      }
    }
    updating = false;
    loadScheme();
  }

  /**
   * Takes a fresh copy of the style context with the selected scheme applied, and lists its
   * screen elements.
   */
  private void loadScheme() {
    // Edits go to this copy, so the editors keep their colours until writeProperties. Choosing
    // another scheme takes a new copy and drops unsaved edits.
    styles = EditorManager.getStyleContext().createCopy();
    ColorPropertyGroup.SchemeDefinition scheme = getSelectedScheme();
    // Cleared before refilling so flags of the previous scheme's elements do not carry over.
    // Elements missing from the scheme get theirs later in getSelectedFlags.
    defaultFlags.clear();
    if (scheme != null) {
      scheme.initStyleContext(styles);
      for (int i = 0; i < scheme.schemeElements.size(); i++) {
        ColorPropertyGroup.SchemeElement element = (ColorPropertyGroup.SchemeElement)scheme.schemeElements.get(i);
        defaultFlags.put(element.getElementName(), new boolean[] {element.fgDefault, element.bgDefault});
      }
    }
    // The palettes and the list are rebuilt with updating set, so their events write nothing into
    // a style meanwhile.
    updating = true;
    fillPalette(foregroundCombo, scheme);
    fillPalette(backgroundCombo, scheme);
    ArrayList entries = new ArrayList();
    ArrayList names = MasterStyleContext.sourceElements;
    for (int i = 0; i < names.size(); i++) {
      String name = (String)names.get(i);
      Style style = styles.getStyle(name);
      // An element without a style in the copy gets a null label.
      Object label = (style != null) ? style.getAttribute(MasterStyleContext.DISPLAY_NAME) : null;
      entries.add(new ColorEntry(this, name, (label != null) ? label.toString() : null));
    }
    // Ordered by ColorEntry's ordering, not by the order of sourceElements.
    Collections.sort(entries);
    DefaultListModel model = new DefaultListModel();
    for (int i = 0; i < entries.size(); i++) {
      model.addElement(entries.get(i));
    }
    elementList.setModel(model);
    // Cleared before selecting the first entry, so that selection reaches showStyle through
    // valueChanged. With no elements nothing is shown.
    updating = false;
    if (model.size() > 0) {
      elementList.setSelectedIndex(0);
    }
  }

  private static void fillPalette(JComboBox combo, ColorPropertyGroup.SchemeDefinition scheme) {
    combo.removeAllItems();
    // The fixed colours always come first. The scheme's custom colours follow, and none are added
    // when there is no scheme or it has none.
    for (int i = 0; i < ColorPropertyGroup.fixedColors.length; i++) {
      combo.addItem(ColorPropertyGroup.fixedColors[i]);
    }
    Color[] custom = (scheme != null) ? scheme.getCustomColors() : null;
    for (int i = 0; custom != null && i < custom.length; i++) {
      combo.addItem(custom[i]);
    }
  }

  private boolean[] getSelectedFlags() {
    ColorEntry entry = (ColorEntry)elementList.getSelectedValue();
    boolean[] flags = (entry != null) ? (boolean[])defaultFlags.get(entry.key) : null;
    // Missing flags for the selected element are created as both false and stored, so later check
    // box changes persist. Null comes back only when nothing is selected.
    if (flags == null && entry != null) {
      flags = new boolean[2];
      defaultFlags.put(entry.key, flags);
    }
    return flags;
  }

  private Style getSelectedStyle() {
    ColorEntry entry = (ColorEntry)elementList.getSelectedValue();
    return (entry != null) ? styles.getStyle(entry.key) : null;
  }

  /**
   * Shows the colours and font of the selected element.
   */
  private void showStyle() {
    Style style = getSelectedStyle();
    if (style == null) {
      return;
    }
    updating = true;
    // A non-editable JComboBox ignores a colour that is not among its items, and the previous
    // selection stays shown.
    foregroundCombo.setSelectedItem(StyleConstants.getForeground(style));
    backgroundCombo.setSelectedItem(StyleConstants.getBackground(style));
    // Not null here: a style was found, so an entry is selected.
    boolean[] flags = getSelectedFlags();
    foregroundDefaultCheck.setSelected(flags[0]);
    backgroundDefaultCheck.setSelected(flags[1]);
    // A colour combo is disabled while its element takes the look and feel's colour.
    foregroundCombo.setEnabled(!flags[0]);
    backgroundCombo.setEnabled(!flags[1]);
    boldCheck.setSelected(StyleConstants.isBold(style));
    italicCheck.setSelected(StyleConstants.isItalic(style));
    updating = false;
    // Runs after updating is cleared; it only redraws the sample and sets no control.
    showSample(style);
  }

  private void showSample(Style style) {
    sample.setForeground(StyleConstants.getForeground(style));
    sample.setBackground(StyleConstants.getBackground(style));
    int fontStyle = (StyleConstants.isBold(style) ? Font.BOLD : 0) | (StyleConstants.isItalic(style) ? Font.ITALIC : 0);
    Font font = EditorManager.getFont();
    if (font != null) {
      sample.setFont(font.deriveFont(fontStyle));
    }
    sample.repaint();
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!updating) {
      showStyle();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (updating) {
      return;
    }
    // A scheme change is handled before any style lookup and discards the edits made to the
    // current copy.
    if (e.getSource() == schemeCombo) {
      loadScheme();
      return;
    }
    Style style = getSelectedStyle();
    if (style == null) {
      return;
    }
    // With no selected colour the event changes no style, but the sample is still redrawn.
    if (e.getSource() == foregroundCombo && foregroundCombo.getSelectedItem() != null) {
      StyleConstants.setForeground(style, (Color)foregroundCombo.getSelectedItem());
    }
    else if (e.getSource() == backgroundCombo && backgroundCombo.getSelectedItem() != null) {
      StyleConstants.setBackground(style, (Color)backgroundCombo.getSelectedItem());
    }
    else if (e.getSource() == foregroundDefaultCheck) {
      getSelectedFlags()[0] = foregroundDefaultCheck.isSelected();
      foregroundCombo.setEnabled(!foregroundDefaultCheck.isSelected());
      // Checking takes the look and feel's text pane colour. Unchecking restores the colour still
      // selected in the combo.
      StyleConstants.setForeground(style, foregroundDefaultCheck.isSelected()
          ? UIManager.getColor("TextPane.foreground") : (Color)foregroundCombo.getSelectedItem());
    }
    else if (e.getSource() == backgroundDefaultCheck) {
      getSelectedFlags()[1] = backgroundDefaultCheck.isSelected();
      backgroundCombo.setEnabled(!backgroundDefaultCheck.isSelected());
      StyleConstants.setBackground(style, backgroundDefaultCheck.isSelected()
          ? UIManager.getColor("TextPane.background") : (Color)backgroundCombo.getSelectedItem());
    }
    else if (e.getSource() == boldCheck) {
      StyleConstants.setBold(style, boldCheck.isSelected());
    }
    else if (e.getSource() == italicCheck) {
      StyleConstants.setItalic(style, italicCheck.isSelected());
    }
    showSample(style);
  }

  /**
   * Makes the selected scheme current and stores the edited elements in it, then lets the
   * colour group apply it to the editors.
   */
  public void writeProperties() {
    ColorPropertyGroup.SchemeDefinition scheme = getSelectedScheme();
    if (scheme == null) {
      return;
    }
    // The selected scheme becomes the current one even when no element was edited.
    ColorPropertyGroup.CURRENT_SCHEME.setValue(scheme.getSchemeName());
    for (int i = 0; i < scheme.schemeElements.size(); i++) {
      ColorPropertyGroup.SchemeElement element = (ColorPropertyGroup.SchemeElement)scheme.schemeElements.get(i);
      Style style = styles.getStyle(element.getElementName());
      boolean[] flags = (boolean[])defaultFlags.get(element.getElementName());
      if (style != null) {
        // Elements without a style in the copy keep their stored values.
        element.initFromStyle(style);
      }
      // Applied after initFromStyle, so the stored flags are the ones edited on the page.
      if (flags != null) {
        element.fgDefault = flags[0];
        element.bgDefault = flags[1];
      }
    }
    // Stores the elements, then rereads the colour properties so the editors take the saved
    // scheme.
    scheme.writeElementProperties();
    ColorPropertyGroup.readProperties();
  }

  /**
   * Shows a colour of the palette as a swatch.
   */
  static class ColorRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
      // Empty text leaves only the swatch icon in the cell.
      super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
      final Color color = (value instanceof Color) ? (Color)value : null;
      setIcon(new Icon() {
        public int getIconWidth() {
          return 40;
        }

        public int getIconHeight() {
          return 12;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
          // Without a colour, as when nothing is selected, only the outline is drawn.
          if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, 40, 12);
          }
          g.setColor(Color.black);
          // drawRect covers width + 1 by height + 1 pixels, so 39 by 11 outlines exactly the 40 by
          // 12 icon.
          g.drawRect(x, y, 39, 11);
        }
      });
      return this;
    }
  }

  void buildLayout() {
    schemeCombo.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
                                                    boolean isSelected, boolean cellHasFocus) {
        Object text = (value instanceof ColorPropertyGroup.SchemeDefinition)
            ? ((ColorPropertyGroup.SchemeDefinition)value).getDisplayName() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
      }
    });
    foregroundCombo.setRenderer(new ColorRenderer());
    backgroundCombo.setRenderer(new ColorRenderer());
    elementList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    boldCheck.setText(EditorResources.getResourceString(164));
    italicCheck.setText(EditorResources.getResourceString(291));
    foregroundDefaultCheck.setText(EditorResources.getResourceString(448));
    // Both default check boxes share one text.
    backgroundDefaultCheck.setText(EditorResources.getResourceString(448));
    sample.setText(EditorResources.getResourceString(0));
    sample.setOpaque(true);
    sample.setHorizontalAlignment(JLabel.CENTER);
    sample.setBorder(BorderFactory.createLoweredBevelBorder());

    setLayout(new GridBagLayout());
    add(new JLabel(EditorResources.getResourceString(207)), gbc(0, 0, 1, 0.0, 0.0));
    add(schemeCombo, gbc(1, 0, 2, 1.0, 0.0));
    add(new JLabel(EditorResources.getResourceString(356)), gbc(0, 1, 1, 0.0, 0.0));
    // The element list spans rows 2 to 6 (height 5), taking half the extra width and all the extra
    // height.
    add(new JScrollPane(elementList), new GridBagConstraints(0, 2, 1, 5, 0.5, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 8, 2, 4), 0, 0));
    add(new JLabel(EditorResources.getResourceString(268)), gbc(1, 2, 1, 0.0, 0.0));
    add(foregroundCombo, gbc(2, 2, 1, 0.5, 0.0));
    add(foregroundDefaultCheck, gbc(3, 2, 1, 0.0, 0.0));
    add(new JLabel(EditorResources.getResourceString(148)), gbc(1, 3, 1, 0.0, 0.0));
    add(backgroundCombo, gbc(2, 3, 1, 0.5, 0.0));
    add(backgroundDefaultCheck, gbc(3, 3, 1, 0.0, 0.0));
    add(boldCheck, gbc(1, 4, 2, 0.0, 0.0));
    add(italicCheck, gbc(1, 5, 2, 0.0, 0.0));
    add(new JLabel(EditorResources.getResourceString(352)), gbc(1, 6, 1, 0.0, 0.0));
    // The sample spans all four columns below the other controls.
    add(sample, new GridBagConstraints(0, 7, 4, 1, 1.0, 0.3, GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, new Insets(4, 8, 8, 8), 0, 0));

    // Listeners are added last, so setting up the controls sends no events into the page.
    schemeCombo.addActionListener(this);
    foregroundCombo.addActionListener(this);
    backgroundCombo.addActionListener(this);
    foregroundDefaultCheck.addActionListener(this);
    backgroundDefaultCheck.addActionListener(this);
    boldCheck.addActionListener(this);
    italicCheck.addActionListener(this);
    elementList.addListSelectionListener(this);
  }

  private static GridBagConstraints gbc(int x, int y, int width, double weightx, double weighty) {
    return new GridBagConstraints(x, y, width, 1, weightx, weighty, GridBagConstraints.WEST,
                                  GridBagConstraints.HORIZONTAL, new Insets(2, 8, 2, 8), 0, 0);
  }

  /**
   * Layout exceptions are printed and not rethrown, so construction still completes.
   */
  public ColorPropertyPage() {
    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
