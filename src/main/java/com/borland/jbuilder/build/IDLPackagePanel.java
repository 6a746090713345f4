/*
 * A small panel holding one label and one text field on a single grid row. The label's text and
 * mnemonic come from the resource string table, and the label is bound to the field so its
 * mnemonic moves focus there. Callers reach the field through getTextField; IDLPropertyPage does
 * this to read and write the PROPKEY_PACKAGE value. enableUI switches both widgets on or off
 * together, and main shows the panel alone in a test frame under the Motif look and feel.
 */
package com.borland.jbuilder.build;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class IDLPackagePanel extends JPanel {

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MotifLookAndFeel());

      TestFrame dlg = new TestFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      dlg.getContentPane().setLayout(borderLayout1);
      IDLPackagePanel panel = new IDLPackagePanel();

      dlg.getContentPane().add(panel, BorderLayout.CENTER);
      panel.enableUI(true);

      dlg.pack();
      dlg.setVisible(true);

      dlg = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private JLabel packageLabel = new JLabel();
  private JTextField packageField = new JTextField();

  public JTextField getTextField() {
    return packageField;
  } 

  /**
   * Caps only the width at 560 pixels and leaves the height as the layout computes it, so a
   * preferred width of 800 is reported as 560.
   */
  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();

    if (dim.width > 560) dim.width = 560;
    return dim;
  }
  
  public void enableUI(boolean enable) {
    packageLabel.setEnabled(enable);
    packageField.setEnabled(enable);
    // A disabled field takes the label background colour so it no longer looks editable.
    packageField.setBackground(UIManager.getColor(enable? "TextField.background" : "Label.background"));    
  }

  private void prepare() {
  }

  private void buildUI() throws Exception {
    prepare();
    setLayout(new GridBagLayout());
    
    // Populate using resource string table
    packageLabel.setText(ResourceStrings.getString(139));
    
    packageLabel.setDisplayedMnemonic(ResourceStrings.getString(140).charAt(0));
    packageLabel.setLabelFor(packageField);
    
    // layout
    // row 1
    add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // RELATIVE puts the field in the cell after the label; weightx 1.0 with HORIZONTAL fill gives
    // it all the spare width.
    add(packageField, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
  }
  //Construct the panel
  public IDLPackagePanel() {
    try {
      buildUI();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
