/*
 * Edits two settings of an archive or EJB group node: which depend type the project's output path
 * gets, and a list of extra roots (classes and source files) to force into the build.
 * readProperties loads both from ContentPropertyGroup into the radio buttons and the list model,
 * and writeProperties stores them back. The list model holds ContentPropertyGroup.ExtraRootInfo
 * objects directly, which is why writeProperties can cast its elements without conversion. The
 * constructor wires listener objects to the buttons and list, and addClass, addUrls and
 * updateButtons are the entry points they use.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Content and classes list property page for wizard.
 * <br>This page selects files and/or classes that are automatically
 * included into the current build.
 */
public class ContentPropertyPage extends WizardPropertyPage {

  /** The node being worked on. */
  private Node node;

  /**
   * Writes the selected out path type and the listed files and classes
   * to the node.
   */
  public void writeProperties() {
    // The index of the selected button is the depend type saved; for example, choosing the third
    // button stores 2. If no button is selected, the stored value is left as it was.
    for (int i = 0; i < outPathButtons.length; i++) {
      if (outPathButtons[i].isSelected()) {
        ContentPropertyGroup.setOutPathType(node, i);
      }
    }

    // writeExtraRootInfo encodes each entry as "C:" or "F:" plus its path, so a class entry
    // com.x.Foo is saved as "C:com.x.Foo" and read back by readExtraRootInfo.
    ContentPropertyGroup.ExtraRootInfo[] info =
      new ContentPropertyGroup.ExtraRootInfo[rootListModel.getSize()];

    for (int i = 0; i < info.length; i++) {
      info[i] = (ContentPropertyGroup.ExtraRootInfo) rootListModel.getElementAt(i);
    }

    ContentPropertyGroup.writeExtraRootInfo(node, info);
  }

  /**
   * Restore the out path type and the extra files in the wizard.
   */
  public void readProperties() {
    // getOutPathType falls back to 3 when the stored text is not a number. The value is used
    // directly as an array index, so it must be less than the number of type descriptions.
    int outPathType = ContentPropertyGroup.getOutPathType(node);
    outPathButtons[outPathType].setSelected(true);

    // Clearing first keeps entries from doubling when the page is read more than once.
    rootListModel.clear();
    ContentPropertyGroup.ExtraRootInfo[] info =
      ContentPropertyGroup.readExtraRootInfo(node);
    for (int i = 0; i < info.length; i++) {
      rootListModel.addElement(info[i]);
    }
  }

  /**
   * Return topic for deployment wizard.
   */
  public HelpTopic getHelpTopic() {
    // EJB group nodes get their own help topic, and every other node uses the deployment wizard
    // page topic.
    if (node instanceof EJBGRPFileNode)
      return JBuilderHelp.TOPIC_DEjbGroupPropsContent;
    else
      return JBuilderHelp.TOPIC_WDeploymentPage3;
  }

  /**
   * Return instructions for deployment wizard.
   */
  public String getInstructions() {
    return ResourceStrings.getString(30);
  }

  /**
   * Return title for deployment wizard.
   */
  public String getTitle() {
    return ResourceStrings.getString(33);
  }

  /**
   * Invoke class browser to add a class to the classes list.
   */
  void addClass() {
    // The cast requires the node's project to be a JBProject.
    JBProject project = (JBProject) node.getProject();
    String className = PackageBrowserTree.browseClass(project, this,
      ResourceStrings.getString(92), null);

    if (className != null) {
      ContentPropertyGroup.ExtraRootInfo item = new ContentPropertyGroup.ExtraRootInfo(true, className);
      rootListModel.addElement(item);
    }
  }

