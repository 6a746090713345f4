/*
 * Shows the single wizard page where the user picks an enterprise bean and sets the package, class
 * name, base class and three generation options for the test client. On the first activation it
 * fills the bean combo from every group file and seeds the package and class fields. After that,
 * each edit revalidates silently and turns Finish on or off. validateAndStore is the one place
 * that copies valid field values into the shared EjbTestClientState. checkPage repeats that
 * validation with error dialogs and asks before an existing output file is overwritten. Listeners
 * are attached on activation and detached on deactivation or shutdown, so they are never attached
 * twice.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

// user data page
public class EjbTestClientWizardPage1 extends BasicWizardPage
          implements ActionListener, ItemListener, DocumentListener
//=================================================================
{
   // instance vars
   private boolean updating;

   /**
    * Maps each bean name to the group file node that declares it. If two groups list the same bean
    * name, the group registered later wins, because HashMap.put overwrites.
    */
   private HashMap beanNodes;

   private JPanel panel = new JPanel();
   private JCheckBox headerCheckBox;
   private JCheckBox mainCheckBox;
   private JCheckBox loggingCheckBox;
   private JButton browseButton;
   private JTextField baseClassField;
   private JLabel baseClassLabel;
   private JTextField classField;
   private JLabel classLabel;
   private JComboBox packageCombo;
   private JLabel packageLabel;
   private JComboBox beanCombo;
   private JLabel beanLabel;

   private EjbTestClientState state;

   /**
    * Opens the class browser, seeded with the current base class text. A null or empty result, for
    * example after a cancel, leaves the field unchanged.
    */
   public void actionPerformed(ActionEvent e)
   //----------------------------------------
   {
      String orgClass = getBaseClassText();
      String baseClassSelected = PackageBrowserTree.browseClass(state.getProject(),
            Browser.getActiveBrowser(),
            ResourceLookup.getString(51),
            orgClass);
      if (baseClassSelected != null && !baseClassSelected.equals("")) {

         // The updating flag stops updateFinishEnabled from validating during the text change, so
         // validation then runs exactly once below.
         updating = true;
         baseClassField.setText(baseClassSelected);
         updating = false;

         updateFinishEnabled();
      }
   }

   /**
    * Derives the class name from the selected bean and the package through state.makeClassName,
    * and keeps only the simple-name part for the class field.
    */
   private void updateClassName()
   //----------------------------
   {
      String fullbeanname = state.makeClassName(getSelectedBeanName(), getPackageText());
      String name = ClassNameUtil.getClassName(fullbeanname);

      updating = true;
      classField.setText(name);
      updating = false;
      updateFinishEnabled();
   }

   /**
    * Fires when the bean combo selection changes, regenerating the suggested class name for the
    * new bean.
    */
   public void itemStateChanged(ItemEvent e)
   //---------------------------------------
   {
      e.getItem();
      updateClassName();
   }


   public void shutDown()
   //--------------------
   {
      // The null check makes repeated calls do nothing; the components are removed and the
      // document listeners detached only once.
      if (state != null)
      {
         state.shutDown();
         state = null;
         removeAll();
         removeListeners();
      }
   }

static Class pageClass;

public final static Icon ICON_EJB_TEST_CLIENT_WIZARD =
      Icons.getIcon(pageClass != null ? pageClass : (pageClass = loadClass("com.borland.jbuilder.wizard.ejbclient.EjbTestClientWizardPage1")),"image/EjbTestClientWizardLarge.gif");

/**
 * Turns ClassNotFoundException into NoClassDefFoundError so the static icon initializer can use
 * it.
 */
static Class loadClass(String name)
{
  try { return Class.forName(name); }
  catch(java.lang.ClassNotFoundException e) {
    throw new java.lang.NoClassDefFoundError(e.getMessage());
  }
}

/**
 * Called from the constructor after every component exists. It sets the mnemonics from the first
 * character of each label resource and loads the check boxes from the state. It then lays the
 * controls out in a grid with labels in column 0 and editors across columns 1 and 2, one per row
 * from 0 to 6.
 */
