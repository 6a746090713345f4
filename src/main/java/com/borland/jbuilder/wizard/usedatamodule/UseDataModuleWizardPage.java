/*
 * Lets the user pick a data module class and adds it as a subcomponent of the component being
 * designed. The constructor builds a FindDataModules from the active node and project, then jbInit
 * fills the class combo and proposes a component name. Whenever the class changes, through the
 * combo, the browse popup or the text field, a fresh unique component name is suggested.
 * addDataModuleComponent validates the inputs, adds the subcomponent, and sets its initializer
 * according to the selected radio button, then commits the source. dispose shuts the finder down
 * and detaches the listeners that jbInit attached.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.dm.DmDesignerModel;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Implements the initial wizard page to select a DataModule class to reference.
 * Also shows radio buttons to select how to access the data module.
 */
class UseDataModuleWizardPage extends BasicWizardPage implements ItemListener, ActionListener {
  /**
   * Host whose browser supplies the active node and is the parent of the package popup.
   */
  WizardHost wizardHost;

  JRadioButton moduleFieldRadio = new JRadioButton();
  ButtonGroup radioGroup = new ButtonGroup();
  JRadioButton staticAccessRadio = new JRadioButton();
  JRadioButton newInstanceRadio = new JRadioButton();

  JLabel nameLabel = new JLabel();
  JTextField nameField = new JTextField();

  JButton browseButton = new JButton();
  DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
  JComboBox classCombo = new JComboBox();
  JTextField classNameField = new JTextField();

  GridBagLayout topLayout = new GridBagLayout(), centerLayout = new GridBagLayout();

  JPanel centerPanel = new JPanel();
  JPanel topPanel = new JPanel();
  BorderLayout mainLayout = new BorderLayout();
  /**
   * Shared by most methods for the component source, extension stripping and class lookup; dispose
   * sets it to null, so no method may run after dispose.
   */
  FindDataModules dataModuleFinder;
  /**
   * Found JotClass objects; updateForSelectedClass reads them by the combo's selected index.
   * findDataModuleClasses replaces the list on each call.
   */
  ArrayList foundClasses;
  Node activeNode;
  JBProject project;
  public static final Icon ICON_USEDATAMODULEWIZARD = Icons.getIcon(UseDataModuleWizardPage.class, "UseDataModuleWizardLarge.gif");

  /**
   * Builds a name from the class field, or the default text if that is empty: it strips the
   * extension, keeps only the part after the last '.', '\\' or '/', lowercases the first letter,
   * then adds a number. For example "com.acme.EmployeeData" gives "employeeData1", or
   * "employeeData2" if the first is taken. With no component source no number is added, and the
   * bare name remains if numbers 1 to 9998 are all taken.
   */
  private String defaultComponentName() {
    String value = classNameField.getText();
    if (value == null || value.length() == 0) {
      value = UseDataModuleText.getString(10);
    }

    value = dataModuleFinder.stripExtension(value);
    int tmp = value.lastIndexOf('.');
    if (tmp >= 0) {
      value = value.substring(tmp + 1);
    }
    tmp = value.lastIndexOf('\\');
    if (tmp >= 0) {
      value = value.substring(tmp + 1);
    }
    tmp = value.lastIndexOf('/');
    if (tmp >= 0) {
      value = value.substring(tmp + 1);
    }

    value = decapitalize(value);

    CmtComponentSource owner = dataModuleFinder.getComponentSource();
    if (owner == null) {
      return value;
    }
    // Append the first number that gives a name not yet in use.
    for (int i = 1; i < 9999; i++) {
      String candidate = value + Integer.toString(i);
      CmtSubcomponent child = owner.getSubcomponent(candidate);
      if (child == null) {
        value = candidate;
        break;
      }
    }

    return value;
  }

  private void updateComponentName() {
    String name = defaultComponentName();
    nameField.setText(name);
  }

  /**
   * The combo stays hidden unless at least one data module is found.
   */
  private void findDataModuleClasses() {

    classCombo.setVisible(false);
    Vector foundDataModules = new Vector();
    foundClasses = new ArrayList();
    // The second Vector result is not kept.
    dataModuleFinder.find(foundDataModules, new Vector(), foundClasses);

    if (foundDataModules.size() > 0) {
      for (int iFound = 0; iFound < foundDataModules.size(); iFound++) {
        comboModel.addElement((String) foundDataModules.elementAt(iFound));
      }
      classCombo.setVisible(true);
      // The first found class pre-fills the class field and the component name.
      String className = ((JotClass)foundClasses.get(0)).getName();
      classNameField.setText(shortClassName(className));
      updateComponentName();
    }
  }

