/*
 * Wizard panel for choosing an IDL file and a package, plus a class name and an interface in class
 * mode, storing each choice in ApplicationState. Class mode is on only when the constructor
 * receives a non-null suffix. It decides whether the class name and interface rows are laid out
 * and whether interfaces are loaded. activated refills the combos from state before attaching this
 * panel as action listener, and deactivated detaches it again. Picking an IDL file clears the
 * interfaces and saves with a refresh, which reloads interfaces from state and regenerates a
 * unique class name.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.LineItem;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ClipPathRenderer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IdlAndPackage extends JPanel
   implements ActionListener {
  ApplicationState state;

  /*
   Panel Structure:

   JLabel - idlLabel
   JComboBox - idlCombo
   JButton - browseButton

   JLabel - packageLabel
   JComboBox - jComboBoxPackage

   JLabel - classNameLabel
   JTextField - classNameField

   JLabel - interfaceLabel
   JComboBox - interfaceCombo
   */

  // Idl
  JLabel idlLabel = new JLabel();
  JComboBox idlCombo = new IdlAndPackageTypeComboBox(this);
  JButton browseButton = new JButton();

  // Package
  JLabel packageLabel = new JLabel();
  protected JComboBox jComboBoxPackage =
      new IdlAndPackageNameComboBox(this);

  // Class Name
  JLabel classNameLabel = new JLabel();
  JTextField classNameField = new JTextField();

  // Interface
  JLabel interfaceLabel = new JLabel();
  JComboBox interfaceCombo =
      new IdlAndPackageComboBox(this);

  // Flags
  boolean classMode = false;

  // Class name suffix, non-null in class mode
  String nameSuffix;

  /**
   * Checks each field separately and stores only non-empty values, trimmed. Any missing field
   * makes the result false, while the other valid fields are still stored, and the refresh runs
   * whatever the result.
   */
  boolean save(boolean refreshInterfaceList) {
    boolean ok = true;
    String idl = (String)idlCombo.getSelectedItem();
    if (idl != null && idl.trim().length() > 0)
      state.setIdlFileName(idl.trim());
    else
      ok = false;
    Object item = jComboBoxPackage.getEditor().getItem();
    String packageName = item.toString().trim();
    if (packageName != null && packageName.trim().length() > 0)
      state.setPackageName(packageName.trim());
    else
      ok = false;
    // Class name and interface are checked only in class mode; otherwise a blank class field does
    // not affect the result.
    if (classMode) {
      String className = classNameField.getText();
      if (className != null && className.trim().length() > 0)
        state.setClassName(className.trim());
      else
        ok = false;
      // The selected interface must be a LineItem and is stored through its toString.
      LineItem interfaceLine = (LineItem)interfaceCombo.getSelectedItem();
      if (interfaceLine != null) {
        String interfaceLineStr = interfaceLine.toString();
        state.setInterfaceName(interfaceLineStr);
      } else
        ok = false;
    }
    // reload the interface list if requested
    if (refreshInterfaceList)
      loadInterfaces();
    return ok;
  }

  /**
   * Nulls the fields, so no other method may run on the panel afterwards.
   */
  public void shutDown()
  {
    state = null;

    idlLabel = null;

    // replace the custom renderer with the default one
    idlCombo.setRenderer(new DefaultListCellRenderer());
    idlCombo.removeAll();
    idlCombo = null;
    browseButton = null;

    packageLabel = null;
    jComboBoxPackage = null;

    classNameLabel = null;
    classNameField = null;

    interfaceLabel = null;

    interfaceCombo.removeAll();
    interfaceCombo = null;
    this.removeAll();
  }

  public boolean deactivated(boolean save) {
    // Detached first, even when not saving, so item changes made by the next activated do not
    // trigger saves and that call registers each listener only once.
    idlCombo.removeActionListener(this);
    interfaceCombo.removeActionListener(this);

    // Leaving without saving always succeeds.
    if (!save)
      return true;

    if (save(false))
      return true;

    // The message is picked from state, not from the fields. save leaves a state value unchanged
    // when its field is empty, so a value stored earlier hides that field's problem and the check
    // moves on to the next field. When all four values are set, the last, general message is used.
    String message = null;
    if (state.getIdlFileName() == null)
      message = Messages.get(80);
    else if (state.getPackageName() == null)
      message = Messages.get(83);
    else if (state.getClassName() == null)
      message = Messages.get(79);
    else if (state.getInterfaceName() == null)
      message = Messages.get(82);
    else
      message = Messages.get(81);

    // Show error message
    JOptionPane.showMessageDialog(state.getDialogParent(),
                                  message, Messages.get(37),
                                  JOptionPane.ERROR_MESSAGE, null);
    return false;
  }

  public void activated() {
    if (state != null) {
      // Remove old idl entries
      if (idlCombo.getItemCount() > 0) {
        // Clears the selection before emptying the combo.
        idlCombo.setSelectedIndex( -1);
        idlCombo.removeAllItems();
      }

      // Load the idl files
      Vector children = state.getIdlChildren();
      // Children are added as given; the selection below relies on the stored idl name equalling
      // one of them.
      for (int i = 0; i < children.size(); i++)
        idlCombo.addItem(children.elementAt(i));

      // Get the last idl file name in case we returned here.
      String idl = state.getIdlFileName();
      // Selection order: the stored idl name first; otherwise no selection with interfaces cleared
      // in class mode; otherwise the first child, if any.
      if (idl != null)
        idlCombo.setSelectedItem(idl);
      else if (classMode) {
        idlCombo.setSelectedIndex( -1);
        clearInterfaces();
      } else if (children.size() > 0)
        idlCombo.setSelectedIndex(0);

      // Package names
      String packageName = state.getPackageName();
      // The package history is reset only when state already has a package; otherwise the combo
      // keeps its current model.
      if (packageName != null) {
        ProjectUtil.addClassPathText(packageName);
        jComboBoxPackage.setModel(ProjectUtil.getClassPathHistory());
        jComboBoxPackage.setEditable(true);
        jComboBoxPackage.setSelectedIndex(0);
      }

      // Runs before the listeners are attached, so the class name is filled in without triggering
      // a save.
      updateClassName();

      // Add listener after initial select to ensure
      // only set once
      idlCombo.addActionListener(this);
      interfaceCombo.addActionListener(this);
    }
  } // activated

  // browse for an idl file and add it to the combo
  private void browseIdl() {
    String lastIdl = (String)idlCombo.getSelectedItem();

    // The chooser opens at the output source path and accepts one file.
    File baseDir = new File(state.getOutputSrcPath());
    UrlChooser chooser = new UrlChooser(this, new Url(baseDir));
    chooser.setMultiSelectionEnabled(false);

    // Create idl file filter
    UrlFilter[] filters = FileType.getUrlFilters(true, false);
    // Keeps only the filters whose description contains the lowercase text "idl".
    for (int i = 0; i < filters.length; i++)
      if (filters[i].getDescription().indexOf("idl") > -1)
          chooser.addUrlFilter(filters[i]);

    chooser.setTitle(Messages.get(38));
    chooser.setVisible(true);
    Url u = chooser.getUrl();
    // Nothing changes on cancel or when the chosen file does not exist.
    if (u == null)
      return;

    File file = u.getFileObject();
    if (!VFS.exists(u))
      return;

    String idlFileName = file.getPath();
    Node n = state.getProject().findNode(u);
    // A file with the "idl" extension that the project does not know yet is fetched through
    // getNode and parented to the project. Any other unknown file stays null and is rejected
    // below.
    if (n == null && u.getFileExtension().equals("idl")) {
      n = state.getProject().getNode(u);
      n.setParent(state.getProject());
    }

    // Just check idl file on valid node
    String message = null;
    // Only an IDLFileNode that ApplicationState reports as processed is accepted. Otherwise an
    // error is shown and state is left unchanged.
    if (n == null || ! (n instanceof IDLFileNode))
      message = Messages.get(90);
    else if (!ApplicationState.isIdlNodeProcessed( (IDLFileNode)n))
      message = Messages.get(89);

    if (message != null) {
      JOptionPane.showMessageDialog(state.getDialogParent(),
                                    message, Messages.get(37),
                                    JOptionPane.ERROR_MESSAGE, null);
      return;
    }
    // We have a valid selected idl
    state.setIdlFileName(idlFileName);

    // Is it already in the combo?
    int size = idlCombo.getItemCount();
    boolean found = false;
    // Paths are compared ignoring case, so a path that differs from an entry only in case is not
    // added again.
    for (int i = 0; i < size; i++)
      if ( ( (String)idlCombo.getItemAt(i)).
          equalsIgnoreCase(idlFileName)) {
        found = true;
        break;
      }
    if (!found)
      idlCombo.addItem(idlFileName);

    // Select the new file unless it is already selected
    if (lastIdl == null || !lastIdl.equalsIgnoreCase(idlFileName))
      idlCombo.setSelectedItem(idlFileName);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Implementation ActionListener
  ////////////////////////////////////////////////////////////////////////////
  public void actionPerformed(ActionEvent evt) {
    // Combo events reach this method only between activated and deactivated, the only window in
    // which this panel is registered on the combos.
    Object source = evt.getSource();
    if (source == browseButton)
      browseIdl();
    else if (source == idlCombo) {
      // A new idl selection drops the old interfaces and then saves with a refresh, which loads
      // the interfaces for the newly stored file.
      clearInterfaces();
      save(true);
    }
    else if (source == interfaceCombo)
      updateClassName();
  } // actionPerformed

  // Load the interfaces of the selected idl file
  void loadInterfaces() {
    // Only look for interfaces if in class mode
    if (classMode && state.getIdlFileName() != null) {
      clearInterfaces();
      Vector interfaces = state.getInterfaceList();
      // A null list clears the stored idl name, so a later deactivated reports the idl message.
      if (interfaces == null)
        state.setIdlFileName(null);
      else {
        for (int i = 0; i < interfaces.size(); i++)
          interfaceCombo.addItem(interfaces.elementAt(i));

        // Pre-select the first entry
        if (interfaces.size() > 0)
          interfaceCombo.setSelectedIndex(0);
        // Regenerates the class name from the preselected interface, or from the default name when
        // the list is empty.
        updateClassName();
      }
    }
  }

  void clearInterfaces() {
    // Remove old interface entries from the combo
    if (interfaceCombo.getItemCount() > 0) {
      // The selection is cleared before removal, and updateUI then refreshes the panel.
      interfaceCombo.setSelectedIndex( -1);
      interfaceCombo.removeAllItems();
      updateUI();
    }
  }

  // Generate a unique class name from the selected interface
  void updateClassName()
  {
    // For example, a selected interface "Bank.Account" with suffix "Impl" gives "AccountImpl". The
    // number getUniqueFileNameID returns for that name with ".java" in the output source path is
    // then appended. With no selection, the default class name is the base.
    String className = ApplicationState.defaultClassName;
    // Check if the combo has a selected interface
    if (interfaceCombo.getSelectedIndex() >= 0) {
      className = interfaceCombo.getSelectedItem().
                  toString();
      int classDotIndex = className.lastIndexOf('.');
      // Requires the dot past index 0, so a name such as ".Foo" is kept whole.
      if (classDotIndex > 0)
        className = className.substring(classDotIndex + 1);
    }

    className += nameSuffix;

    // Ensure class name is unique
    JBProject project = state.getProject();
    String sourcePath = state.getOutputSrcPath();
    int idMod = ProjectUtil.getUniqueFileNameID(project, sourcePath,
        className, ".java");
    className += idMod;
    classNameField.setText(className);
  }

  private void initComponents() throws Exception {
    // Rows 0 and 1 always hold the idl and package controls. Rows 2 and 3, for class name and
    // interface, are added only in class mode, so classMode must be set before this runs.
    setLayout(new GridBagLayout());

    // Idl
    idlLabel.setText(Messages.get(48));
    idlLabel.setDisplayedMnemonic(Messages.get(49).charAt(0));
    idlLabel.setLabelFor(idlCombo);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);

    // Path renderer for long file names
    idlCombo.setRenderer(new ClipPathRenderer());

    this.add(idlLabel,
             new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    JPanel pnlModuleAndBrowse = new JPanel(new GridBagLayout());
    pnlModuleAndBrowse.add(idlCombo,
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

    // Package
    packageLabel.setText(Messages.get(100));
    packageLabel.setDisplayedMnemonic(Messages.get(26).charAt(0));
    packageLabel.setLabelFor(jComboBoxPackage);
    this.add(packageLabel,
             new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(2, 2, 4, 6), 0, 0));
    this.add(jComboBoxPackage,
             new GridBagConstraints(1, 1, 1, 1, 1, 0,
                                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(2, 2, 4, 2), 0, 0));

    // Class Name & Interface
    if (classMode) {
      classNameLabel.setText(Messages.get(8));
      classNameLabel.setDisplayedMnemonic(Messages.get(9).charAt(0));
      classNameLabel.setLabelFor(classNameField);
      this.add(classNameLabel,
               new GridBagConstraints(0, 2, 1, 1, 0, 0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(2, 2, 4, 6), 0, 0));
      this.add(classNameField,
               new GridBagConstraints(1, 2, 1, 1, 1, 0,
                                      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                      new Insets(2, 2, 4, 2), 0, 0));

      interfaceLabel.setText(Messages.get(74));
      interfaceLabel.setDisplayedMnemonic(Messages.get(75).charAt(0));
      interfaceLabel.setLabelFor(interfaceCombo);
      this.add(interfaceLabel,
               new GridBagConstraints(0, 3, 1, 1, 0, 0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(2, 2, 4, 6), 0, 0));
      this.add(interfaceCombo,
               new GridBagConstraints(1, 3, 1, 1, 1, 0,
                                      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                      new Insets(2, 2, 4, 2), 0, 0));
    }

  } // initComponents()

  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////////
  // supply a non-null class name suffix to toggle class mode
  public IdlAndPackage(ApplicationState state, String classNameSuffix) {
    this.state = state;
    this.nameSuffix = classNameSuffix;
    // Set before initComponents, which lays out the class rows only when the suffix is non-null.
    classMode = this.nameSuffix != null;
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // IdlAndPackage

  /**
   * Leaves nameSuffix null, so class mode stays off.
   */
  public IdlAndPackage(ApplicationState state) {
    this.state = state;
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // IdlAndPackage

  /**
   * Leaves state null, so activated does nothing because it checks state first.
   */
  public IdlAndPackage() {
    /* No state */
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // IdlAndPackage


}
