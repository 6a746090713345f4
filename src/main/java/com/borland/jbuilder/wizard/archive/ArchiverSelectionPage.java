/*
 * Wizard page where the user picks an archiver type from a combo and sees its description. The
 * constructor creates a default archive node, installs it in the wizard and preselects the
 * matching choice. Afterwards each combo action goes through the listener to handleSelectionChange
 * and updateArchiver, which swaps the wizard's archive node for a fresh one whenever the chosen
 * archiver class differs from the current node's. The wizard holds the archive node, which this
 * page reads and replaces.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

class ArchiverSelectionPage extends BasicWizardPage {

  private final ArchiveWizard wizard;

  private JLabel archiverLabel;
  private JComboBox archiverCombo;
  private JTextArea descriptionArea;

  static void handleSelectionChange(ArchiverSelectionPage page) {
    page.updateArchiver();
  }

  /**
   * Compares class names rather than choices: reselecting the archiver the node already uses keeps
   * the node and its settings, while a different class replaces the node with a new one.
   */
  private void updateArchiver() {
    ArchiverChoice choice = (ArchiverChoice)archiverCombo.getSelectedItem();

    String archiver = choice.getArchiverClass().getName();

    descriptionArea.setText(choice.getDescription());

    ArchiveNode archive = ArchiveWizard.archiveNodeOf(wizard);

    if (!ArchivePropertyGroup.ARCHIVER_CLASS.getValue(archive).equals(archiver)) {
      ArchiveWizard.setArchiveNode(wizard, createArchiveNode(archiver));
    }
  }

  /**
   * Registers the new node with the wizard before returning it; with a null archiver the node
   * keeps whatever archiver class it starts with.
   */
  private ArchiveNode createArchiveNode(String archiver) {
    ArchiveNode archive = new ArchiveNode(ArchiveWizard.getProject(wizard),
                                          null,
                                          ResourceStrings.get(41));

    if (archiver != null)
      ArchivePropertyGroup.ARCHIVER_CLASS.setValue(archive, archiver);

    ArchiveWizard.setArchiveNode(wizard, archive);

    return archive;
  }

  /**
   * Finish is enabled whenever this page becomes active, so the user may finish from it.
   */
  public void activated(WizardHost host) {
    host.setFinishEnabled(true);
  }

  public ArchiverSelectionPage(ArchiveWizard wizard) {
    this.wizard = wizard;

    ArchiverChoice[] list = ArchiveWizard.getArchivers();

    this.archiverCombo = new JComboBox(list);
    this.descriptionArea = new JTextArea();
    this.archiverLabel = new JLabel(ResourceStrings.get(19));

    setLargeIcon(ArchiveWizard.largeIcon);

    setPageTitle(ResourceStrings.get(59));

    setInstructions(ResourceStrings.get(58));

    setLayout(new GridBagLayout());

    char mnemonic = ResourceStrings.get(20).charAt(0);
    archiverLabel.setDisplayedMnemonic(mnemonic);
    archiverLabel.setLabelFor(archiverCombo);

    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    // Disabling keeps the description read-only; the disabled text color set below keeps the text
    // readable.
    descriptionArea.setEnabled(false);

    Color bg = UIManager.getColor("Label.background");
    Color fg = UIManager.getColor("Label.foreground");

    // Plain Color copies of the label colors are not UIResource instances, so look-and-feel
    // installation leaves them in place and the area keeps looking like a label.
    descriptionArea.setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue()));
    descriptionArea.setDisabledTextColor(new Color(fg.getRed(), fg.getGreen(), fg.getBlue()));

    // Deriving with the label's own style yields a copy of the label font for the description.
    descriptionArea.setFont(archiverLabel.getFont().deriveFont(archiverLabel.getFont().getStyle()));

    archiverCombo.addActionListener(new ArchiverSelectionListener(this));

    // Row 0 holds the label and the combo, which takes all extra width; row 1 holds a caption
    // spanning both columns; row 2 holds the scrolled description, which takes all extra space in
    // both directions.
    add(archiverLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
    add(archiverCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
    add(new JLabel(ResourceStrings.get(12)), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
    add(new JScrollPane(descriptionArea), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));


    // createArchiveNode(null) builds a default node and installs it in the wizard, and
    // getArchiverFor maps it back to a choice; without a match, updateArchiver runs directly for
    // the combo's default selection, if it has one.
    ArchiverChoice initial = ArchiveWizard.getArchiverFor(createArchiveNode(null));

    if (initial != null)
      archiverCombo.setSelectedItem(initial);
    else if (archiverCombo.getSelectedItem() != null)
      updateArchiver();

    // Without a matching choice, updateArchiver has set the description from the combo's selection.
    if (initial != null)
      descriptionArea.setText(initial.getDescription());

  }
}
