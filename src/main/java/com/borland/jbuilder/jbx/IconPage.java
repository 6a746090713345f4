package com.borland.jbuilder.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The BeanInfo page: which properties the BeanInfo exposes, with their display names,
 * descriptions and editors, the bean's four icons, and a button that writes the BeanInfo class.
 */
class IconPage extends JPanel implements ActionListener {

  /**
   * Its model comes from the context in initialize; until then the table is empty.
   */
  private JTable table = new JTable();
  private JButton generateButton = new JButton();
  /**
   * One field per icon, in the order color 16x16, color 32x32, mono 16x16, mono 32x32. Index i is
   * entry i of getIconNames and goes to setIcon as i + 1.
   */
  private BrowseField[] iconFields = new BrowseField[4];
  private JLabel hintLabel = new JLabel();
  private EjbGeneratorContext context;

  /**
   * If building the layout throws, the trace is printed and the page is left as far as it got.
   */
  public IconPage() {
    try {
      buildLayout();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getPageName() {
    return MessageBundle.getString(12);
  }

  /**
   * Must run after construction, since buildLayout creates the icon fields. The model needs at
   * least five columns, and getIconNames at least four entries.
   */
  public void initialize(EjbGeneratorContext context) {
    this.context = context;
    // The model is set before the column editor. Setting a model rebuilds the columns, which would
    // drop an editor put on the old ones.
    table.setModel(context.getBeanInfoModel());
    table.getColumnModel().getColumn(4).setCellEditor(
        new DefaultCellEditor(new JComboBox(context.getEditorStrings())));
    table.getTableHeader().setReorderingAllowed(false);
    String[] names = context.getIconNames();
    for (int i = 0; i < iconFields.length; i++) {
      iconFields[i].setText(names[i]);
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Clicks that come before initialize are ignored.
    if (context == null) {
      return;
    }
    if (e.getSource() == generateButton) {
      // A cell still being edited is committed first, so the BeanInfo is written from the value
      // shown on screen.
      if (table.isEditing()) {
        table.getCellEditor().stopCellEditing();
      }
      context.generateBeanInfo(false);
      return;
    }
    for (int i = 0; i < iconFields.length; i++) {
      if (e.getSource() == iconFields[i].getSource()) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(MessageBundle.getString(73));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
          File file = chooser.getSelectedFile();
          // Only the file name is kept; the chosen directory is dropped.
          iconFields[i].setText(file.getName());
          // Sizes are counted from 1, in the order of the fields.
          context.setIcon(i + 1, file.getName());
        }
      }
    }
  }

  private void buildLayout() throws Exception {
    ButtonStrip bs = new ButtonStrip(FlowLayout.LEFT);
    generateButton.setText(MessageBundle.getString(66));
    generateButton.addActionListener(this);
    // Not default-capable, so it never becomes the root pane's default button for Enter.
    generateButton.setDefaultCapable(false);
    // Checked once, when the page is built.
    generateButton.setEnabled(JBuilderInfo.isProEnabled());
    bs.add(generateButton);

    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(table);

    JPanel iconPanel = new JPanel(new GridLayout(4, 1, 4, 4));
    iconPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(74)));
    for (int i = 0; i < iconFields.length; i++) {
      // The labels are entries 69 to 72, in the same order as the fields.
      iconFields[i] = new BrowseField(this, MessageBundle.getString(69 + i));
      iconFields[i].addActionListener(this);
      iconPanel.add(iconFields[i]);
    }
    hintLabel.setText(MessageBundle.getString(75));

    setLayout(new GridBagLayout());
    // Only the table row has vertical weight, so any extra height goes to the table.
    add(bs,        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,       new Insets(4, 8, 4, 8), 0, 0));
    add(iconPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
    add(hintLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
  }

  /**
   * Label beside a disabled text field and a browse button; listeners and getSource refer to the
   * button.
   */
  static class BrowseField
      extends JPanel
  {
    /**
     * Listeners and getSource both use this button, so actionPerformed tells the fields apart by
     * comparing the event source with it.
     */
    JButton button;
    JTextField textField = new JTextField();
    public Object getSource()
    {
      return button;
    }
    public void removeActionListener(ActionListener actionListener)
    {
      button.removeActionListener(actionListener);
    }
    public void addActionListener(ActionListener actionListener)
    {
      button.addActionListener(actionListener);
    }
    public void setText(String text)
    {
      textField.setText(text);
    }
    public String getText()
    {
      return textField.getText();
    }
    /**
     * The page argument is not used.
     */
    public BrowseField(IconPage page,String label)
    {
      button = new JButton();
      JLabel l = new JLabel(label);
      // Ties the label to the button, not to the disabled text field.
      l.setLabelFor(button);
      button.setIcon(BrowserIcons.ICON_DOTDOTDOT);
      // Not default-capable, so Enter never presses it.
      button.setDefaultCapable(false);
      // Disabled, so the text can only be changed through setText.
      textField.setEnabled(false);

      Container fieldPanel = new JPanel(new BorderLayout());
      fieldPanel.add(textField, BorderLayout.CENTER);
      fieldPanel.add(button, BorderLayout.EAST);

      // Two equal columns: label on the left, field plus button on the right.
      setLayout(new GridLayout(1, 2));
      add(l);
      add(fieldPanel);
    }
  }
}
