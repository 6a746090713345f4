/*
 * Offers a labelled combo box of four load options and converts between option codes 0 to 4 and
 * the four entries. Code 4 is shown in the fourth slot, so codes 3 and 4 both select that entry
 * and it reads back as 4. Item events from the combo box are passed on unchanged to listeners
 * registered on the panel. The constructor lays out the label and combo box, fills in the
 * localized texts, then starts listening.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataSetLoadOptionChooserPanel extends JPanel implements ItemListener {
  /**
   * A multicaster chain of registered listeners, null when none are registered.
   */
  transient ItemListener itemListener;
  JLabel label;

  GridBagLayout layout;
  JComboBox comboBox;
  GridBagLayout gridLayout;

  public synchronized void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

  public synchronized void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }

  /**
   * The event is passed on with the combo box still as its source.
   */
  public void itemStateChanged(ItemEvent ev) {
    if (itemListener != null) {
      itemListener.itemStateChanged(ev);
    }
  }

  ItemSelectable getItemSelectable() {
    return comboBox;
  }

  /**
   * Codes outside 0 to 4 select the first entry. Example: 7 becomes 0, 4 becomes 3, and 3 stays 3,
   * so both 3 and 4 show the fourth entry.
   */
  void selectIndex(int index) {
    if (index < 0 || index > 4) {
      index = 0;
    }
    // Option 4 is shown as the fourth entry of the combo box
    if (index == 4) {
      index = 3;
    }
    DefaultComboBoxModel model = (DefaultComboBoxModel)comboBox.getModel();
    // Choosing the item through the model makes the combo box fire item events, which reach this
    // panel's listeners as a user pick would.
    model.setSelectedItem(model.getElementAt(index));
  }

  /**
   * Returns the entry index with the fourth entry mapped to 4; -1 is returned unchanged when
   * nothing is selected.
   */
  int readSelectedOption() {
    int index = comboBox.getSelectedIndex();
    if (index == 3) {
      index = 4;
    }
    return index;
  }

  private void initTexts() {
    label.setText(LocalizedStrings.getString(85));
    label.setDisplayedMnemonic(LocalizedStrings.getString(86).charAt(0));
    label.setLabelFor(comboBox);
    comboBox.setModel(new DefaultComboBoxModel<>(new String[] {LocalizedStrings.getString(87),
      LocalizedStrings.getString(88),
      LocalizedStrings.getString(89),
      LocalizedStrings.getString(90)}));
  }

  private void layoutComponents() throws java.lang.Exception {
    this.setLayout(layout);
    add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
       new Insets(0, 0, 0, 0), 0, 0));
    add(comboBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(1, 0, 0, 0), 0, 0));
  }

  public DataSetLoadOptionChooserPanel() {
    label = new JLabel();
    comboBox = new JComboBox();
    layout = new GridBagLayout();
    gridLayout = new GridBagLayout();
    try {
      layoutComponents();
      initTexts();
      // Added after the model is filled, so setting up the entries passes no events to listeners.
      comboBox.addItemListener(this);

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