private void jbInit() throws Exception
//====================================
{
   // set title, instructions, and icons
   setPageTitle(ResourceLookup.getString(27));
   setInstructions(ResourceLookup.getString(36));
   setLargeIcon(ICON_EJB_TEST_CLIENT_WIZARD);

   setLayout(new GridBagLayout());
   beanLabel.setDisplayedMnemonic(ResourceLookup.getString(23).charAt(0));
   beanLabel.setLabelFor(beanCombo);

   packageLabel.setDisplayedMnemonic(ResourceLookup.getString(48).charAt(0));
   packageLabel.setLabelFor(packageCombo);

   classLabel.setDisplayedMnemonic(ResourceLookup.getString(25).charAt(0));
   classLabel.setLabelFor(classField);

   baseClassLabel.setDisplayedMnemonic(ResourceLookup.getString(22).charAt(0));
   baseClassLabel.setLabelFor(baseClassField);

   loggingCheckBox.setMnemonic(ResourceLookup.getString(72).charAt(0));
   mainCheckBox.setMnemonic(ResourceLookup.getString(74).charAt(0));
   headerCheckBox.setMnemonic(ResourceLookup.getString(61).charAt(0));

   // build dialog

   beanCombo.addItemListener(this);

   browseButton.addActionListener(this);
   browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

   loggingCheckBox.setSelected(state.getHasLogging());
   mainCheckBox.setSelected(state.getHasMain());
   headerCheckBox.setSelected(state.getHasHeader());

   panel.setLayout(new GridBagLayout());

   panel.add(beanLabel,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(2, 2, 4, 4), 0, 0));
   panel.add(beanCombo,
      new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 4, 2), 0, 0));

   panel.add(packageLabel,
      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 2, 4, 4), 0, 0));
   panel.add(packageCombo,
      new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 4, 2), 0, 0));

   panel.add(classLabel,
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 2, 4, 4), 0, 0));
   panel.add(classField,
      new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 4, 2), 0, 0));

   panel.add(baseClassLabel,
      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 2, 8, 4), 0, 0));

   // The base-class row splits its span: the text field takes column 1 and the browse button takes
   // column 2.
   panel.add(baseClassField,
      new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 8, 4), 0, 0));
   panel.add(browseButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 8, 2), 0, 0));

   // Each check box spans columns 0 and 1 on its own row, 4 to 6.
   panel.add(loggingCheckBox,
      new GridBagConstraints(0, 4, 2, 1, 2.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(4, 2, 0, 2), 0, 0));

   panel.add(mainCheckBox,
      new GridBagConstraints(0, 5, 2, 1, 2.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(0, 2, 0, 2), 0, 0));

   panel.add(headerCheckBox,
      new GridBagConstraints(0, 6, 2, 1, 2.0, 0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
      new Insets(0, 2, 8, 2), 0, 0));

   add(panel,
      new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
      new Insets(4, 0, 0, 0), 0, 0));
}

/**
 * An empty base class is accepted; otherwise the text must be a valid class name. A null return
 * marks the input as invalid.
 */
private String validateBaseClass(String base) {
   return  base.equals( "" ) ||
         ClassNameUtil.validClass(base) ?
         base : null;
}

/**
 * An empty package is accepted; a non-empty package must pass the same validClass check used for
 * class names, for example "com.acme.test".
 */
private String validatePackage(String pack) {
   return  (pack.length()==0  ||
            ClassNameUtil.validClass(pack)) ?
         pack : null;
}

/**
 * Rejects a qualified name as well as an invalid one: "Client" is returned as is, while
 * "pkg.Client" gives null.
 */
private String validateClassName(String name) {
   return ClassNameUtil.hasPackage(name)||
         !ClassNameUtil.validClass(name)?
         null : name;
}

/**
 * Passes the bean name through, so the null check in validateAndStore only rejects a null name.
 */
private String validateBeanName(String beanname)
//-----------------------------------------------
{
   return beanname;
}

/**
 * Checks the bean, the package, the class name and the base class in that order, and stops at the
 * first failure, whose message is the only one kept. The state is written only when all four
 * checks pass. With errMessage false, as in live edit checks, a failure is silent.
 */
