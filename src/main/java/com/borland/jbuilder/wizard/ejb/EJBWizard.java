/*
 * Wizard that creates Enterprise JavaBean source. An options panel picks a stateless or stateful
 * session bean, or a bean-managed or container-managed entity bean, and records the choice in a
 * shared EJBInterfaceOptions object. On Finish, the instance generateBean copies the interfaces
 * page's names and a primary key description into those options. It then hands off to the static
 * generateBean, which also works without the UI. That method writes the bean class through the
 * project's Jot source model, plus, for entity beans, a primary key class and an optional abstract
 * base class and subclass. It then opens the bean, collects its exposed methods for the interfaces
 * and writes the deployment descriptor. Every generated file follows the same order: create the
 * node, load its buffer, get the Jot source file, add declarations, optionally add header
 * comments, then commit and release.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.DeltaIcon;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;
import com.borland.jbuilder.wizard.jbx.BeanGenerator;
import com.borland.jbuilder.wizard.jbx.BeanOptions;
import com.borland.jbuilder.wizard.method.MethodWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EJBWizard extends BasicClassWizard implements ItemListener, BeanGenerator {
   /**
    * Class used to look up the icon images; the icon initializers below fill it lazily through
    * loadClass and then reuse it.
    */
   static Class ownerClass;
   /**
    * Page for choosing the group node; generateBean passes its node into the interface options.
    */
   EjbGroupPage                 groupPage;
   /**
    * Assigned only in createOptionsPanel; its home, remote and JNDI fields are read when the beans
    * are generated.
    */
   EJBInterfacesPage            interfacesPage;
   // initially null--determined and set in initializeOptions()
   private EJBInterfaceOptions  interfaceOptions;

   /**
    * generateBean and validateOptions read this text as the entity bean's primary key class; it is
    * enabled only while an entity radio button is selected.
    */
   JTextField          superclassField;
   JLabel              superclassLabel;

   /**
    * Passed to generation as singleInThread; it is enabled only for stateful session beans and is
    * cleared when an entity bean is chosen.
    */
   JCheckBox           beansOnlyCheck;

   /**
    * Choosing CMP sets persistence type 1 and choosing BMP sets 0; the BMP value decides whether a
    * finder method is generated.
    */
   JRadioButton        cmpRadio;
   JRadioButton        bmpRadio;

   /**
    * Session bean choices; they share one ButtonGroup with the entity radio buttons, so only one
    * bean kind is selected at a time.
    */
   JRadioButton        statelessRadio;
   JRadioButton        statefulRadio;

   /**
    * Menu action built in the static block and registered with the wizard manager in initOpenTool.
    */
   private static WizardAction wizardAction;
   /**
    * Large icon, shown by createPage through a DeltaIcon.
    */
   public static final Icon ICON_EJBWIZARDLARGE = Icons.getIcon(ownerClass == null ? (ownerClass = loadClass("com.borland.jbuilder.wizard.ejb.EJBWizard")) : ownerClass, "EJBWizardLarge.gif");

   /**
    * Declared before the static block, so it is already loaded when the block builds the wizard
    * action, because Java runs static initializers in source order.
    */
   public static final Icon ICON_EJBWIZARD = Icons.getIcon(ownerClass == null ? (ownerClass = loadClass("com.borland.jbuilder.wizard.ejb.EJBWizard")) : ownerClass, "EnterpriseJavaBeanWizard.gif");

   /**
    * Set by initOpenTool after probing for the EJB classes; false until then.
    */
   private static boolean ejbAvailable = false;
   /**
    * Decides whether header comments are added to each generated file; the instance generateBean
    * reads it.
    */
   static final GlobalBooleanProperty generateHeadersProperty;
   /**
    * Persisted list of entries returned by getSuperclassList and extended by
    * addSuperclassListItem.
    */
   private static final GlobalArrayProperty superclassHistoryProperty = new GlobalArrayProperty("wizards.ejb", "superclass_history");

   static {
      generateHeadersProperty = new GlobalBooleanProperty("wizards.ebj", "generateHeaders");
      // Builds the menu action from localized strings; the mnemonic is the first character of its
      // resource string.
      wizardAction = new EJBWizardAction(StringResources.getString(20),
                                         StringResources.getString(24).charAt(0),
                                         StringResources.getString(22),
                                         BrowserIcons.ICON_BLANK,
                                         ICON_EJBWIZARD,
                                         true, StringResources.getString(28));
   }

   /**
    * Checks if ejb classes are available in classpath
    * @return true if available, false otherwise
    */
   static boolean isEjbAvailable() {
      // Reflects the probe in initOpenTool, so it reads false if called before that method runs.
      return ejbAvailable;
   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
         // Turns the checked exception into an error, so the method can be called from static
         // field initializers, which cannot throw checked exceptions.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   /**
    * Reacts only to selection events. The matching deselection of the previously chosen radio
    * button is ignored, so each change updates the options once.
    */
   public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
         Object source = e.getSource();

         if (source == statelessRadio || source == statefulRadio) {
            // Only stateful beans may use the check box; the key class controls belong to entity
            // beans and are disabled.
            beansOnlyCheck.setEnabled(source == statefulRadio);
            superclassLabel.setEnabled(false);
            superclassField.setEnabled(false);

            // bean type 1: session bean
            interfaceOptions.setBeanType(1);
            interfaceOptions.setStateManagementType(statefulRadio.isSelected() ? "Stateful" : "Stateless");
         }
         else
         if (source == bmpRadio || source == cmpRadio) {
            // The check box is cleared before it is disabled, so an earlier stateful choice does
            // not carry into entity generation as singleInThread.
            beansOnlyCheck.setSelected(false);
            beansOnlyCheck.setEnabled(false);
            superclassLabel.setEnabled(true);
            superclassField.setEnabled(true);

            // bean type 0: entity bean
            interfaceOptions.setBeanType(0);
            // BMP maps to 0 and CMP to 1; the static generateBean treats 0 as needing
            // ejbFindByPrimaryKey.
            interfaceOptions.setPersistenceType(bmpRadio.isSelected() ? 0 : 1);
         }
      }
   }

   /**
    * Writes a Serializable key class with one public field per key, a no-argument constructor and
    * a field-setting constructor, equals and hashCode. It returns without writing when the
    * description or its class name is null, when the Jot packages already know the class, or when
    * its file exists, so an existing key class is reused. Any failure is printed and swallowed.
    */
   private static void generatePrimaryKeyClass(JBProject project, PrimaryKeyDesc keyDesc,
                                               boolean generateHeaders) {
      try {
         if (keyDesc == null || keyDesc.getClassName() == null)
            return;

         JotPackages jotPackages = project.getJotPackages();

         String key = keyDesc.getPrimaryKeyClassName();
         String className = JotNames.getShortClassName(key);
         String packageName = JotNames.getPackageFromFullClassName(key);

         if (jotPackages.getClass(key, 1) != null)
            return;   // class already exists -- do not overwrite it

         if (nodeExists(project, packageName, className + ".java"))
            return;   // file already exists -- do not overwrite it

         FileNode node = createNode(project, packageName, className + ".java");
         // The buffer is loaded before the Jot source file is requested for the node's URL, the
         // same order used for every generated file.
         node.getBuffer();

         JotSourceFile source = jotPackages.getSourceFile(node.getUrl());
         // A key class in the default package gets no package statement.
         if (packageName.length() > 0)
            source.setPackage(packageName);
         source.addImport("java.io.*");

         JotClassSource classSource = source.addClass(null, false, className, false);
         classSource.addInterface(null, false, "Serializable");

         classSource.setModifiers(Modifier.PUBLIC);

         // The default constructor is the first anchor: the fields are inserted after it, and the
         // second constructor follows it.
         JotMethodSource defaultConstructor = classSource.addConstructor(null, false);
         defaultConstructor.setModifiers(Modifier.PUBLIC);
         JotMarker lastMarker = defaultConstructor;

         JotMethodSource parameterizedConstructor = classSource.addConstructor(defaultConstructor, false);
         parameterizedConstructor.setModifiers(Modifier.PUBLIC);

         JotVariableDeclaration lastField = null;
         JotParameterDeclaration lastParameter = null;
         JotStatement lastStatement = null;

         // Each key field adds an import for its package, a public field, a constructor parameter
         // and an assignment, each inserted after the previous one to keep declaration order.
         // Example: keys int id and String name give fields id and name and a constructor whose
         // body is this.id = id; this.name = name.
         for (int i = 0; i < keyDesc.getKeySize(); i++) {
            String keyType = JotNames.getShortClassName(keyDesc.getFieldType(i));
            String keyPackage = JotNames.getPackageFromFullClassName(keyDesc.getFieldType(i));
            String keyName = keyDesc.getFieldName(i);

            if (keyPackage.length() > 0)
               source.addImport(keyPackage + ".*");

            // The second argument is true only for the first field, while lastField is still null.
            lastField = classSource.addField(lastMarker, lastField == null, keyType, keyName);
            lastField.setModifiers(Modifier.PUBLIC);
            lastMarker = lastField;

            lastParameter = parameterizedConstructor.addParameter(lastParameter, false, keyType, keyName);
            lastStatement = parameterizedConstructor.getCodeBlock().addStatement(lastStatement, false, "this." + keyName + " = " + keyName);
         }

         classSource.addBlankLine(lastMarker, false);

         // write equals() method
         JotMethodSource equals = classSource.addMethod(parameterizedConstructor, false,
                                                        "boolean", "equals");
         equals.setModifiers(Modifier.PUBLIC);
         equals.addParameter(null, false, "Object", "obj");

         // Objects of another class fall through to return false. Example for keys int id and
         // String name: return this.id == that.id && this.name.equals(that.name).
         JotIf if1 = equals.getCodeBlock().addIfStatement(null, false, "this.getClass().equals(obj.getClass())");
         if1.getCodeBlock().addStatement(null, false, className + " that = (" + className + ") obj");

         String code = "return ";
         for (int i = 0; i < keyDesc.getKeySize(); i++) {
            if (i > 0)  code = code + " && ";

            String keyName = keyDesc.getFieldName(i);

            // Primitive fields are compared with ==, object fields with equals.
            if (JotNames.isPrimitive(keyDesc.getFieldType(i)))
               code = code + "this." + keyName + " == that." + keyName;
            else
               code = code + "this." + keyName + ".equals(that." + keyName + ")";
         }
         if1.getCodeBlock().addStatement(null, false, code);

         // Added after the if statement, so it runs when the classes differ.
         equals.getCodeBlock().addStatement(if1, false, "return false");

         // write hashCode() method
         code = "return ";

         JotMethodSource hashCode = classSource.addMethod(equals, false, "int", "hashCode");
         hashCode.setModifiers(Modifier.PUBLIC);

         if (keyDesc.isCompositeKey()) {
            // A composite key whose fields are all short or int ORs them together; for fields a
            // and b the result is return a | b.
            if (keyDesc.isAllFieldsShortAndOrInt()) {
               // combine all (short, int) fields with a bitwise or
               for (int i = 0; i < keyDesc.getKeySize(); i++) {
                  if (i > 0)  code = code + " | ";
                  code = code + keyDesc.getFieldName(i);
               }
            }
            else {
               // Looks for any java.lang.String field; the loop stops at the first match, so the
               // flag stays true.
               boolean isStringKeyPresent = false;
               // Check if there is a String key present
               for (int i = 0; i < keyDesc.getKeySize(); i++) {
                  isStringKeyPresent = keyDesc.getFieldType(i).equals("java.lang.String");
                  if (isStringKeyPresent)
                     break;
               }

               code = code + "(";
               // Without a String field, a leading empty string literal makes the + operators
               // concatenate instead of add. Example for long fields a and b: return ("" +a +
               // b).hashCode().
               if (!isStringKeyPresent) {
                  code = code + "\"\" +";
               }

               for (int i = 0; i < keyDesc.getKeySize(); i++) {
                  if (i > 0)  code = code + " + ";
                  code = code + keyDesc.getFieldName(i);
               }
               code = code + ").hashCode()";
            }
         }
         else {
            // A single key uses field 0: int or short returns the value itself, other primitives
            // hash their string form, and objects use their own hashCode.
            String keyName = keyDesc.getFieldName(0);

            if (JotNames.isPrimitive(keyDesc.getFieldType(0))) {
               if (keyDesc.getFieldType(0).equals("int") || keyDesc.getFieldType(0).equals("short"))
                  code = code + keyName;
               else
                  code = code + "(\"\" + " + keyName + ").hashCode()";
            }
            else
               code = code + keyName + ".hashCode()";
         }
         hashCode.getCodeBlock().addStatement(null, false, code);

         if (generateHeaders)
            generateHeaderComments(project, source);

         // Commits the edited model and then releases the source file, the closing pair used for
         // every generated file.
         jotPackages.commit(source);
         jotPackages.release(source);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Returns the source text of a default literal for a type name; it is used as the return value
    * of generated stub methods. Each primitive name gets a zero or false literal, with a cast for
    * short and float, and any other name, including class names, gets null.
    */
   public static String getDefaultValue(String type) {
      String value = "null";

      if (type.equals("boolean"))
         value = "false";
      else
      if (type.equals("char"))
         value = "'\0'";
      else
      if (type.equals("byte"))
         value = "0";
      else
      if (type.equals("short"))
         value = "(short) 0";
      else
      if (type.equals("int"))
         value = "0";
      else
      if (type.equals("long"))
         value = "0";
      else
      if (type.equals("float"))
         value = "(float) 0.0";
      else
      if (type.equals("double"))
         value = "0.0";

      return value;
   }

   /**
    * Adds an entityContext field and the entity bean callback methods to a class.
    * generateEntityBean calls it for either the abstract base class or the plain bean class, never
    * both, so one class in the hierarchy holds these members.
    */
   private static void addEntityBeanMembers(JotSourceFile source, JotClassSource classSource,
                                            PrimaryKeyDesc keyDesc, boolean hasFinder) throws Exception {
      source.addImport("java.rmi.*");
      source.addImport("javax.ejb.*");

      // The key class's package is imported so that its short name resolves where it is used as a
      // return type and parameter type.
      String packageName = JotNames.getPackageFromFullClassName(keyDesc.getPrimaryKeyClassName());
      String keyType = JotNames.getShortClassName(keyDesc.getPrimaryKeyClassName());

      if (packageName.length() > 0)
         source.addImport(packageName + ".*");

      classSource.addField(null, false, "EntityContext", "entityContext");

      JotMarker lastMethod = null;

      JotMethodSource ejbCreateMethod = classSource.addMethod(lastMethod, false,
                                                              keyType, "ejbCreate");
      ejbCreateMethod.setModifiers(Modifier.PUBLIC);
      ejbCreateMethod.addThrowSpecifier(null, false, "CreateException");
      ejbCreateMethod.getCodeBlock().addComment(null, false, 2, StringResources.getString(71));
      // ejbCreate returns the default literal for the key's short name. A primitive key such as
      // int returns 0, and a class key returns null.
      String defValue = getDefaultValue(keyType);
      String code = "return " + defValue;
      ejbCreateMethod.getCodeBlock().addStatement(null, false, code);

      JotMethodSource ejbPostCreateMethod = classSource.addMethod(null, false, "void", "ejbPostCreate");
      ejbPostCreateMethod.addThrowSpecifier(null, false, "CreateException");
      ejbPostCreateMethod.setModifiers(Modifier.PUBLIC);

      JotMethodSource ejbRemoveMethod = classSource.addMethod(null, false, "void", "ejbRemove");
      ejbRemoveMethod.addThrowSpecifier(null, false, "RemoveException");
      ejbRemoveMethod.setModifiers(Modifier.PUBLIC);

      // The finder is written only for bean-managed persistence, which the static generateBean
      // signals with persistence type 0.
      if (hasFinder) {
         JotMethodSource finderMethod = classSource.addMethod(null, false, keyType,
                                                              "ejbFindByPrimaryKey");
         finderMethod.setParameterText(keyType + " primKey");
         finderMethod.setModifiers(Modifier.PUBLIC);
         finderMethod.getCodeBlock().addComment(null, false, 1, StringResources.getString(71));
         finderMethod.getCodeBlock().addStatement(null, false, "return null");
      }

      JotMethodSource ejbActivateMethod = classSource.addMethod(null, false, "void", "ejbActivate");
      ejbActivateMethod.setModifiers(Modifier.PUBLIC);

      JotMethodSource ejbPassivateMethod = classSource.addMethod(null, false, "void", "ejbPassivate");
      ejbPassivateMethod.setModifiers(Modifier.PUBLIC);

      JotMethodSource ejbLoadMethod = classSource.addMethod(null, false, "void", "ejbLoad");
      ejbLoadMethod.setModifiers(Modifier.PUBLIC);

      JotMethodSource ejbStoreMethod = classSource.addMethod(null, false, "void", "ejbStore");
      ejbStoreMethod.setModifiers(Modifier.PUBLIC);

      // setEntityContext stores the context in the field, and unsetEntityContext below sets it
      // back to null.
      JotMethodSource setEntityContextMethod = classSource.addMethod(null, false,
                                                                     "void", "setEntityContext");
      setEntityContextMethod.setParameterText("EntityContext entityContext");
      setEntityContextMethod.setModifiers(Modifier.PUBLIC);
      setEntityContextMethod.getCodeBlock().addStatement(null, false, "this.entityContext = entityContext");

      JotMethodSource unsetEntityContextMethod = classSource.addMethod(null, false,
                                                                       "void", "unsetEntityContext");
      unsetEntityContextMethod.setModifiers(Modifier.PUBLIC);
      unsetEntityContextMethod.getCodeBlock().addStatement(null, false, "entityContext = null");
   }

   /**
    * Writes up to three bean classes plus the primary key class, recording each created node in
    * the returned EjbNodes. With bmpClass, a subclass extending the bean is written. With
    * ejb20BaseClass, an abstract base class implementing EntityBean holds the callbacks and the
    * bean extends it; otherwise the bean implements EntityBean and holds them itself. Exceptions
    * are printed, and the nodes created so far are still returned.
    */
   public static EjbNodes generateEntityBean(JBProject project, String beanName, String superclass,
                                             PrimaryKeyDesc keyDesc, String ejb20BaseClass, String bmpClass, boolean hasFinder,
                                             boolean generateHeaders) {
      EjbNodes newNodes = new EjbNodes();
      FileNode node;

      try {
         String pkg = JotNames.getPackageFromFullClassName(beanName);
         String className = JotNames.getShortClassName(beanName);

         // Generate bmpClass class
         if (bmpClass != null) {
            String bmpPkg = JotNames.getPackageFromFullClassName(bmpClass);
            String bmpClassName = JotNames.getShortClassName(bmpClass);

            node = createNode(project, bmpPkg, bmpClassName + ".java");
            newNodes.setBmpNode(node);
            node.getBuffer();

            JotPackages jotPackages = project.getJotPackages();
            JotSourceFile source = jotPackages.getSourceFile(node.getUrl());
            if (bmpPkg.length() > 0)
               source.setPackage(bmpPkg);
            // The bean is imported only when it has a package and the subclass is in the default
            // package or another package. Example: bean shop.CartBean with subclass
            // shop.impl.CartBmp imports shop.CartBean; with subclass shop.CartBmp nothing is
            // imported.
            if (pkg.length() > 0 && (bmpPkg.length() == 0 || pkg.equals(bmpPkg) == false))
               source.addImport(beanName);

            JotClassSource classSource = source.addClass(null, false, bmpClassName, false);
            classSource.setSuperclass(className);
            classSource.setModifiers(Modifier.PUBLIC);
            if (generateHeaders)
               generateHeaderComments(project, source);
            jotPackages.commit(source);
            jotPackages.release(source);
         }

         if (ejb20BaseClass != null) {
            String basePkg = JotNames.getPackageFromFullClassName(ejb20BaseClass);
            String baseClassName = JotNames.getShortClassName(ejb20BaseClass);

            node = createNode(project, basePkg, baseClassName + ".java");
            newNodes.setEjb20BaseNode(node);
            node.getBuffer();

            JotPackages jotPackages = project.getJotPackages();
            JotSourceFile source = jotPackages.getSourceFile(node.getUrl());
            if (basePkg.length() > 0)
               source.setPackage(basePkg);

            JotClassSource classSource = source.addClass(null, false, baseClassName, false);
            classSource.addInterface(null, false, "EntityBean");

            // superclass must be non-null here; java.lang.Object is left implicit in the extends
            // clause.
            if (!superclass.equals("java.lang.Object"))
               classSource.setSuperclass(JotNames.getShortClassName(superclass));
            classSource.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);

            addEntityBeanMembers(source, classSource, keyDesc, hasFinder);

            if (generateHeaders)
               generateHeaderComments(project, source);

            jotPackages.commit(source);
            jotPackages.release(source);
         }

         // If ejb 2.0 concrete bean class is generated, then extend it
         node = createNode(project, pkg, className + ".java");
         newNodes.setBeanNode(node);
         node.getBuffer();

         JotPackages jotPackages = project.getJotPackages();
         JotSourceFile source = jotPackages.getSourceFile(node.getUrl());
         if (pkg.length() > 0)
            source.setPackage(pkg);

         // The bean imports its base class when one is written; otherwise it imports its
         // superclass unless that lives under java.lang.
         if (ejb20BaseClass != null)
            source.addImport(ejb20BaseClass);
         else if (!superclass.startsWith("java.lang."))
            source.addImport(superclass);

         JotClassSource classSource = source.addClass(null, false, className, false);

         if (ejb20BaseClass == null) {
            classSource.addInterface(null, false, "EntityBean");

            if (!superclass.equals("java.lang.Object"))
               classSource.setSuperclass(JotNames.getShortClassName(superclass));
         }
         else
            classSource.setSuperclass(JotNames.getShortClassName(ejb20BaseClass));

         classSource.setModifiers(Modifier.PUBLIC);

         // Runs after the bean class is declared and before the bean's callbacks are added; it
         // writes nothing if the key class already exists.
         generatePrimaryKeyClass(project, keyDesc, generateHeaders);

         if (ejb20BaseClass == null) {
            addEntityBeanMembers(source, classSource, keyDesc, hasFinder);
         }

         project.getPaths().putClassOnFullPath("javax.ejb.EntityBean");
         if (generateHeaders)
            generateHeaderComments(project, source);
         jotPackages.commit(source);
         jotPackages.release(source);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }

      return newNodes;
   }

   /**
    * Writes one session bean class implementing SessionBean, with a private sessionContext field
    * set by setSessionContext and empty lifecycle methods. With singleInThread it also implements
    * SessionSynchronization and adds its three callbacks. Unlike generateEntityBean, any exception
    * makes it return null, and the static generateBean then skips opening the bean and generating
    * interfaces.
    */
   public static EjbNodes generateSessionBean(JBProject project, String beanName, String superclass,
                                              boolean singleInThread, boolean generateHeaders) {
      EjbNodes nodes = new EjbNodes();

      try {
         String className = JotNames.getShortClassName(beanName);
         String pkg = JotNames.getPackageFromFullClassName(beanName);

         FileNode node = createNode(project, pkg, className + ".java");
         nodes.setBeanNode(node);
         node.getBuffer();
         JotPackages jotPackages = project.getJotPackages();
         JotSourceFile source = jotPackages.getSourceFile(node.getUrl());
         if (pkg.length() > 0)
            source.setPackage(pkg);

         source.addImport("java.rmi.*");
         source.addImport("javax.ejb.*");
         // A superclass under java.lang needs no import, and java.lang.Object is also left out of
         // the extends clause.
         if (!superclass.startsWith("java.lang."))
            source.addImport(superclass);

         JotClassSource classSource = source.addClass(null, false, className, false);
         classSource.addInterface(null, false, "SessionBean");

         if (!superclass.equals("java.lang.Object"))
            classSource.setSuperclass(JotNames.getShortClassName(superclass));
         classSource.setModifiers(Modifier.PUBLIC);

         JotVariableDeclaration sessionContext = classSource.addField(null, false, "SessionContext", "sessionContext");
         sessionContext.setModifiers(Modifier.PRIVATE);

         JotMethodSource ejbCreateMethod = classSource.addMethod(null, false, "void", "ejbCreate");
         ejbCreateMethod.setModifiers(Modifier.PUBLIC);

         JotMethodSource ejbRemoveMethod = classSource.addMethod(null, false, "void", "ejbRemove");
         ejbRemoveMethod.setModifiers(Modifier.PUBLIC);

         JotMethodSource ejbActivateMethod = classSource.addMethod(null, false, "void", "ejbActivate");
         ejbActivateMethod.setModifiers(Modifier.PUBLIC);

         JotMethodSource ejbPassivateMethod = classSource.addMethod(null, false, "void", "ejbPassivate");
         ejbPassivateMethod.setModifiers(Modifier.PUBLIC);

         JotMethodSource setSessionContextMethod = classSource.addMethod(null, false, "void", "setSessionContext");
         setSessionContextMethod.setParameterText("SessionContext context");
         setSessionContextMethod.setModifiers(Modifier.PUBLIC);
         setSessionContextMethod.getCodeBlock().addStatement(null, false, "sessionContext = context");

         if (singleInThread) {
            classSource.addInterface(null, false, "SessionSynchronization");

            JotMethodSource afterBeginMethod = classSource.addMethod(null, false, "void", "afterBegin");
            afterBeginMethod.setModifiers(Modifier.PUBLIC);

            JotMethodSource beforeCompletionMethod = classSource.addMethod(null, false, "void", "beforeCompletion");
            beforeCompletionMethod.setModifiers(Modifier.PUBLIC);

            JotMethodSource afterCompletionMethod = classSource.addMethod(null, false, "void", "afterCompletion");
            afterCompletionMethod.setParameterText("boolean committed");
            afterCompletionMethod.setModifiers(Modifier.PUBLIC);
         }

         project.getPaths().putClassOnFullPath("javax.ejb.SessionBean");
         if (generateHeaders)
            generateHeaderComments(project, source);
         jotPackages.commit(source);
         jotPackages.release(source);
      }
      catch (Exception ex) {
         nodes = null;
         ex.printStackTrace();
      }

      return nodes;
   }

   /**
    * Finish handler that gathers the UI state into interfaceOptions and builds a one-field primary
    * key description. It then delegates to the static generateBean with no EJB 2.0 base class and
    * no BMP subclass. interfaceOptions must already hold the bean type, which createOptionsPanel
    * and itemStateChanged keep current.
    */
   public void generateBean(JBProject project, String packageName, String className, String superclass) {
      interfaceOptions.setGroupFileNode((FileNode) groupPage.getGroupNode());
      // On Finish before the interfaces page was shown, its names are proposed as on showing it.
      interfacesPage.activated(wizardHost);
      String home = interfacesPage.panel.homeField.getText();
      interfaceOptions.setHomeClassName(home);
      String remote = interfacesPage.panel.remoteField.getText();
      interfaceOptions.setRemoteClassName(remote);
      interfaceOptions.setJndiName(interfacesPage.panel.jndiField.getText());

      String keyClass = superclassField.getText();
      // A bare key class name is qualified with the bean's package. Example: OrderKey in package
      // shop becomes shop.OrderKey, while int and java.lang.String stay as typed.
      if (!JotNames.isPrimitive(keyClass) &&
         keyClass.indexOf('.') == -1 && packageName != null && packageName.length() > 0) {
         keyClass = packageName + "." + keyClass;
      }

      PrimaryKeyDesc keyDesc = new PrimaryKeyDesc();
      keyDesc.setClassName(keyClass);
      // The key has one field named key, of the primitive type when the key class is primitive and
      // of type String otherwise.
      keyDesc.addKey(JotNames.isPrimitive(keyClass) ? keyClass : "String", "key");
      interfaceOptions.setPrimaryKeyDesc(keyDesc);

      // The static method needs the qualified bean name, while the options receive the short one.
      String fullBeanName = className;
      if (packageName != null && packageName.length() > 0)
         fullBeanName = packageName + "." + fullBeanName;

      interfaceOptions.setBeanName(className);

      EJBWizard.generateBean(project, wizardHost.getBrowser(), fullBeanName,
                             superclass, null, null, beansOnlyCheck.isSelected(),
                             keyDesc, interfaceOptions, generateHeadersProperty.getBoolean());
   }

   /**
    * Generates the bean for the chosen kind, then opens it, derives its interfaces and writes the
    * deployment descriptor. Bean type 1 means session and any other value means entity. The
    * descriptor step runs even when bean generation returned null, and its failures are printed
    * rather than thrown.
    */
   public static EjbNodes generateBean(JBProject project, Browser browser, String beanName,
                                       String superclass, String ejb20BaseClass, String bmpClass, boolean singleInThread,
                                       PrimaryKeyDesc keyDesc, EJBInterfaceOptions intfcOptions,
                                       boolean generateHeaders) {
      EjbNodes nodes = null;

      if (intfcOptions.getBeanType() == 1) {
         // The synchronization option applies only to stateful session beans.
         boolean singleInst = singleInThread && intfcOptions.getStateManagementType() == "Stateful";
         nodes = generateSessionBean(project, beanName, superclass, singleInst,
                                     generateHeaders);
      }
      else {
         // Persistence type 0, set by the BMP radio button, asks for ejbFindByPrimaryKey.
         boolean hasFinder = intfcOptions.getPersistenceType() == 0;
         nodes = generateEntityBean(project, beanName, superclass, keyDesc, ejb20BaseClass,
                                    bmpClass, hasFinder, generateHeaders);
      }

      // update project's classpath and open the bean
      if (nodes != null) {
         // Failures while activating the node or updating the class path are ignored, so interface
         // generation still runs.
         try {
            browser.setActiveNode(nodes.getBeanNode(), true);
            ProjectUtil.updateClasspathForEjb(project);
         } catch (Exception ex) {}
      }

      // Collect the bean's exposable methods and generate its EJB interfaces
      if (nodes != null && nodes.getBeanNode() instanceof JavaFileNode) {
         JavaFileNode beanNode = (JavaFileNode) nodes.getBeanNode();
         intfcOptions.setNode(beanNode);
         JotPackages jotPackages = project.getJotPackages();
         JotSourceFile srcFile = jotPackages.getSourceFile(beanNode.getUrl());

         // When checkReread returns true, the source file is fetched again by URL and that object
         // is used from then on.
         if (jotPackages.checkReread(srcFile)) {
            srcFile = (JotSourceFile) jotPackages.getFile(beanNode.getUrl());
         }

         JotClassSource classSource = EJBInterfaceGenerator.getPublicClass(srcFile);

         if (classSource != null) {
            intfcOptions.setBeanClassName(beanName);
            intfcOptions.setNode(beanNode);
            intfcOptions.setSrcFile(srcFile);

            JotType[] interfaces = classSource.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
               interfaces[i].getName();
               // Every exposed method of the bean starts out selected for the interfaces.
               JotMethod[] expMethods = EJBInterfaceGenerator.getExposeMethods(classSource);
               intfcOptions.setExposeMethods(expMethods);
               intfcOptions.setPublicMembers(EJBInterfaceGenerator.getPublicMembers(classSource));
               boolean[] selMethods = new boolean[expMethods.length];
               for (int m = 0; m < selMethods.length; m++)
                  selMethods[m] = true;
               intfcOptions.setSelectedMethods(selMethods);
            }

            // Stubs are added to the bean class before the interfaces are generated, and the
            // bean's source file is committed after both.
            MethodWizard.generateAbstractStubs(classSource, true);
         }

         EJBInterfaceGenerator.generateEjbInterfaces(intfcOptions, nodes, generateHeaders);
         jotPackages.commit(srcFile);
         jotPackages.release(srcFile);
      }

      try {
         EJBDescriptor.generateEjbDescriptorWithParser(intfcOptions);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return nodes;
   }


   /**
    * Checks the key class only for entity beans; session beans pass unchecked. A primitive key is
    * rejected unless the active project's application server supports primitive primary keys, and
    * any other text must be a valid class name. On error the field is selected and focused, a
    * dialog is shown and false is returned.
    */
   public boolean validateOptions(WizardHost host) {
      String className = superclassField.getText();

      if (bmpRadio.isSelected() || cmpRadio.isSelected()) {
         Browser browser = host.getBrowser();
         boolean allowPrimKey = AppServerManager.getAppServer(browser.getActiveProject()).supportsPrimitivePrimaryKeys();
         String message = null;

         if (JotNames.isPrimitive(className)) {
            if (allowPrimKey == false) {
               message = StringResources.getString(51);
            }
         }
         else
         if (!JotNames.isValidClassName(className)) {
            message = StringResources.getString(40);
         }

         if (message != null) {
            superclassField.selectAll();
            superclassField.requestFocus();
            JOptionPane.showMessageDialog(host.getDialogParent(),
                                          message,
                                          StringResources.getString(30),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
         }
      }

      return true;
   }

   /**
    * Ensures one Bean suffix: Order gives OrderBean.java, and OrderBean gives OrderBean.java.
    */
   public String getFilename(String className) {
      return className.endsWith("Bean") ? className + ".java" : className + "Bean.java";
   }

   /**
    * Counts up from 1 until no file named base + count + Bean.java exists in the package. Example:
    * with Cart1Bean.java present and Cart2Bean.java absent, base Cart gives Cart2Bean.
    */
   public String suggestName(JBProject project, String currentPackage, String baseName) {
      int count = 1;
      while (nodeExists(project, currentPackage, baseName + count + "Bean.java")) {
         ++count;
      }

      return baseName + count + "Bean";
   }

   /**
    * Records a chosen entry in the persisted history through ProjectUtil.
    */
   public void addSuperclassListItem(String itemName) {
      ProjectUtil.updateHistoryList(superclassHistoryProperty, itemName);
   }

   /**
    * Seeds a missing or empty history with java.lang.Object, then returns the stored entries as a
    * new array.
    */
   public String[] getSuperclassList() {
      ArrayList superclassList = new ArrayList();
      boolean createHistory = false;

      if (superclassHistoryProperty.getValues() == null) {
         createHistory = true;
      }
      else
      if (superclassHistoryProperty.getValues().length == 0) {
         createHistory = true;
      }

      if (createHistory) {
         String[] history = {
            "java.lang.Object"
         };
         superclassHistoryProperty.setValues(history);
      }

      superclassList.addAll(Arrays.asList(superclassHistoryProperty.getValues()));

      String[] retList = new String[superclassList.size()];
      retList = (String[]) superclassList.toArray(retList);

      return retList;
   }

   /**
    * Shows the EJB help topic relative to the current page's component.
    */
   public void help(WizardPage page, WizardHost host) {
      JBuilderHelp.TOPIC_DNewEJB.show(page.getPageComponent(host));
   }

   /**
    * Builds the bean kind panel and, on the way, the interfaces page and the shared
    * interfaceOptions, and connects the page to those options. Rows 0 to 5 hold the two session
    * radio buttons, the indented check box, the two entity radio buttons, and a sub-panel with the
    * key class label and field.
    */
   private JComponent createOptionsPanel() {
      JPanel panel = new JPanel(new GridBagLayout());

      interfacesPage = new EJBInterfacesPage(1);
      interfacesPage.setLargeIcon(null);
      interfacesPage.setPageStyle(BasicWizardPage.STYLE_COMPLEX);
      interfacesPage.setSmallIcon(Icons.getIcon(Images.getImage(getClass(), "EnterpriseJavaBeanWizard.gif")));
      interfaceOptions = new EJBInterfaceOptions();
      interfacesPage.setOptions(interfaceOptions);
      // All four radio buttons share one group, so picking an entity kind deselects the session
      // kinds and vice versa.
      ButtonGroup statefulGroup = new ButtonGroup();
      statelessRadio = new JRadioButton(StringResources.getString(69), true);
      statefulRadio = new JRadioButton(StringResources.getString(65), true);
      cmpRadio = new JRadioButton(StringResources.getString(7), false);
      bmpRadio = new JRadioButton(StringResources.getString(1), false);
      beansOnlyCheck = new JCheckBox(StringResources.getString(61));
      superclassLabel = new JLabel(StringResources.getString(56));
      superclassField = new JTextField("java.lang.String");
      statefulGroup.add(statelessRadio);
      statefulGroup.add(statefulRadio);
      statefulGroup.add(bmpRadio);
      statefulGroup.add(cmpRadio);
      statelessRadio.setMnemonic(StringResources.getString(70).charAt(0));
      statefulRadio.setMnemonic(StringResources.getString(66).charAt(0));
      bmpRadio.setMnemonic(StringResources.getString(6).charAt(0));
      cmpRadio.setMnemonic(StringResources.getString(10).charAt(0));
      beansOnlyCheck.setMnemonic(StringResources.getString(62).charAt(0));
      superclassLabel.setDisplayedMnemonic(StringResources.getString(57).charAt(0));
      superclassLabel.setLabelFor(superclassField);

      panel.add(statelessRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
      panel.add(statefulRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
      panel.add(beansOnlyCheck, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 0, 0), 0, 0));
      panel.add(bmpRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
      panel.add(cmpRadio, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

      JPanel subPanel = new JPanel();
      subPanel.setLayout(new GridBagLayout());
      panel.add(subPanel, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 24, 4, 4), 0, 0));
      subPanel.add(superclassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      subPanel.add(superclassField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

      // Listeners are attached before the initial selection is made.
      statefulRadio.addItemListener(this);
      statelessRadio.addItemListener(this);
      bmpRadio.addItemListener(this);
      cmpRadio.addItemListener(this);
      // statelessRadio was created selected and was the first button added to the group, so this
      // call fires no item event; the session bean type and the disabled key controls are
      // therefore set directly.
      statelessRadio.setSelected(true);
      interfaceOptions.setBeanType(1);

      superclassLabel.setEnabled(false);
      superclassField.setEnabled(false);

      return panel;
   }

   /**
    * Fills the BeanOptions read by the class wizard pages; the createOptionsPanel call here is
    * where interfacesPage and interfaceOptions are first assigned.
    */
   protected void initializeOptions() {
      options = new BeanOptions();

      options.rootName = StringResources.getString(18);
      options.nameLabel = StringResources.getString(17);
      options.showAllowBeansOnlyCheck = false;
      options.allowBeansOnlyState = true;
      options.optionsGroup = createOptionsPanel();
      options.wizardImage = Images.getImage(this.getClass(), "EnterpriseJavaBeanWizard.gif");
      options.pageTitle = StringResources.getString(19);
      options.instructions = StringResources.getString(23);
   }

   /**
    * Adds the group page first and then the first bean page, which is given the options and the
    * shared interfaceOptions.
    */
   protected void createPage() {
      DeltaIcon pageIcon = new DeltaIcon(ICON_EJBWIZARDLARGE, 60);
      groupPage = new EjbGroupPage(pageIcon);

      groupPage.getPreferredSize();
      addWizardPage(groupPage);

      page = new EjbWizardPage1(this, options, interfaceOptions, this);
      this.addWizardPage(page);
   }

   public WizardPage invokeWizard(WizardHost host) {
      return super.invokeWizard(host);
   }

   /**
    * Sets the title and adds the interfaces page; interfacesPage is assigned only in
    * createOptionsPanel.
    */
   public EJBWizard() {
      setWizardTitle(StringResources.getString(21));

      // create interface pages
      addWizardPage(interfacesPage);
   }

   /**
    * Initialize the OpenTool instance and register the EJB wizard
    * @param jBuilderMajor
    * @param jBuilderMinor
    */
   public static void initOpenTool(byte jBuilderMajor, byte jBuilderMinor) {
      // The action is registered before the probe, so the wizard is registered whether or not the
      // EJB classes load.
      WizardManager.registerWizardAction(wizardAction);

      try {
         // ejbAvailable becomes true only if both the EJB API class and the descriptor helper
         // class load.
         Class.forName("javax.ejb.SessionBean");
         Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
         ejbAvailable = true;
      }
      catch (ClassNotFoundException ex) {
         ejbAvailable = false;
      }
   }
}
