/*
 * Generates the source of a new panel class through the project's Jot source model. generateBean
 * creates the file node and adds the package, imports and a public class extending the chosen
 * superclass. That class gets a BorderLayout field, a constructor that calls jbInit, and a jbInit
 * that installs the layout; the file is then committed, released and shown. Superclass choices
 * come from a global history property, and allowSuperclass accepts only java.awt.Component
 * descendants. generateBean reads the checkbox that initializeOptions creates, so
 * initializeOptions must run first.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class PanelWizard extends BasicClassWizard implements BeanGenerator {

	// Header Comments
	JCheckBox headerCommentsBox;

	// Superclass History Property
	private static final GlobalArrayProperty superclassHistory = new
		GlobalArrayProperty("wizards.panelwizard", "superclass_history");

	public PanelWizard() {
		super();
		setWizardTitle(ResourceStrings.get(136));
	}

	// ========================================
	// BeanGenerator implementation
	// ========================================

	public void generateBean(JBProject project, String pkg, String className,
	String superClassName) {
		try {
			// The buffer is requested, and its result discarded, before the Jot source file is
			// fetched by the node's URL.
			FileNode node = createNode(project, pkg, className + ".java");
			node.getBuffer();
			JotPackages classes = project.getJotPackages();
			JotSourceFile file = classes.getSourceFile(node.getUrl());
			// An empty package name leaves the file without a package declaration.
			if (pkg.length() > 0) {
				file.setPackage(pkg);
			}
			file.addImport("java.awt.*");
			// The full superclass name is imported so the class can extend it by its short name.
			// For example, javax.swing.JPanel becomes extends JPanel.
			file.addImport(superClassName);
			JotClassSource bean = file.addClass(null, false, className, false);
			bean.setSuperclass(JotNames.getShortClassName(superClassName));
			bean.setModifiers(Modifier.PUBLIC);
			bean.addField(null, false,
				"BorderLayout", "borderLayout1").setInitializer("new BorderLayout()");
			// The constructor wraps a jbInit() call in catch (Exception ex), which prints the
			// trace, because jbInit is declared below with throws Exception.
			JotMethodSource constructor = bean.addConstructor(null, false);
			constructor.setModifiers(Modifier.PUBLIC);
			JotTry ctry = constructor.getCodeBlock().addTryStatement(null, false,
				new String[] {"Exception ex"}, false);
			ctry.getCodeBlock().addMethodCall(null, false, "jbInit", "");
			ctry.getCatches()[0].getCodeBlock().addMethodCall(null, false,
				"ex.printStackTrace", "");
			JotMethodSource jbInit = bean.addMethod(null, false, "void", "jbInit");
			jbInit.addThrowSpecifier(null, false, "Exception");
			jbInit.getCodeBlock().addMethodCall(null, false, "this.setLayout",
				"borderLayout1");

			// If initializeOptions has not run, headerCommentsBox is null and this throws
			// NullPointerException, which the catch below only prints.
			if (headerCommentsBox.isSelected()) {
				generateHeaderComments(project, file);
			}

			// The source file is committed and then released. After that the project tree is
			// refreshed and the new node is made active in the browser.
			classes.commit(file);
			classes.release(file);
			wizardHost.getBrowser().getProjectView().refreshTree();
			browser.setActiveNode(node, true);
		}
		catch (Exception e) {
			// Every failure is only printed, and the method returns normally either way.
			e.printStackTrace();
		}
	}

	public String getSuperclassErrorMessage() {
		return ResourceStrings.get(161);
	}

	public boolean allowSuperclass(JBProject project, String superClassName) {
		return isComponent(project.getJotPackages(), superClassName);
	}

	public void addSuperclassListItem(String item) {
		ProjectUtil.updateHistoryList(superclassHistory, item);
	}

	/**
	 * When the stored history is null or empty, it is seeded with javax.swing.JPanel and
	 * java.awt.Panel and written back, so the first call returns those two. Later calls return the
	 * saved history as a new array.
	 */
	public String[] getSuperclassList() {
		ArrayList list = new ArrayList();
		boolean defaults = false;
		if (superclassHistory.getValues() == null) {
			defaults = true;
		}
		else if (superclassHistory.getValues().length == 0) {
			defaults = true;
		}
		if (defaults) {
			superclassHistory.setValues(new String[] {
				"javax.swing.JPanel", "java.awt.Panel"});
		}
		list.addAll(Arrays.asList(superclassHistory.getValues()));
		return (String[])list.toArray(new String[list.size()]);
	}

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_DNewPanel.show(page.getPageComponent(host));
  }

	// ========================================
	// Panel specific helper methods
	// ========================================

	public static boolean isComponent(JotPackages packages, String className) {
		// Loads both classes through the project's Jot packages and answers with isAssignableFrom.
		// javax.swing.JPanel gives true and java.lang.String gives false, and any exception, such
		// as an unknown name, gives false.
		try {
			Class generateBeanClass = packages.loadClass(className);
			return packages.loadClass("java.awt.Component").isAssignableFrom(
				generateBeanClass);
		}
		catch (Exception e) {
			return false;
		}
	}

	private JComponent createOptionsGroup() {
		// The box starts selected, so header comments are generated unless the user clears it.
		headerCommentsBox = new JCheckBox(ResourceStrings.get(68), true);
		headerCommentsBox.setMnemonic(ResourceStrings.get(69).charAt(0));
		return headerCommentsBox;
	}

	protected void initializeOptions() {
		options = new BeanOptions();
		options.rootName = ResourceStrings.get(135);
		options.nameLabel = ResourceStrings.get(134);
		options.optionsGroup = createOptionsGroup();
		options.pageTitle = ResourceStrings.get(138);
		options.instructions = ResourceStrings.get(137);
		options.wizardImage = Images.getImage((panelWizardClass == null ?(panelWizardClass  = loadClass("com.borland.jbuilder.wizard.jbx.PanelWizard")): panelWizardClass) , "PanelWizard.gif");
	}

  static Class panelWizardClass;
  /**
   * Uses the same caching as JbxWizards: the image lookup fills panelWizardClass on first use, and
   * a missing class surfaces as NoClassDefFoundError.
   */
  static Class loadClass(String name) {

    try { return Class.forName(name);}
    catch(java.lang.ClassNotFoundException x) {  throw new java.lang.NoClassDefFoundError(x.getMessage());} }


}
