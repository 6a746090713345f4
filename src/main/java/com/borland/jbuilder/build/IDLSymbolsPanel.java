/*
 * A panel for editing a list of symbol strings: a JList backed by a DefaultListModel, with two
 * buttons beside it. The button actions and a mouse listener on the list are separate classes,
 * each given this panel. The static peek methods and getSymbolList let code in the package, such
 * as IDLPropertyPage, reach the private list and remove button. The remove button's enabled state
 * follows the list selection; both enableUI and updateRemoveButton apply this rule.
 */
package com.borland.jbuilder.build;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class IDLSymbolsPanel extends JPanel {
  static JList peekSymbolList(IDLSymbolsPanel panel) {
    return panel.symbolList;
  }
  
  static JButton peekRemoveButton(IDLSymbolsPanel panel) {
    return panel.removeButton;
  }

 public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MotifLookAndFeel());

      TestFrame dlg = new TestFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      dlg.getContentPane().setLayout(borderLayout1);
      IDLSymbolsPanel panel = new IDLSymbolsPanel();

      dlg.getContentPane().add(panel, BorderLayout.CENTER);
      panel.enableUI(true);

      dlg.pack();
      dlg.setVisible(true);

      dlg = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  } 

  /**
   * The model must stay a DefaultListModel, because IDLPropertyPage casts getModel() to that type
   * to read and fill the symbols.
   */
  private JList symbolList = new JList(new DefaultListModel());
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();

  private JLabel symbolsLabel = new JLabel();

  public JList getSymbolList() {
    return symbolList;
  }

  /**
   * The remove button takes its state from the selection rather than from enable: it is disabled
   * when getSelectedIndex is -1 and enabled otherwise.
   */
  public void enableUI(boolean enable) {
    symbolsLabel.setEnabled(enable);
    symbolList.setEnabled(enable);
    symbolList.setBackground(UIManager.getColor(enable? "TextField.background" : "Label.background"));    
    addButton.setEnabled(enable);
    removeButton.setEnabled(symbolList.getSelectedIndex() == -1? false : true);
  }

  /**
   * The event is not read; the result depends only on whether the list has a selected index.
   */
  void updateRemoveButton(MouseEvent e) {
    removeButton.setEnabled(symbolList.getSelectedIndex() == -1? false : true);
  }

  private void addListeners() {
    addButton.addActionListener(new IDLSymbolsAddListener(this));
    removeButton.addActionListener(new IDLSymbolsRemoveListener(this));
  }

  private void buildUI() throws Exception {
    addListeners();
    setLayout(new GridBagLayout());

    // setup Symbols panel
    // build symbols panel
    symbolList.setBorder(new BevelBorder(BevelBorder.LOWERED));
    symbolList.addMouseListener(new IDLSymbolsMouseListener(this));

    symbolsLabel.setText(ResourceStrings.getString(31));

    symbolsLabel.setDisplayedMnemonic(ResourceStrings.getString(32).charAt(0));
    symbolsLabel.setLabelFor(symbolList);

    addButton.setText(ResourceStrings.getString(122));
    addButton.setMnemonic(ResourceStrings.getString(123).charAt(0));

    removeButton.setText(ResourceStrings.getString(33));
    removeButton.setMnemonic(ResourceStrings.getString(34).charAt(0));

    // layout
    add(symbolsLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 1, 0), 0, 0));
    // The list spans rows 1–3 of column 0 and takes all spare width and height (both weights 1.0,
    // fill BOTH). The buttons stack in column 1 at rows 1 and 2, and row 3 gives the list room to
    // grow below them.
    add(symbolList, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0
                   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 0), 0, 0));
    add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
  }

  //Construct the panel
  public IDLSymbolsPanel() {
    try {
      buildUI();
    }
    catch(Exception ex) {
    }
  }
}