  /**
   * Drops the package only when it equals the owner file's package. With the owner in "com.acme",
   * "com.acme.Emp" becomes "Emp" but "org.x.Emp" is unchanged; a name whose only dot comes first
   * is left as it is.
   */
  private String shortClassName(String name) {
    CmtComponent owner = dataModuleFinder.getComponentSource();
    if (owner == null) {
      return name;
    }
    int tmp = name.lastIndexOf('.');
    if (tmp > 0) {
      String pkg = owner.getFile().getPackage();
      String myPkg = name.substring(0, tmp);
      if (pkg != null && pkg.equals(myPkg)) {
        name = name.substring(tmp + 1);
      }
    }
    return name;
  }

  /**
   * Lowercases only the first character, and only when it is uppercase; an empty string is
   * returned unchanged.
   */
  private String decapitalize(String value) {
    if (value.length() > 0 && Character.isUpperCase(value.charAt(0))) {
      value = value.substring(0, 1).toLowerCase() + value.substring(1);
    }
    return value;
  }

  /**
   * Adds the selected data module class as a subcomponent of the active
   * component source, using the chosen way of obtaining the instance.
   */
  void addDataModuleComponent() throws IllegalArgumentException {
    // 1) Get the datamodule classname, validate that the name is entered.
    String className = dataModuleFinder.stripExtension(classNameField.getText());

    // showErrorAndThrow always throws, so each failed check ends the method and later steps can
    // rely on the values checked above.
    if (className == null || className.length() == 0) {
      showErrorAndThrow(UseDataModuleText.getString(14));
    }

    // 2) Get the component name, validate against an empty name and names already in use.
    String componentName = nameField.getText();
    if (componentName == null || componentName.length() == 0) {
      // A blank name falls back to the generated default, which is then checked for clashes like a
      // typed name.
      componentName = defaultComponentName();
    }
    componentName = decapitalize(componentName);

    CmtComponentSource componentSource = dataModuleFinder.getComponentSource();

    if (componentSource == null) {
      showErrorAndThrow(UseDataModuleText.getString(5));
    }

    if (componentSource.getSubcomponent(componentName) != null) {
      showErrorAndThrow(UseDataModuleText.getString(17));
    }

    // 3) Validate, find the datamodule by classname.
    JotClass dataModuleClass = dataModuleFinder.getClassExtended(className);

    if (dataModuleClass == null) {
      showErrorAndThrow(UseDataModuleText.getString(0));
    }

    nonPublicClass:
    {
      // The class found by name is replaced with the one DmDesignerModel resolves for the
      // project's components. A null result reports message 15 with the typed class name.
      dataModuleClass = DmDesignerModel.getDataModuleJotClass(dataModuleClass.getName(), project.getComponents(), dataModuleFinder.getComponentSource(), true);
      if (dataModuleClass == null) {
        showErrorAndThrow(Strings.format(UseDataModuleText.getString(15), new Object[]{className}));
      }
    }
    // 3.5) if target is the source of this datamodule class.
    if (dataModuleFinder.isSameClassAsNode(dataModuleClass)) {
      showErrorAndThrow(UseDataModuleText.getString(2));
    }

    // 4) Add the component to the designer.
    JbComponent cmtComponent = (JbComponent) componentSource;
    className = dataModuleClass.getName();

    // 5) Setup the setModule()
    if (moduleFieldRadio.isSelected()) {
      // setModule is generated only if the component lacks one. For "com.acme.Emp" and "emp" it
      // becomes public void setModule(Emp emp) with this.emp = emp plus the init call, and the
      // method is registered as the owner setter.
      CmtMethodSource cmtMethod = cmtComponent.getMethod("setModule");
      if (cmtMethod == null) {
        cmtMethod = cmtComponent.addMethod("void", "setModule");
        JotMethodSource method = (JotMethodSource) cmtMethod.getJotMethod();
        method.setModifiers(Modifier.PUBLIC);
        String dataModuleClassname = className.substring(className.lastIndexOf('.') + 1);
        method.setParameterText(dataModuleClassname + " " + componentName);

        JotCodeBlock cb = method.getCodeBlock();
        cb.addAssignment(null, false, "this." + componentName, componentName);
        JbComponent.addInitCall(cb);
        cmtComponent.setJbOwner(className, cmtMethod, null);
      }
    }

    CmtSubcomponent cmtsub = cmtComponent.addSubcomponent(className, componentName, Modifier.PUBLIC, true);
    if (cmtsub == null) {
      showErrorAndThrow(UseDataModuleText.getString(3));
    }
    // If the class has no static getDataModule and module-field mode is off, the new-instance
    // radio is forced on, so static access falls back to "new X()".
    JotMethod[] getDataModuleMethods = dataModuleClass.getMethods("getDataModule");
    boolean hasStaticGetDataModule = false;
    for (int i = 0; i < getDataModuleMethods.length; i++) {
      if ((getDataModuleMethods[i].getModifiers() & Modifier.STATIC) != 0) {
        hasStaticGetDataModule = true;
        break;
      }
    }
    if (!hasStaticGetDataModule && !moduleFieldRadio.isSelected()) {
      newInstanceRadio.setSelected(true);
    }

    // New instance gives "new com.acme.Emp()" and static access gives
    // "com.acme.Emp.getDataModule()". Module-field mode leaves it null, so no assignment is made
    // and setModule supplies the value.
    String initializer = null;
    if (newInstanceRadio.isSelected()) {
      initializer = new StringBuffer("new ").append(className).append("()").toString();
    } else if (staticAccessRadio.isSelected()) {
      initializer = className + ".getDataModule()";
    }

    // Any existing initializer is cleared before the assignment is set. The source is committed
    // before the node is added to the designer.
    cmtsub.setInitializer(null);
    if (initializer != null) {
      cmtsub.setAssignment(initializer);
    }
    componentSource.commit(true);

    DesignerViewer.addNode(cmtsub);

    // For a class outside the source's package, the class file's node is requested from the
    // project.
    if (!dataModuleFinder.samePackageAsSource(dataModuleClass)) {
      project.getNode(dataModuleClass.getFile().getUrl());
    }
  }

