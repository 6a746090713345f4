/*
 * Wizard page that edits four free-text values of a JBProjectState: title, company, author and
 * description. activated copies those values from the state into the widgets and focuses the first
 * field; deactivated, also reached through checkPage, writes the trimmed texts back. The page
 * registers no document listeners, so it never changes the host's Next or Finish buttons.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JBProjectWizardPage2 extends BasicWizardPage {
  JLabel projectNameLabel = new JLabel();
  JTextField projectNameField = new JTextField();
  JLabel projectDirLabel = new JLabel();
  JTextField projectDirField = new JTextField();
  JLabel outputDirLabel = new JLabel();
  JTextField outputDirField = new JTextField();
  JLabel notesLabel = new JLabel();
  /**
   * Wraps at word boundaries, as set at the end of jbInit, so long descriptions need no horizontal
   * scrolling.
   */
  JTextArea notesArea = new JTextArea();
  JScrollPane notesScroll = new JScrollPane(notesArea);
  GridBagLayout layout = new GridBagLayout();
  private JBProjectState state;

  private void jbInit() throws Exception {
    setPageTitle(WizardStrings.getString(72));
    // The instructions are two resource strings joined with no separator between them.
    setInstructions(WizardStrings.getString(60) +
                             WizardStrings.getString(61));
    setLargeIcon(JBProjectWizardPage1.ICON_JBPROJECTWIZARD);
    projectNameLabel.setText(WizardStrings.getString(73));
    projectNameLabel.setDisplayedMnemonic(WizardStrings.getString(74).charAt(0));
    projectNameLabel.setLabelFor(projectNameField);
    projectDirLabel.setText(WizardStrings.getString(2));
    projectDirLabel.setDisplayedMnemonic(WizardStrings.getString(3).charAt(0));
    projectDirLabel.setLabelFor(projectDirField);
    outputDirLabel.setText(WizardStrings.getString(10));
    outputDirLabel.setDisplayedMnemonic(WizardStrings.getString(11).charAt(0));
    outputDirLabel.setLabelFor(outputDirField);
    notesLabel.setText(WizardStrings.getString(44));
    notesLabel.setDisplayedMnemonic(WizardStrings.getString(45).charAt(0));
    notesLabel.setLabelFor(notesArea);

    notesLabel.addMouseListener(new PageStyleToggleListener(this));

    this.setLayout(layout);
    // Single grid starting at row 1: labels in column 0 and fields in column 1 (weightx 1.0). The
    // notes label and the notes area span both columns, and the area's weighty 1.0 gives it the
    // remaining height.
    this.add(projectNameLabel,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    this.add(projectNameField,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));
    this.add(projectDirLabel,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    this.add(projectDirField,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));
    this.add(outputDirLabel,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    this.add(outputDirField,
             new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));
    this.add(notesLabel,
             new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 6), 0, 0));
    this.add(notesScroll,
             new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 2, 4, 2), 0, 0));
    this.add(new JPanel(),
             new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
    notesArea.setLineWrap(true);
    notesArea.setWrapStyleWord(true);
  }

  /**
   * Commits the fields to the state through deactivated; nothing here throws VetoException, so the
   * page does not veto on its own.
   */
  public void checkPage() throws VetoException {
    deactivated();
  } // checkPage

  /**
   * projectDirField supplies the company value and outputDirField the author value; all four
   * values are trimmed before storing.
   */
  public void deactivated() {
    state.setTitle(projectNameField.getText().trim());
    state.setCompany(projectDirField.getText().trim());
    state.setAuthor(outputDirField.getText().trim());
    state.setDescription(notesArea.getText().trim());
  }

  /**
   * Text comes straight from the state. Focus goes to the first field so the user can type at
   * once.
   */
  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    projectNameField.setText(state.getTitle());
    projectDirField.setText(state.getCompany());
    outputDirField.setText(state.getAuthor());
    notesArea.setText(state.getDescription());
    projectNameField.requestFocus();
  } // activated

//
// Constructor
//

  public JBProjectWizardPage2(JBProjectState state) {
    // The state is stored before jbInit runs. Exceptions from jbInit are printed and swallowed,
    // leaving a possibly partial page.
    this.state = state;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
