package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * The archive node's Dependencies page: the project's libraries, and for the selected ones a
 * choice of what to take from them into the archive.
 */
public class DependencyPropertyPage extends WizardPropertyPage {
  private Node node;
  private DependencyPropertyGroup.LibraryInfo[] dependencies = new DependencyPropertyGroup.LibraryInfo[0];
  private JList libraryList = new JList();
  private JRadioButton[] radios;
  private ButtonGroup group = new ButtonGroup();
  /** Selected when the selection has no single type, so no type radio shows as chosen. */
  private JRadioButton noneRadio = new JRadioButton();

  /** These static accessors let the page's listeners reach its list, radios and libraries. */
  static JRadioButton[] typeRadios(DependencyPropertyPage page) {
    return page.radios;
  }

  static JList list(DependencyPropertyPage page) {
    return page.libraryList;
  }

  static DependencyPropertyGroup.LibraryInfo[] dependencies(DependencyPropertyPage page) {
    return page.dependencies;
  }

  /** The radios are enabled only with a selection, and show its type when all selected agree. */
  static void updateState(DependencyPropertyPage page) {
    // -1 means no selection or mixed types. It starts at -1 and stays there once two selected
    // types differ.
    int[] selected = page.libraryList.getSelectedIndices();
    int type = -1;
    for (int i = 0; i < selected.length; i++) {
      int t = page.dependencies[selected[i]].getType();
      if (i == 0)
        type = t;
      else if (t != type)
        type = -1;
    }
    for (int i = 0; i < page.radios.length; i++)
      page.radios[i].setEnabled(selected.length > 0);
    // Type values index the radios directly, so radios[i] must stand for type i. A stored type out
    // of range shows no choice.
    if (type >= 0 && type < page.radios.length)
      page.radios[type].setSelected(true);
    else
      page.noneRadio.setSelected(true);
  }

  public void writeProperties() {
    // Writes every library in the current array, not only the ones the user changed.
    DependencyPropertyGroup.writeDependInfo(node, dependencies);
  }

  public void readProperties() {
    dependencies = DependencyPropertyGroup.readDependInfo(node);
    libraryList.setListData(dependencies);
    // With no libraries nothing is selected, so updateState disables the radios.
    if (dependencies.length > 0)
      libraryList.setSelectedIndex(0);
    updateState(this);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_WDeploymentPage4;
  }

  public String getInstructions() {
    return ResourceStrings.getString(48);
  }

  public String getTitle() {
    return ResourceStrings.getString(51);
  }

  public DependencyPropertyPage(Node node) {
    this.node = node;
    setLayout(new GridBagLayout());
    libraryList.setCellRenderer(new DependencyListCellRenderer());
    libraryList.addListSelectionListener(new DependencyPropertySelectionListener(this));

    JPanel typePanel = new JPanel(new GridBagLayout());
    typePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                         ResourceStrings.getString(70)));
    // One radio per type, in type order, so a radio's index equals its DependPath type.
    radios = new JRadioButton[DependPath.TYPE_DESCRIPTIONS.length];
    DependencyTypeChangeListener listener = new DependencyTypeChangeListener(this);
    for (int i = 0; i < radios.length; i++) {
      radios[i] = new JRadioButton(DependPath.TYPE_DESCRIPTIONS[i]);
      radios[i].setMnemonic(DependPath.TYPE_MNEMONICS[i]);
      radios[i].addActionListener(listener);
      group.add(radios[i]);
      typePanel.add(radios[i], new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
    }
    // noneRadio joins the group but is never added to a panel. Selecting it clears the visible
    // radios.
    group.add(noneRadio);

    add(new JLabel(ResourceStrings.getString(50)),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 8, 1, 8), 0, 0));
    add(new JScrollPane(libraryList),
        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));
    add(typePanel,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
  }
}
