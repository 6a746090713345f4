/*
 * Wizard page where the user picks the resource bundle that the active Java file's strings will go
 * into, and whether keys come from the string text or from component and property names. The
 * constructor builds the Swing components, then init resets the scan state and lays out the page.
 * Each activation reads the file's parsed source to prefill the bundle name: first a
 * ResourceBundle-typed field in the first class, then a ListResourceBundle subclass in the same
 * package, then a .properties file beside the source, which replaces any earlier pick. Document
 * callbacks keep Next tied to the field's text, the browse button creates a new bundle under a
 * generated name, and the radio choice is kept in a static field across invocations.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ResPage1 extends BasicWizardPage implements DocumentListener, ActionListener, ItemListener {
  static String targetPrefix = ResStrings.getString(17);

  private Image pageImage;

  boolean useFirstField;
  boolean keyFromText;
  boolean bundleNameSet;
  boolean generatedFlag;
  JbResource resourceBundle;

  /**
   * initData replaces both with empty Hashtables, so each page instance starts with no keys or
   * values.
   */
  Hashtable keyTable;
  Hashtable valueTable;

  String fieldName;
  Url propertiesUrl;
  String bundleName;
  String bundleFieldName;
  /**
   * All these counters start at zero in the constructor, and initData resets the class, method and
   * statement cursors again.
   */
  int stringCount;
  int selectedIndex;
  int statementIndex;
  int methodIndex;
  int classIndex;
  int fieldIndex;
  ConstantScanner constantScanner;

  String statementText;
  String classText;
  String methodText;
  String fileName;
  String packageName;
  JotStatement currentStatement;
  JotPackages javaPackages;
  JotSourceFile sourceFile;
  JotCodeBlock currentBlock;
  JotClass currentClass;
  JotStatement[] statements;
  JotMethod[] methods;
  JotClass[] innerClasses;
  JotClass[] classes;
  JotClassSource classSource;
  JotField[] fields;
  JotExpression expression;
  JotFieldDeclaration firstFieldDeclaration;
  JotFieldDeclaration bundleFieldDeclaration;

  Node activeNode;

  JBProject project;
  ResWizard wizard;
  WizardHost wizardHost;

  JPanel mainPanel;
  JPanel optionPanel;
  JLabel messageLabel;

  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout unusedLayout;
  GridBagLayout mainLayout;
  GridBagLayout studioLayout;

  ButtonGroup radioGroup;

  JRadioButton firstRadio;
  JRadioButton textKeyRadio;

  GridBagLayout nameLayout;
  JButton browseButton;
  JTextField bundleNameField;

  JPanel namePanel;
  JLabel nameLabel;
  JLabel helpLabel;
  JPanel keyPanel;
  JPanel radioPanel;
  JPanel cellPanel;
  JPanel contentPanel3;

  static boolean initialized = false;

 // keeps the radio button's selection from one invocation of this wizard to another
 static boolean selectedState = false;

 final static String pageKey = "ResWizard:ResPage1";

  // returns the class re-read from its source file if that file has changed
  JotClass resolveClass(JotClass jc) {
    if (jc == null)
      return null;
    // The cast requires jc to be a JotClassSource.
    JotSourceFile sourceFile = ((JotClassSource)jc).getDeclaringFile();
	// When checkReread reports a change, the class is looked up again by name in that file, so the
	// caller gets the fresh parse instead of a stale object.
	if (javaPackages.checkReread(sourceFile)) {
	  jc = sourceFile.getClass(jc.getName());
	}
    return jc;
  }

  public void help() {}

  public void itemStateChanged(ItemEvent e) {
		// Called for both radio buttons; because they are grouped, firstRadio's state alone
		// records the choice, and layoutUI reads it back when the next page is built.
		ResPage1.selectedState = firstRadio.isSelected();
  }

  public void actionPerformed(ActionEvent e) {
     // Only the browse button is registered as an action source, so each click generates a new
     // name, creates that bundle and shows it in the field.
     createResource();
  }


  private String findBundleClassName(JotSourceFile jsf, String packageName) {
    // Returns the simple name of the first class in jsf whose file is in packageName and whose
    // superclass name ends with "ListResourceBundle", also keeping it in classSource; null when
    // jsf is null, the package differs, nothing matches or any exception occurs.
    String className = null;
    try {
      if (jsf != null) {
		// Re-reading first makes getClasses reflect the file's current text; the boolean result is
		// not needed because jsf is used as it is.
		javaPackages.checkReread(jsf);

        JotClass[] classes = jsf.getClasses();
        String currentPackage = jsf.getPackage();
        if (currentPackage != null && currentPackage.equals(packageName)) {
          for (int i = 0 ; i < classes.length ; i++) {
            JotType superclass = classes[i].getSuperclass();
            if (superclass != null) {
              String superclassName = superclass.getName();
              if (superclassName.endsWith("ListResourceBundle")) {
                String name = classes[i].getName();
				classSource = (JotClassSource)classes[i];
                className = name;
                break;
              }
            }
          }
        }
      }
    }
    catch (Exception e) {
    }

    return className;
  }


  public void setStatementText(String fullText, int index, boolean string) {
    try {
      // start is just past the last newline before index, or 0 when there is none; for "ab\ncd"
      // and index 4 the text before is "ab\nc", its last newline is at 2, so start is 3.
      int start = fullText.substring(0, index).lastIndexOf('\n') + 1;
      int end;
      int eolIndex = fullText.substring(index).indexOf('\n');
      if (eolIndex == -1)
        end = fullText.length();
      else
        end = index + eolIndex - 1;

      String statementText = fullText.substring(start, end);
    }
    catch (Exception e) {
    }
  }


  public static boolean isInChoice(Choice c, String s) {
    // Exact, case-sensitive match by equals, scanning items in order and stopping at the first
    // hit.
    for (int i = 0; i < c.getItemCount(); i++) {
      if (c.getItem(i).equals(s))
        return true;
    }
    return false;
  }


  private String generateBundleName() {
    String name = "Res";
    String nameBase = "Res";
    int ndx = 1;

    StringBuffer sb;
    Url url = ((FileNode) activeNode).getUrl();
    Url pUrl = url.getParent();

    // Probes Res.java, Res1.java, Res2.java and so on beside the active file until a name is free;
    // if Res.java and Res1.java exist, the loop ends with Res2. Only .java files are checked.
    while (VFS.exists(pUrl.getRelativeUrl(nameBase + ".java"))) {
      nameBase = name + String.valueOf(ndx++);
    }

    // A non-empty package gives a qualified name such as com.acme.Res2; otherwise the bare base
    // name is returned.
    if ((packageName != null) && (packageName.length() > 0)) {
      sb = new StringBuffer(packageName);
      sb.append('.').append(nameBase);
      name = sb.toString();
    }
    else {
      name = nameBase;
    }
    return name;
  }


  JbResource createResource() {
    String bundleName = generateBundleName();
    // On a null result neither bundleName nor the field changes; on success the bundle's own name
    // is shown, and setting the text fires the document callbacks that update Next.
    JbResource rb = JbResource.createInstance(project, bundleName, true, null);

    if (rb != null) {
      this.bundleName = rb.getBundleName();
      bundleNameField.setText(this.bundleName);
    }
    return rb;
  }


  public void removeUpdate(DocumentEvent de) {
    // Each of the three document callbacks tests the whole field text rather than the event, so
    // insertions, removals and attribute changes all lead to the same Next state.
    if (bundleNameField.getText().equals("")) {
      wizardHost.setNextEnabled(false);
    }
    else {
      wizardHost.setNextEnabled(true);
    }
  }


  public void changedUpdate(DocumentEvent de) {
    if (bundleNameField.getText().equals("")) {
      wizardHost.setNextEnabled(false);
    }
    else {
      wizardHost.setNextEnabled(true);
    }

  }


  public void insertUpdate(DocumentEvent de) {
    if (bundleNameField.getText().equals("")) {
      wizardHost.setNextEnabled(false);
    }
    else {
      wizardHost.setNextEnabled(true);
    }
  }

  /*
  Looks for a field of a ResourceBundle type in the class. Its name becomes the bundle field name
  (default 'res'); the first string constant of its initializer becomes the bundle name.
  */
  boolean scanBundleField(JotClassSource jcs) {
    JotFieldDeclaration[] jfda = (JotFieldDeclaration[])jcs.getDeclaredFields();
    // Reset on every call, so this default holds unless a matching field is found.
    bundleFieldName = "res";
    String tmpBundleName = bundleName;
    int resCount = 0;
    for (int i = 0 ; i < jfda.length ; i++) {
      // Any field whose type name ends with ResourceBundle matches; its name becomes
      // bundleFieldName even without an initializer, and later matches overwrite earlier ones
      // until one yields a constant.
      if (jfda[i].getType().getName().endsWith("ResourceBundle")) {
        bundleFieldName = jfda[i].getName();
        JotSourceElement jse = jfda[i].getInitializer();
        if (jse != null) {
          String jseText = jse.getText();
          int ndx0 = jseText.lastIndexOf('(');
          bundleFieldDeclaration = jfda[i];
          ConstantScanner cs = new ConstantScanner(jseText, null);
          bundleName = cs.getNextConstant(null);
          if (bundleName != null) {
            // For an initializer getBundle("com.acme.Res"), the constant with its quotes puts
            // ptNdx at the last dot, giving packageName "com.acme", and dropping the first and
            // last characters gives bundleName "com.acme.Res".
            int ptNdx = bundleName.lastIndexOf('.');
            // Without a dot inside the literal, packageName keeps the value it already had.
            if (ptNdx > 0) {
              packageName = bundleName.substring(1, ptNdx);
            }
            bundleName = bundleName.substring(1, bundleName.length()-1);
            return true;
          }
          else {
            // An initializer with no constant resets bundleName to "Res" and the scan moves on;
            // the method returns false unless a later field yields a constant.
            bundleName = "Res";
          }
        }
      }
    }
    return false;
  }


  public void sendMsg(String msg) {
    messageLabel.setText(msg);
  }

  /**
   * Determines whether the putative String is a valid Java identifier
   */
  boolean isValidJavaIdentifier(String putativeIdentifier) {
    // Only characters are checked, so a keyword such as "class" passes, while the empty string
    // fails.
    if (putativeIdentifier.length() == 0)
      return false;
    if (!Character.isJavaIdentifierStart(putativeIdentifier.charAt(0)))
      return false;
    for (int i = 1; i < putativeIdentifier.length(); i++)
      if (!Character.isJavaIdentifierPart(putativeIdentifier.charAt(i)))
        return false;
    return true;
  }


  /**
   * returns the current ResourceBundle.
   * @return      current ResourceBundle
   */
  public JbResource getResource() {
    // Without a cached bundle, the bundle is looked up by whatever text the field holds at that
    // moment.
    if (resourceBundle != null)
      return resourceBundle;
    return JbResource.getInstance(project, bundleNameField.getText());
  }

  // this sets the next button to disabled if no bundle name is entered
  public void activated(WizardHost wizHost) {

    try {
      // The package model is fetched on each activation and the source file is re-read if it
      // changed, so the scan sees the current text.
      javaPackages = project.getJotPackages();
      sourceFile = null;

      Node node = activeNode;
      if (node instanceof JavaFileNode) {
        JavaFileNode jfn = (JavaFileNode) node;
        Url url = jfn.getUrl();
        sourceFile = (JotSourceFile)javaPackages.getFile(url);

		if (javaPackages.checkReread(sourceFile)) {
				sourceFile = (JotSourceFile)javaPackages.getFile(url);
			}

        packageName = sourceFile.getPackage();

        if (packageName != null && packageName.length() > 0) {
          // On the first activation bundleName is still the constructor's "Res", so a file in
          // com.acme gives com.acme.Res.
          bundleName = (new StringBuffer(packageName)).append('.').append(bundleName).toString();
        }
        else {
	  // An empty string rather than null lets the length checks below run without a null test.
	  packageName = "";
        }

        classes = sourceFile.getClasses();

		// Only the first class of the file is scanned, and a file with no classes throws here so
		// the catch ends the scan. On a hit, the early return skips the empty-field check and
		// super.activated below.
		if (scanBundleField((JotClassSource)classes[0])) {
		  bundleNameField.setText(bundleName);
		  getResource();
		  return;
		}

		if (packageName.length() > 0) {
		  // Stops at the first file in the package holding a ListResourceBundle subclass; the
		  // field then shows that class's simple name, without the package.
		  Iterator jsfit = javaPackages.getFiles(packageName, 2);
		  String className;
		  while (jsfit.hasNext()) {
			JotSourceFile jsf = (JotSourceFile)jsfit.next();
			className = findBundleClassName(jsf, packageName);
			if (className != null) {
			  this.bundleName = className;
			  bundleNameField.setText(className);
			  break;
			}
		  }
		}

        // The first .properties file returned from the active file's directory wins; its name is
        // cut at the first dot, so Messages_en.properties gives Messages_en, which is then
        // prefixed with the package.
        Url[] propUrls = VFS.getChildren(((FileNode) activeNode).getUrl().getParent(), new RegularExpression("*.properties"), 2);
        String activeUrl = ((FileNode) activeNode).getUrl().getFile();
        if (propUrls.length > 0) {
          String propUrlString = propUrls[0].getName();
          propUrlString = propUrlString.substring(0, propUrlString.indexOf('.'));
          propertiesUrl = propUrls[0];
          this.bundleName = propUrlString;
          if ((packageName != null) && (packageName.length() > 0)) {
            StringBuffer bName = new StringBuffer(packageName).append('.').append(propUrlString);
            bundleName = bName.toString();
          }
          bundleNameField.setText(bundleName);
	}
      }
    }
    catch (Exception e) {
    }

    // This only disables Next; the document callbacks enable it again once text is typed.
    if (bundleNameField.getText().equals("")) {
      wizHost.setNextEnabled(false);
    }
    super.activated(wizHost);
  }  /* end of activated() */


  public void dispose() {
    // Removes the listeners that layoutUI attached, then all child components.
    browseButton.removeActionListener(this);
    textKeyRadio.removeItemListener(this);
    firstRadio.removeItemListener(this);
    this.removeAll();
  }


  // true when the keys are to be generated from the string values
  public boolean isKeyBasedOnText() {
    return textKeyRadio.isSelected();
  }

  public void layoutUI() {

	// layout the screen
	try {
	  // Any exception while laying out is swallowed, which can leave the page partly built.
	  this.setLayout(borderLayout);
	  keyPanel.setLayout(studioLayout);
	  namePanel.setLayout(nameLayout);
	  cellPanel.setLayout(new GridLayout(1,1));
	  radioPanel.setLayout(new GridLayout(1,1));

	  // Grouping makes the two radios exclusive, so exactly one key style is selected.
	  radioGroup.add(textKeyRadio);
	  radioGroup.add(firstRadio);

	  contentPanel3.setLayout(mainLayout);
	  this.add(contentPanel3, BorderLayout.CENTER);

	  contentPanel3.add(cellPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));

	  // layout keyPanel
	  keyPanel.add(nameLabel, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	  // keyPanel stacks the label, the name row and the two radios in rows 1, 2, 5 and 6; only the
	  // name row carries horizontal weight.
	  keyPanel.add(namePanel, new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

	  // layout the namePanel
	  namePanel.add(bundleNameField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
	  // The text field takes the spare width of the name row while the browse button keeps its
	  // preferred size.
	  namePanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

	  keyPanel.add(textKeyRadio, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 15), 0, 0));
	  keyPanel.add(firstRadio, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 15), 0, 0));

	  contentPanel3.add(keyPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 100, 0));

	  // apply external strings
	  keyPanel.setBorder(BorderFactory.createTitledBorder(ResStrings.getString(13)));
	  nameLabel.setText(ResStrings.getString(3));
	  // Each mnemonic is the first character of its localized string.
	  nameLabel.setDisplayedMnemonic(ResStrings.getString(2).charAt(0));
	  nameLabel.setLabelFor(bundleNameField);

	  browseButton.setLabel(ResStrings.getString(15));
	  browseButton.setMnemonic(ResStrings.getString(16).charAt(0));

	  textKeyRadio.setLabel(ResStrings.getString(10));
	  textKeyRadio.setMnemonic(ResStrings.getString(11).charAt(0));
	  firstRadio.setLabel(ResStrings.getString(8));
	  firstRadio.setMnemonic(ResStrings.getString(9).charAt(0));
	  String cmdTitle = fileName.substring(fileName.lastIndexOf('\\')+1);

	  // The radios are set from the saved choice before the item listeners are added, so restoring
	  // them does not call itemStateChanged.
	  textKeyRadio.setSelected(!ResPage1.selectedState);
	  firstRadio.setSelected(ResPage1.selectedState);

	  browseButton.addActionListener(this);
	  textKeyRadio.addItemListener(this);
	  firstRadio.addItemListener(this);
	}
	catch (Exception e) {
	}

	return;
  } // end of layoutUI()


  public void initData() {
    // Clears the scan cursors and gives fresh key and value tables; init runs this before
    // layoutUI.
    classes = null;
    classIndex = 0;
    methods = null;
    methodIndex = 0;
    statements = null;
    statementIndex = 0;
    valueTable = new Hashtable();
    keyTable = new Hashtable();
  }

  public void init() {
    initData();
    layoutUI();
  }


  public ResPage1(Project project, WizardHost wizardHost, ResWizard resWizard) {

    // Every component is created before init, because layoutUI only arranges and labels existing
    // objects.
    contentPanel3 = new JPanel();
    cellPanel = new JPanel();
    radioPanel = new JPanel();
    keyPanel = new JPanel();
    helpLabel = new JLabel();
    nameLabel = new JLabel();
    namePanel = new JPanel();
    bundleNameField = new JTextField();
    browseButton = new JButton();
    nameLayout = new GridBagLayout();
    textKeyRadio = new JRadioButton();
    firstRadio = new JRadioButton();
    radioGroup = new ButtonGroup();
    studioLayout = new GridBagLayout();
    mainLayout = new GridBagLayout();
    unusedLayout = new GridBagLayout();
    messageLabel = new JLabel();
    pageImage = pageImage;
    classIndex = methodIndex = statementIndex = selectedIndex = stringCount = 0;
    // Default base name; activated later prefixes it with the package.
    bundleName = "Res";
    generatedFlag = bundleNameSet = false;
    keyFromText = true;
    this.wizardHost = wizardHost;
    this.wizard = resWizard;
    this.project = (JBProject)project;
    activeNode = wizardHost.getBrowser().getActiveNode();
    // The page requires the browser's active node to be a Java file; any other node makes this
    // cast throw and the page is not built.
    fileName = ((JavaFileNode)activeNode).getUrl().getFile();
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon(new ImageIcon(getClass().getResource("ResourceWizard.gif")));
    setPageTitle(ResStrings.getString(21));
    String longInstr = ResStrings.getString(19)+ResStrings.getString(20);

	setInstructions(longInstr);

    // enable Next only while a bundle name is entered
    bundleNameField.getDocument().addDocumentListener(this);

    // init runs last, once the listener and fields are in place.
    init();
  } // end of ResPage1()
}