  /**
   * Invoke url chooser to show contents of the source path.
   */
  void addUrls() {
    JBProject project = (JBProject) node.getProject();

    Url[] sourcePath = project.getPaths().getSourcePath();
    // With no source path there is no root to browse from or to make paths relative to, so the
    // user gets an error and nothing is added.
    if (sourcePath.length==0) {
      JOptionPane.showMessageDialog(this,
                                    ResourceStrings.getString(77),
                                    ResourceStrings.getString(95),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Browsing starts at the first source root, but files may be chosen under any root.
    Url[] urls = UrlChooser.promptForUrls(this, sourcePath[0]);

    if (null == urls) {
      return;
    }

    // Items are gathered here first so that one bad URL aborts the whole selection without adding
    // part of it to the list.
    ArrayList items = new ArrayList();

    for (int i = 0; i < urls.length; ++i) {
      Url url = urls[i];
      String relativePath = null;
      // Each file is stored relative to the first source root that contains it.
      // Archiver.addDependUrls later resolves it against the source roots in the same order.
      for (int j = 0; j < sourcePath.length; j++) {
        relativePath = sourcePath[j].getRelativePath(url, 1);
        if (relativePath != null) {
          break;
        }
      }
      if (relativePath == null) {
        JOptionPane.showMessageDialog(this,
                                      ResourceStrings.getString(79),
                                      ResourceStrings.getString(95),
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
      ContentPropertyGroup.ExtraRootInfo item = new ContentPropertyGroup.ExtraRootInfo(false, relativePath);

      items.add(item);
    }

    for (int i = 0; i < items.size(); ++i) {
      rootListModel.addElement(items.get(i));
    }
  }

  /**
   * Update the enabled state of the buttons.
   */
  void updateButtons() {
    int[] selectedIndices = rootList.getSelectedIndices();
    // Remove is only enabled while at least one list entry is selected.
    removeButton.setEnabled(selectedIndices.length > 0);
  }

  private JPanel outPathPanel = new JPanel(new GridBagLayout());
  private ButtonGroup outPathGroup = new ButtonGroup();
  private JRadioButton outPathButtons[];

  DefaultListModel rootListModel = new DefaultListModel();
  JList rootList = new JList(rootListModel);

  private JButton addClassButton = new JButton(ResourceStrings.getString(0));
  private JButton addUrlsButton = new JButton(ResourceStrings.getString(2));
  private JButton removeButton = new JButton(ResourceStrings.getString(88));
  private JLabel listLabel = new JLabel(ResourceStrings.getString(90));

  /**
   * Construct a conext relevent content property page.
   * @param node The node that is being edited.
   */
  public ContentPropertyPage(Node node) {
    this.node = node;

    setLayout(new GridBagLayout());

    addClassButton.setMnemonic(ResourceStrings.getString(1).charAt(0));
    addUrlsButton.setMnemonic(ResourceStrings.getString(3).charAt(0));
    removeButton.setMnemonic(ResourceStrings.getString(89).charAt(0));
    listLabel.setDisplayedMnemonic(ResourceStrings.getString(91).charAt(0));
    listLabel.setLabelFor(rootList);
    outPathPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(), ResourceStrings.getString(87)));

    // There is one radio button per depend type description, and each button's array index is the
    // integer type it stands for.
    outPathButtons = new JRadioButton[DependPath.TYPE_DESCRIPTIONS.length];

    for (int i = 0; i < outPathButtons.length; i++) {
      outPathButtons[i] = new JRadioButton(DependPath.TYPE_DESCRIPTIONS[i]);
      outPathButtons[i].setMnemonic(DependPath.TYPE_MNEMONICS[i]);
      // Button 0 is created so that indices still match types, but it is neither shown nor put in
      // the group. Only types 1 and above can be picked, and row 0 of the panel stays empty.
      if (i == 0) {
        continue; // skip a row and don't add button to group.
      }
      outPathGroup.add(outPathButtons[i]);
      // Using i as the grid row keeps each button in the row that matches its type.
      outPathPanel.add(outPathButtons[i],
                       new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 8, (i == outPathButtons.length - 1)?0:0, 8),
                                              0, 0));
    }

    addClassButton.addActionListener(new ContentAddClassListener(this));
    addUrlsButton.addActionListener(new ContentAddUrlsListener(this));
    removeButton.addActionListener(new ContentRemoveListener(this));
    rootList.addListSelectionListener(new ContentSelectionListener(this));
    rootList.setCellRenderer(new ContentListCellRenderer());
    add(outPathPanel,
        new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8, 8, 8), 0, 0));
    add(listLabel,
        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8, 1, 8), 0, 0));
    // The list spans grid rows 2 to 4, beside the three buttons in column 1.
    add(new JScrollPane(rootList),
        new GridBagConstraints(0, 2, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(0, 8, 8, 8),
                               0, 0));
    add(addClassButton,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(addUrlsButton,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    // Giving the remove button the vertical weight and a NORTH anchor sends any extra height below
    // it, so the three buttons stay packed at the top.
    add(removeButton,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    // The selection starts empty, so this call starts the remove button disabled.
    updateButtons();
  }
}