private boolean validateAndStore(boolean errMessage) {
   String  errorMsg=null;
   boolean success=true;

   String beanname = validateBeanName(getSelectedBeanName());
   if (beanname == null){
      success=false;
      errorMsg= ResourceLookup.getString(69);
   }

   String packname = null;
   if (success) {
      packname=validatePackage(getPackageText());
      if( packname==null ) {
         success=false;
         errorMsg= ResourceLookup.getString(71);
      }
   }

   String classname = null;
   if (success) {
      classname=validateClassName(getClassFieldText());

      if( classname==null ) {
         success=false;
         errorMsg = ResourceLookup.getString(70);
      }
   }

   String baseclass=null;
   if (success) {
      baseclass = validateBaseClass(getBaseClassText());
      if( baseclass==null ) {
         success=false;
         errorMsg = ResourceLookup.getString(68);
      }
   }

   if (success) {
      state.setBeanName(beanname);
      state.setPackageName(packname);
      // Stores the fully qualified name, combining the package with the simple class name, while
      // the class field itself holds only the simple name.
      state.setClassName (ClassNameUtil.buildName(packname, classname));
      state.setBaseClassName(getBaseClassText());
      state.setHasLogging(loggingCheckBox.isSelected());
      state.setHasMain(mainCheckBox.isSelected());
      state.setHasHeader(headerCheckBox.isSelected());

      // add group file and ejb descriptor to state
      EJBGRPFileNode grpfn = (EJBGRPFileNode)beanNodes.get(beanname);
      state.setGroupFileNode(grpfn);
      state.setDescriptor(EjbGrpUtils.getEjbDescriptor(grpfn, beanname));
   }
   else if( errMessage && errorMsg!=null ) {
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), errorMsg, ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null );
   }

   return success;
}

private String getBaseClassText() {
   return  baseClassField.getText().trim();
}

private String getClassFieldText() {
   return classField.getText().trim();
}

private JTextComponent getPackageEditorComponent() {
   return (JTextComponent)packageCombo.getEditor().getEditorComponent();
}

/**
 * Reads the combo editor's current item rather than the selected item, so text typed but not yet
 * committed is still included.
 */
private String getPackageText() {
   return  packageCombo.getEditor().getItem().toString().trim();
}

/**
 * The page is built only after projectHasEjbsAndEjbGroups has found at least one bean, so the
 * combo normally has a selection.
 */
private String getSelectedBeanName()
//----------------------------------
{
   return beanCombo.getSelectedItem().toString();
}

/**
 * Removes exactly the two listeners added by addListeners; calling it in deactivated and shutDown
 * keeps each activation's addListeners from stacking duplicates.
 */
private void removeListeners()
//----------------------------
{
   getPackageEditorComponent().getDocument().removeDocumentListener(this);
   classField.getDocument().removeDocumentListener(this);
}

private void addListeners()
//-------------------------
{
   getPackageEditorComponent().getDocument().addDocumentListener(this);
   classField.getDocument().addDocumentListener(this);
}

/**
 * Revalidates and updates Finish unless updating is set, which happens while the code changes
 * field text itself. Because silent validation also stores into the state, every valid edit
 * updates the state at once.
 */
private void updateFinishEnabled()
//--------------------------------
{
   if (!updating) {
      boolean valid = validateAndStore(false);
      wizardHost.setFinishEnabled(valid);
   }
}

/**
 * Every document change in the package editor or the class field leads to a silent revalidation.
 */
public void changedUpdate(DocumentEvent e) {
   updateFinishEnabled();
}

public void removeUpdate(DocumentEvent e) {
   updateFinishEnabled();
}

public void insertUpdate(DocumentEvent e) {
   updateFinishEnabled();
}

/**
 * Detaches the listeners before validating, then validates with error dialogs so the user sees why
 * Finish may be disabled.
 */
public void deactivated() {
   removeListeners();
   boolean valid = validateAndStore(true);
   wizardHost.setFinishEnabled(valid);
}

/**
 * Records each bean's group in beanNodes and, when list is not null, adds the name to the combo
 * list too.
 */
private void registerBeans(String[] beans, EJBGRPFileNode grpfn, ArrayList list)
//------------------------------------------------------------------------------
{
   if (beans != null){
      for (int i = 0; i < beans.length; i++) {
         if (list != null)
            list.add(beans[i]);
         // add these to the hashmap now
         beanNodes.put(beans[i], grpfn);
      }
   }
}