  /**
   * Shows a modal error over the active browser, then throws the same message so the caller's
   * operation stops.
   */
  private void showErrorAndThrow(String errMsg) throws IllegalArgumentException {
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), errMsg, UseDataModuleText.getString(4), JOptionPane.ERROR_MESSAGE);
    throw new IllegalArgumentException(errMsg);
  }

  /**
   * Compares the location as a Url against each entry of the full class path. When no entry
   * matches it only asks the components for their packages. Any Throwable is printed, not
   * propagated.
   */
  private void verifyInClassPath(String sourceLocation) {
    try {
      // Check whether the source location is one of the project's class path entries.
      Url classPath[] = project.getPaths().getFullClassPath();
      Url source = new Url(sourceLocation);
      boolean foundInClassPath = false;
      for (int i = 0; i < classPath.length; i++) {
        if (classPath[i].equals(source)) {
          foundInClassPath = true;
          break;
        }
      }

      if (!foundInClassPath) {
        project.getComponents().getPackages();
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Walks up the parent chain and returns the first Frame, or null if this page is not inside one.
   */
  private Frame getParentFrame() {
    Component start = this;
    Frame result = null;
    for (Component component = start; component != null; component = component.getParent()) {
      if (component instanceof Frame) {
        result = (Frame) component;
        break;
      }
    }
    return result;
  }

  void onPageShown(boolean forward) {
  }

  /**
   * Before the combo has a selection its index is -1, so the first found class is used. An
   * interface forces module-field mode and disables the other two choices, since neither new nor a
   * static getDataModule call applies to it.
   */
  private void updateForSelectedClass() {
    int selectedIndex = classCombo.getSelectedIndex();
    if (selectedIndex < 0 && foundClasses != null && foundClasses.size() > 0) {
      selectedIndex = 0;      // Happens very early on before this page is shown.
    }
    if (selectedIndex >= 0) {
      JotClass jc = (JotClass) foundClasses.get(selectedIndex);
      classNameField.setText(shortClassName(jc.getName()));

      updateComponentName();

      if (jc.isInterface()) {
        moduleFieldRadio.setSelected(true);
        newInstanceRadio.setEnabled(false);
        staticAccessRadio.setEnabled(false);
      } else {
        newInstanceRadio.setEnabled(true);
        staticAccessRadio.setEnabled(true);
      }
    }
  }

  /**
   * Only combo changes are acted on; radio events reach this method but trigger nothing.
   */
  public void itemStateChanged(ItemEvent e) {
    ItemSelectable iSelect = e.getItemSelectable();

    if (classCombo == iSelect) {
      updateForSelectedClass();
    } else if (newInstanceRadio == iSelect ||
               moduleFieldRadio == iSelect) {
    }
  }

  /**
   * Joins the path components after the root with dots; [root, com, acme, Emp] gives
   * "com.acme.Emp". Nothing changes on cancel, on a path with only the root, or when the selection
   * is not a leaf. The full name is set without shortening.
   */
  private void browseForClass() {
    PackagePopup packagePopUp = new PackagePopup(wizardHost.getBrowser(), UseDataModuleText.getString(1), project);
    packagePopUp.show();
    TreePath tpClass = packagePopUp.getResult();
    Object[] path = null;
    if (tpClass != null) {
      path = tpClass.getPath();
    }
    // First object in path is the root. Need one more before the class name.
    if (path == null || path.length < 2 || !((TreeNode) tpClass.getLastPathComponent()).isLeaf()) {
      return;
    }
    String className = path[1].toString();
    for (int iPath = 2; iPath < path.length; iPath++) {
      className += ("." + path[iPath].toString());
    }
    if (className != null && className.length() > 0) {
      classNameField.setText(className);
      updateComponentName();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == browseButton) {
      // The button stays disabled while the popup is open and is re-enabled afterwards.
      browseButton.setEnabled(false);
      browseForClass();
      browseButton.setEnabled(true);
    }
  }

  /**
   * Safe to call more than once: the finder and the list are checked for null before release.
   */
  public void dispose() {
    if (foundClasses != null) {
      foundClasses.clear();
    }
    if (dataModuleFinder != null) {
      dataModuleFinder.shutDown();
      dataModuleFinder = null;
    }

    browseButton.removeActionListener(this);
    newInstanceRadio.removeItemListener(this);
    moduleFieldRadio.removeItemListener(this);
    staticAccessRadio.removeItemListener(this);
    classCombo.removeItemListener(this);
    removeAll();

    activeNode = null;
    project = null;
  }

  /**
   * Listeners are attached to the radios before static access is selected as the default. The
   * combo is filled before its listener is added, so filling triggers no updates, and
   * updateForSelectedClass is then called once explicitly.
   */
  private void jbInit() throws Exception {
    classCombo.setModel(comboModel);
    topPanel.setLayout(topLayout);
    topPanel.setBorder(new TitledBorder(UseDataModuleText.getString(9)));
    centerPanel.setLayout(centerLayout);
    centerPanel.setBorder(new TitledBorder(UseDataModuleText.getString(13)));
    browseButton.setText("...");
    newInstanceRadio.setText(UseDataModuleText.getString(6));
    radioGroup.add(moduleFieldRadio);
    radioGroup.add(staticAccessRadio);
    moduleFieldRadio.setText(UseDataModuleText.getString(7));
    staticAccessRadio.setText(UseDataModuleText.getString(8));
    radioGroup.add(newInstanceRadio);
    nameLabel.setText(UseDataModuleText.getString(11));
    setLayout(mainLayout);
    add(topPanel, BorderLayout.NORTH);
    topPanel.add(classNameField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 2, 0), 0, 0));
    topPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
    topPanel.add(classCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 4, 0), 0, 0));
    add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    centerPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 1, 2, 4), 0, 0));
    centerPanel.add(newInstanceRadio, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 128, 0));
    centerPanel.add(staticAccessRadio, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 128, 0));
    centerPanel.add(moduleFieldRadio, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 128, 0));

    browseButton.addActionListener(this);
    newInstanceRadio.addItemListener(this);
    moduleFieldRadio.addItemListener(this);
    staticAccessRadio.addItemListener(this);
    staticAccessRadio.setSelected(true);
    findDataModuleClasses();
    classCombo.addItemListener(this);
    updateForSelectedClass();

  }

  public void checkPage() throws VetoException {
    super.checkPage();
  }

  /**
   * The finder must exist before jbInit, which searches with it. If jbInit fails, the exception is
   * only printed and the page may be left partly built.
   */
  public UseDataModuleWizardPage(WizardHost host, JBProject proj) {
    this.wizardHost = host;
    setPageTitle(UseDataModuleText.getString(20));

    setInstructions(UseDataModuleText.getString(12));

    setLargeIcon(this.ICON_USEDATAMODULEWIZARD);
    activeNode = wizardHost.getBrowser().getActiveNode();

    project = proj;
    dataModuleFinder = new FindDataModules(activeNode, project);

    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
