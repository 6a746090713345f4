/*
 * Builds a dialog that lets the user pick libraries or JDKs from either a project's library path
 * or the global one, and writes the edited path back when OK is pressed. The constructor stores
 * the mode, project, initial tree path and multi-select flag, then buildLayout loads every
 * PathSetCollection, wraps them in a LibChooserPanel and wires the four buttons to package-level
 * listener classes that call back through the static access methods. OK copies the panel's
 * selection into selectedLibraries, pushes the panel's collections to the project (or to
 * PathSetManager when there is no project) and saves each one, while Cancel only disposes.
 * getSelectList is read after the dialog closes.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

public class LibChooserDialog
    extends DefaultDialog {

  /**
   * Tree path to select when the dialog opens; null keeps the panel's own default selection.
   */
  private String treePath = null;
  /**
   * Starts as an empty list and is replaced only by onOkClicked, so after Cancel getSelectList
   * returns that empty list.
   */
  private ArrayList selectedLibraries;
  /**
   * Null means the dialog edits the global library path through PathSetManager instead of a
   * project's paths.
   */
  private JBProject project;
  private boolean multiSelect;
  private int chooserMode;
  private LibChooserPanel libPanel;
  private JButton helpButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private JButton newButton = new JButton();
  private JPanel buttonPanel = new JPanel();
  private JPanel spacerPanel = new JPanel();
  private GridBagLayout dialogLayout = new GridBagLayout();
  private JPanel contentPanel = new JPanel();

  // Access points for the package-level listener classes.
  static JButton getOkButton(LibChooserDialog dialog) {
    return dialog.okButton;
  }

  static JButton getCancelButton(LibChooserDialog dialog) {
    return dialog.cancelButton;
  }

  static JButton getHelpButton(LibChooserDialog dialog) {
    return dialog.helpButton;
  }

  /**
   * Forwards to the private handler so that listener classes elsewhere in the package can trigger
   * it.
   */
  static void okClicked(LibChooserDialog dialog, ActionEvent e) {
    dialog.onOkClicked(e);
  }

  static void cancelClicked(LibChooserDialog dialog, ActionEvent e) {
    dialog.onCancelClicked(e);
  }

  static void helpClicked(LibChooserDialog dialog, ActionEvent e) {
    dialog.onHelpClicked(e);
  }

  static void newClicked(LibChooserDialog dialog, ActionEvent e) {
    dialog.onNewClicked(e);
  }

  public ArrayList getSelectList() {
    return selectedLibraries;
  }

  /**
   * Library mode opens the new-library wizard and every other mode opens the JDK wizard; both
   * receive libPanel so the wizard can add the path set it creates to the tree shown here.
   */
  private void onNewClicked(ActionEvent e) {

    if (chooserMode == ConfigureLibsDialog.MODE_SHOW_LIBRARIES) {
      WizardDialog wizDialog = new WizardDialog(Browser.getActiveBrowser(), new NewLibraryWizard(libPanel));
      wizDialog.show();
    }
    else {
      WizardDialog wizDialog = new WizardDialog(Browser.getActiveBrowser(), new NewJdkWizard(libPanel));
      wizDialog.show();
    }
  }

  private void onHelpClicked(ActionEvent e) {
    JBuilderHelp.TOPIC_DAvailableLibs.show(this);
  }

  private void onCancelClicked(ActionEvent e) {
    this.dispose();
  }

  /**
   * The selection is read before the collections are written back and saved, and dispose comes
   * last, so the panel is still intact while it is read.
   */
  private void onOkClicked(ActionEvent e) {
    selectedLibraries = libPanel.getSelectedLibraries();

    PathSetCollection[] coll = libPanel.getPathSetCollections();

    if (project == null) {
      PathSetManager.setFullLibPath(coll);
    }
    else {
      project.getPaths().setFullLibPath(coll);
    }

    // Each collection is saved only after it has been set as the full library path, so what is
    // stored matches the tree the user edited.
    for (int i = 0; i < coll.length; i++) {
      coll[i].save();
    }

    this.dispose();

  }

  /**
   * Reads from the same place that onOkClicked writes to, choosing project paths or PathSetManager
   * by whether project is null.
   */
  private void buildLayout() throws Exception {

    buttonPanel.setLayout(new GridBagLayout());

    PathSetCollection[] coll;

    if (project == null) {
      coll = PathSetManager.getFullLibPath();
    }
    else {
      coll = project.getPaths().getFullLibPath();
    }

    // Every collection is loaded before the panel is built, so the tree shows their current
    // contents.
    for (int i = 0; i < coll.length; i++) {
      coll[i].load();
    }

    libPanel = new LibChooserPanel(coll, chooserMode, multiSelect);

    contentPanel.setLayout(dialogLayout);

    newButton.setText(Messages.get(65));
    // The mnemonic is the first character of a separate message, not of the button text.
    newButton.setMnemonic(Messages.get(64).charAt(0));

    okButton.setText(Messages.get(76));
    cancelButton.setText(Messages.get(5));
    helpButton.setText(Messages.get(35));

    newButton.addActionListener(new NewButtonListener(this));
    okButton.addActionListener(new OkButtonListener(this));
    cancelButton.addActionListener(new CancelButtonListener(this));
    helpButton.addActionListener(new HelpButtonListener(this));

    getContentPane().add(contentPanel);

    contentPanel.add(libPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    contentPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    buttonPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.EAST,
                                                GridBagConstraints.NONE, new Insets(3, 5, 5, 30), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.EAST,
                                                     GridBagConstraints.NONE, new Insets(3, 0, 5, 5), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.EAST,
                                                         GridBagConstraints.NONE, new Insets(3, 0, 5, 5), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.EAST,
                                                       GridBagConstraints.NONE, new Insets(3, 0, 5, 5), 0, 0));

    setDefaultButton(okButton);
    setHelpButton(helpButton);
    setCancelButton(cancelButton);
    // Runs only after libPanel exists; the "*" argument is passed to the tree unchanged.
    if (treePath != null) {
      libPanel.tree.selectInTree(treePath, "*");
    }

    // The listener receives the dialog itself, so keys pressed in the tree can reach the dialog's
    // handlers.
    libPanel.tree.addKeyListener(new TreeKeyListener(this));

    // In the Pro edition New is always enabled and only its tooltip depends on the mode; otherwise
    // mode 2 keeps New enabled and any other mode disables it with a different tooltip.
    if (JBuilderInfo.isProEnabled()) {
      newButton.setEnabled(true);

      if (chooserMode == 2) {
        newButton.setToolTipText(Messages.get(19));
      }
      else {
        newButton.setToolTipText(Messages.get(18));
      }

    }
    else {

      if (chooserMode == 2) {
        newButton.setEnabled(true); // library wizard is OK for standard
        newButton.setToolTipText(Messages.get(19));
      }
      else { // JDK
        newButton.setEnabled(false); // JDK wizard not allowed for standard
        newButton.setToolTipText(Messages.get(80));
      }
    }
  }

  /**
   * Single-selection form of the full constructor.
   */
  public LibChooserDialog(Component owner, String title, boolean modal,
                          JBProject project, int chooserMode, String treePath) {
    this(owner, title, modal, project, chooserMode, treePath, false);
  }

  public LibChooserDialog(Component owner, String title, boolean modal,
                          JBProject project, int chooserMode, String treePath, boolean multiSelect) {
    // Every field is set before buildLayout, because it reads chooserMode, multiSelect, project
    // and treePath.
    super(owner, title, modal);
    this.treePath = treePath;
    this.multiSelect = multiSelect;
    this.selectedLibraries = new ArrayList();
    this.chooserMode = chooserMode;
    this.project = project;
    try {
      buildLayout();
      pack();
    }
    catch (Exception ex) {
      // A failure while building is only printed; the dialog still exists, possibly without its
      // panel or final size.
      ex.printStackTrace();
    }
  }

  /**
   * Opens with no initial tree path and with single selection.
   */
  public LibChooserDialog(Component owner, String title, boolean modal,
                          JBProject project, int chooserMode) {
    this(owner, title, modal, project, chooserMode, null);
  }
}
