/*
 * Wizard panel that lets the user pick a data module class and a package name, then writes both
 * into the shared ApplicationState. activated fills the data module combo from the project's data
 * modules and the package combo from the class path history. Browsing for a class can add one more
 * entry. idlPaths holds one source file path per combo entry at the same index, and deactivated
 * uses it to turn the selected entry into the file name it stores. deactivated checks both choices
 * and shows a single error dialog when either is missing.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.usedatamodule.FindDataModules;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DmAndPackage extends JPanel
   implements ActionListener {
  /**
   * Parallel to dataModuleCombo: entry i here is the source path for combo item i, so every
   * addItem must be paired with one addElement.
   */
  Vector idlPaths;
  ApplicationState state;

  // Own
  JLabel dataModuleLabel = new JLabel();
  JComboBox dataModuleCombo = new JComboBox();
  JButton browseButton = new JButton();
  JLabel packageLabel = new JLabel();
  protected JComboBox jComboBoxPackage =
      new DmAndPackageComboBox(this);

  /**
   * Nulls the fields, so this must be the last call made on the panel.
   */
  public void shutDown()
  {
    state = null;

    dataModuleLabel = null;
    dataModuleCombo.removeAll();
    dataModuleCombo = null;
    browseButton = null;
    packageLabel = null;
    jComboBoxPackage = null;
    idlPaths.removeAllElements();
    this.removeAll();
  }


  public boolean deactivated()
  {
    boolean ok = true;
    String message = null;

    // Maps the combo index onto idlPaths; for example, index 2 reads the third stored path, and -1
    // (no selection) yields null.
    int selectedIndex = dataModuleCombo.getSelectedIndex();
    String idlPath =
        selectedIndex > -1 ? (String)idlPaths.elementAt(selectedIndex) : null;

    if (idlPath != null) {
      state.setIdlFileName(idlPath);
    } else {
      ok = false;
      message = Messages.get(80);
    }

    // Reads the editor's text rather than the selected item, so a typed package name that is not
    // in the history is accepted.
    Object item = jComboBoxPackage.getEditor().getItem();
    String packageName = item.toString().trim();
    if (packageName != null && packageName.trim().length() > 0)
      state.setPackageName(packageName.trim());
    else {
      ok = false;
      message = Messages.get(83);
    }
    // Both checks always run. If both fail, message holds only the package error, since it is
    // assigned last.
    if (message != null)
      JOptionPane.showMessageDialog(state.getDialogParent(),
                                    message, Messages.get(37),
                                    JOptionPane.ERROR_MESSAGE, null);
    return ok;
  }

  public void activated() {
    // Appends to the combo on each call.
    loadDataModules();

    // Package names
    ProjectUtil.addClassPathText(state.getPackageName());
    // The current package is added to the history first; then the history becomes the model and
    // its first entry is selected.
    jComboBoxPackage.setModel(ProjectUtil.getClassPathHistory());
    jComboBoxPackage.setEditable(true);
    jComboBoxPackage.setSelectedIndex(0);
  }

  // browse for a data module class and add it to the combo
  private void browseForClass() {
    JBProject project = state.getProject();
    // project name up to the first dot
    String projectName = project.getDisplayName();
    // Cuts only when the dot is past index 0; for example, "Demo.jpx" gives "Demo", while ".jpx"
    // is left whole.
    int dotPos = 0;
    if ( (dotPos = projectName.indexOf('.')) > 0)
      projectName = projectName.substring(0, dotPos);
    String className = PackageBrowserTree.browseClass(project, state.getDialogParent(),
        Messages.get(1),
        projectName);
    // A cancelled browse returns null and changes nothing.
    if (className != null) {
      String shortName = stripPackage(className);
      boolean found = false;
      // Matches on the short name. An existing entry is only selected, and its stored path is
      // kept.
      for (int i = 0; i < dataModuleCombo.getItemCount(); i++)
        if ( ( (String)dataModuleCombo.getItemAt(i)).equals(shortName)) {
          found = true;
          dataModuleCombo.setSelectedIndex(i);
          break;
        }
      if (!found) {
        dataModuleCombo.addItem(shortName);
        dataModuleCombo.setSelectedItem(shortName);

        String path = "";
        // Turns the dotted class name into a relative path using the platform separator. For
        // example, "com.acme.Dm" becomes "com/acme/Dm", which is then prefixed with the project
        // source path and suffixed with ".java".
        StringTokenizer st = new StringTokenizer(className, ".");
        while (st.hasMoreElements()) {
          path += st.nextElement();
          if (st.hasMoreElements())
            path += File.separator;
        }
        path = state.getProjectSrcPath() + File.separator + path + ".java";
        state.setIdlFileName(path);
        // Appended after addItem, which keeps the new path at the same index as the new combo
        // entry.
        idlPaths.addElement(path);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Implementation ActionListener
  ////////////////////////////////////////////////////////////////////////////
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == browseButton)
      browseForClass();
  } // actionPerformed

  ////////////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  ////////////////////////////////////////////////////////////////////////////
  private void loadDataModules() {
    FindDataModules finder = new FindDataModules(null,
                                                   state.getProject());
    Vector dbClasses = new Vector();
    Vector dbNodes = new Vector();
    ArrayList decls = new ArrayList();
    finder.find(dbClasses, dbNodes, decls);
    // Fills the combo only when both vectors are non-empty and the same size, since entry i of
    // each describes the same data module.
    if (dbClasses.size() == dbNodes.size() && dbClasses.size() > 0) {
      for (int i = 0; i < dbClasses.size(); i++) {
        String qualifiedDbClass = (String)dbClasses.elementAt(i);
        String shortDbClass = stripPackage(qualifiedDbClass);
        dataModuleCombo.addItem(shortDbClass);

        JavaFileNode datasetNode = (JavaFileNode)dbNodes.elementAt(i);
        // The stored path comes from the node's file, not from the class name.
        String daPath = datasetNode.getUrl().getFileObject().getPath();
        idlPaths.addElement(daPath);
      }
      dataModuleCombo.setSelectedIndex(0);
    }
  } // loadDataModules

  // strip leading package name, if it's present
  private String stripPackage(String qualifiedClass) {
    // The trailing dot lets only a whole package prefix match. With package "com.acme",
    // "com.acme.Dm" gives "Dm" and "com.acme.sub.Dm" gives "sub.Dm", while "com.acmex.Dm" is
    // returned unchanged.
    String dbPrefix = state.getPackageName() + ".";
    String shortDbClass = qualifiedClass;
    if (qualifiedClass.startsWith(dbPrefix)) // if the package name is the prefix
      shortDbClass = qualifiedClass.substring(dbPrefix.length());
    return shortDbClass;
  } // stripPackage

  private void buildLayout() throws Exception {
    // Two rows by two columns: labels sit in column 0 with no stretch, and controls sit in column
    // 1 with weight 1 so they take the extra width.
    setLayout(new GridBagLayout());

    // Data Module & Browse button
    dataModuleLabel.setText(Messages.get(23));
    dataModuleLabel.setDisplayedMnemonic(Messages.get(24).charAt(0));
    dataModuleLabel.setLabelFor(dataModuleCombo);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);
    // Data Module label
    this.add(dataModuleLabel,
             new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    // Keep DM combo and button together
    JPanel pnlModuleAndBrowse = new JPanel(new GridBagLayout());
    // Inside the nested panel only the combo has weight, so the browse button keeps its preferred
    // width at the right of the same cell.
    pnlModuleAndBrowse.add(dataModuleCombo,
                           new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                                  GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 0, 0, 6), 0, 0));
    pnlModuleAndBrowse.add(browseButton,
                           new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 0, 0, 0), 0, 0));
    this.add(pnlModuleAndBrowse,
             new GridBagConstraints(1, 0, 1, 1, 1, 0,
                                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));
    packageLabel.setText(Messages.get(25));
    packageLabel.setDisplayedMnemonic(Messages.get(26).charAt(0));
    packageLabel.setLabelFor(jComboBoxPackage);
    this.add(packageLabel,
             new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    // Package combo
    this.add(jComboBoxPackage,
             new GridBagConstraints(1, 1, 1, 1, 1, 0,
                                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));
  } // buildLayout

  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  ////////////////////////////////////////////////////////////////////////////
  public DmAndPackage(ApplicationState state) {
    idlPaths = new Vector();
    this.state = state;
    try {
      buildLayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves state null. activated, deactivated and browsing all read state, so an instance built
   * here supports only the layout.
   */
  public DmAndPackage() {
    idlPaths = new Vector();
    try {
      buildLayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
} // class DmAndPackage
