// Stands in for the maker's com.borland.jbcl.control.FontChooserPanel (library not available):
// a panel to pick a font's family, style and size, with a sample; fontValue is the chosen font.
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontChooserPanel extends JPanel implements ActionListener {
  static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
  static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};

  protected JComboBox familyBox = new JComboBox();
  protected JComboBox styleBox = new JComboBox(STYLES);
  protected JComboBox sizeBox = new JComboBox(SIZES);
  protected JLabel sample = new JLabel("AaBbYyZz", JLabel.CENTER);
  private boolean updating;

  public FontChooserPanel() {
    String[] families;
    try {
      families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }
    catch (Throwable ex) {
      families = new String[] {"Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif"};
    }
    for (int i = 0; i < families.length; i++) {
      familyBox.addItem(families[i]);
    }
    sizeBox.setEditable(true);
    JPanel choices = new JPanel(new GridLayout(1, 3, 4, 4));
    choices.add(familyBox);
    choices.add(styleBox);
    choices.add(sizeBox);
    setLayout(new BorderLayout(4, 4));
    add(choices, BorderLayout.NORTH);
    add(sample, BorderLayout.CENTER);
    familyBox.addActionListener(this);
    styleBox.addActionListener(this);
    sizeBox.addActionListener(this);
    setFontValue(new Font("Dialog", Font.PLAIN, 12));
  }

  public Font getFontValue() {
    int size;
    try {
      size = Integer.parseInt(String.valueOf(sizeBox.getSelectedItem()).trim());
    }
    catch (NumberFormatException ex) {
      size = 12;
    }
    return new Font((String) familyBox.getSelectedItem(), styleBox.getSelectedIndex(), size);
  }

  public void setFontValue(Font font) {
    if (font == null) {
      return;
    }
    updating = true;
    familyBox.setSelectedItem(font.getFamily());
    if (!font.getFamily().equals(familyBox.getSelectedItem())) {
      familyBox.addItem(font.getFamily());
      familyBox.setSelectedItem(font.getFamily());
    }
    styleBox.setSelectedIndex(font.getStyle() & 3);
    sizeBox.setSelectedItem(String.valueOf(font.getSize()));
    updating = false;
    sample.setFont(font);
  }

  public void actionPerformed(ActionEvent e) {
    if (!updating) {
      Font old = sample.getFont();
      Font font = getFontValue();
      sample.setFont(font);
      firePropertyChange("fontValue", old, font);
    }
  }
}