/**
 * An empty class field marks the first activation, which does the full setup. Later activations
 * only reattach the listeners and revalidate.
 */
public void activated(WizardHost wizardHost)
//--------------------------------------------------------------
{
   super.activated(wizardHost);

   if (classField.getText().equals(""))  // first time
   {

      // get and set package and class name here

      try {
         // The state's default full class name seeds both the class field and the package history.
         String fullname = state.getClassName();

         // set defaults for class name and package
         classField.setText(ClassNameUtil.getClassName(fullname));

         // add more package name items to list
         ProjectUtil.addClassPathText(ClassNameUtil.getPackageName(fullname));
         packageCombo.setModel(ProjectUtil.getClassPathHistory());
         packageCombo.setEditable(true);
         // Selects the first entry of the classpath history model as the initial package.
         packageCombo.setSelectedIndex(0);

         // get beans and add them to combo
         Node[] grpfiles = EjbGrpUtils.findGroupFiles(state.getProject());
         ArrayList list = new ArrayList();
         for (int i = 0; i < grpfiles.length; i++) {
            String[] beans = EjbGrpUtils.findEnterpriseBeans((EJBGRPFileNode)grpfiles[i]);
            // register and add beans in the group file to the combo list
            registerBeans(beans, (EJBGRPFileNode)grpfiles[i], list);
         }
         beanCombo.setModel(new DefaultComboBoxModel(list.toArray()));

         // Restores a bean name already held by the state if there is one; otherwise it picks the
         // first bean found.
         String beanName = state.getBeanName();
         if (beanName != null && beanName.length() > 0)
            beanCombo.setSelectedItem(beanName);
         else
            beanCombo.setSelectedIndex(0);

         // Replaces the class name set above with the one derived from the chosen bean and
         // package.
         updateClassName();

         // The listeners are attached only after all this setup, so the setup steps cause no
         // validation; the one call below then validates the finished state.
         addListeners();

         updateFinishEnabled();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }
   else
   {
      addListeners();
      updateFinishEnabled();
   }
}

/**
 * Validates with error dialogs, then asks for confirmation if the assembled output file already
 * exists. A failed check or a refused overwrite vetoes leaving the page.
 */
public void checkPage() throws VetoException
//-----------------------------------------
{
   if (!validateAndStore(true))   // display errors
      throw new VetoException();
   Url f = state.getAssembledFileNameUrl();
   if (f.getFileObject().exists() && !confirmOverwrite(f))
      throw new VetoException();
}

/**
 * Returns true only for Yes; No or closing the dialog both count as a refusal.
 */
boolean confirmOverwrite(Url url)
//-------------------------------
{
   return JOptionPane.showConfirmDialog(wizardHost.getDialogParent(),
      Strings.format(ResourceLookup.getString(84), url.getFileObject().getAbsolutePath()),
         ResourceLookup.getString(83),
         JOptionPane.YES_NO_OPTION,
         JOptionPane.QUESTION_MESSAGE, null) == JOptionPane.YES_OPTION;
}

/**
 * Every component is created before jbInit, which configures and lays them out. The package combo
 * is a MaxWidthComboBox that receives this page, and any exception from jbInit is printed rather
 * than thrown.
 */
public EjbTestClientWizardPage1(EjbTestClientState state)
//-----------------------------------------------------------
{
   beanLabel = new JLabel(ResourceLookup.getString(20));
   beanCombo = new JComboBox();
   packageLabel = new JLabel(ResourceLookup.getString(21));
   packageCombo = new MaxWidthComboBox(this);
   classLabel = new JLabel(ResourceLookup.getString(15));
   classField = new JTextField();
   baseClassLabel = new JLabel(ResourceLookup.getString(14));
   baseClassField = new JTextField();
   browseButton = new JButton();
   loggingCheckBox = new JCheckBox(ResourceLookup.getString(18));
   mainCheckBox = new JCheckBox(ResourceLookup.getString(19));
   headerCheckBox = new JCheckBox(ResourceLookup.getString(17));

   beanNodes = new HashMap();    // map bean name to node
   updating = false;
   this.state = state;
   try {
      jbInit();
   }
   catch (Exception e) {
      e.printStackTrace();
   }
}



}
