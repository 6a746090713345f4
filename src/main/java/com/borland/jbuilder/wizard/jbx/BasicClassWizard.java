/*
 * Base for wizards that generate one new class from a package, a class name and a superclass. The
 * constructor has the subclass set up its BeanOptions and then builds one BasicClassWizardPage;
 * that page validates input with the static checks here and, on finish, calls back into
 * generateBean. The hook methods with default answers let subclasses add limits on the superclass,
 * file name and options. The static helpers map a package and file name to a location under the
 * project's first source root and ask JotPackages about candidate superclasses.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.lang.reflect.Modifier;

public abstract class BasicClassWizard
        extends BasicWizard
        implements BeanGenerator {

    protected BasicClassWizardPage page;

    protected Browser browser;

    protected BeanOptions options;

    /**
     * Called by BasicClassWizardPage on commit with the chosen superclass name.
     */
    public abstract void addSuperclassListItem(String superclassName);

    public static void generateHeaderComments(Project project, JotSourceFile sourceFile) {
        ProjectUtil.generateHeaderComments(project, sourceFile);
    }

    /**
     * Example: with first source root "/work/src", package "app.ui" and file "Pane.java" the URL
     * is for "/work/src/app/ui/Pane.java"; with no source root the path starts at "/". Any
     * exception is printed and null is returned.
     */
    public static Url makeFileUrl(JBProject project, String packageName, String fileName) {
        try {
            Url sourcePath[] = project.getPaths().getSourcePath();
            String root = "";
            if (sourcePath.length > 0)
                root = sourcePath[0].getFile();
            String path = root;
            if (packageName != null && packageName.length() > 0)
                path = path + '/' + packageName.replace('.', '/');
            path = path + '/' + fileName;
            java.io.File file = new File(path);
            return new Url(file);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static FileNode createNode(JBProject project, String packageName, String fileName) {
        FileNode fileNode = project.getNode(makeFileUrl(project, packageName, fileName));
        fileNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));
        return fileNode;
    }

    public static boolean nodeExists(JBProject project, String packageName, String fileName) {
        Url url = makeFileUrl(project, packageName, fileName);
        return VFS.exists(url);
    }

    public static boolean isFinal(JotPackages packages, String className) {
        JotClass jotClass = packages.getClass(className, 1);
        // A class that JotPackages cannot find is treated as not final.
        if (jotClass == null)
            return false;
        return Modifier.isFinal(jotClass.getModifiers());
    }

    public static boolean isJavaBean(JotPackages packages, String className) {
        JotClass jotClass = packages.getClass(className, 1);
        // A bean here is a public, non-interface class with a public no-argument constructor; an
        // unknown class fails.
        if (jotClass == null || jotClass.isInterface() || !Modifier.isPublic(jotClass.getModifiers()))
            return false;
        JotClass noParameters[] = new JotClass[0];
        JotMethod constructor = jotClass.getConstructor(noParameters);
        return constructor != null && Modifier.isPublic(constructor.getModifiers());
    }

    public static boolean isInterface(JotPackages packages, String className) {
        JotClass jotClass = packages.getClass(className, 0);
        return jotClass != null ? jotClass.isInterface() : false;
    }

    /**
     * Loads both classes through JotPackages; any failure to load counts as not a container.
     */
    public static boolean isContainer(JotPackages packages, String className) {
        try {
            Class cls = packages.loadClass(className);
            Class containerClass = packages.loadClass("java.awt.Container");
            return containerClass.isAssignableFrom(cls);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Only ClassNotFoundException is mapped to false; other exceptions from loadClass propagate.
     */
    public static boolean classExists(JotPackages packages, String className) {
        try {
            packages.loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries rootName with 1, 2, … appended until no such .java file exists in the package: with
     * Bean1.java and Bean2.java present, "Bean3" is returned. The check uses ".java", not
     * getFilename.
     */
    public String suggestName(JBProject project, String packageName, String rootName) {
        int i;
        for (i = 1; nodeExists(project, packageName, rootName + i + ".java"); i++)
            ;
        return rootName + i;
    }

    protected static boolean verifyFilePath(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // True when the path has no parent, the parent already exists, or creating the missing
        // directories succeeds.
        return parent == null || parent.exists() || parent.mkdirs();
    }

    public abstract void generateBean(JBProject project, String packageName, String className, String superclassName);

    public boolean validateOptions(WizardHost host) {
        return true;
    }

    public String getSuperclassErrorMessage() {
        return "";
    }

    public String getFilename(String className) {
        return className + ".java";
    }

    public boolean allowSuperclass(JBProject project, String superclassName) {
        return true;
    }

    public abstract String[] getSuperclassList();

    /**
     * Committing the page is what runs generateBean.
     */
    protected void finish()
            throws VetoException {
        page.commit();
    }

    public WizardPage invokeWizard(WizardHost host) {
        // Stores the host's browser in the protected field before the base wizard runs.
        browser = host.getBrowser();
        JBProject project = (JBProject) browser.getProjectView().getActiveUserProject();
        return super.invokeWizard(host);
    }

    protected abstract void initializeOptions();

    protected void createPage() {
        page = new BasicClassWizardPage(this, options);
        addWizardPage(page);
    }

    /**
     * initializeOptions must set options before createPage hands them to the page; because it is
     * called inside this constructor, subclass field initializers have not run yet at that point.
     */
    public BasicClassWizard() {
        setWizardTitle("Basic Class Wizard");
        initializeOptions();
        createPage();
    }
}
