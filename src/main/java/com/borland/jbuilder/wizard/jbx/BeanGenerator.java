package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.wizard.WizardHost;

/**
 * The work a class wizard's page hands to its wizard: suggesting a name, checking the superclass
 * and options, and writing the class.
 */
public interface BeanGenerator {
    String suggestName(JBProject project, String packageName, String rootName);
    void generateBean(JBProject project, String packageName, String className, String superclassName);
    boolean validateOptions(WizardHost host);
    String getSuperclassErrorMessage();
    /**
     * Name of the file that generateBean writes for className.
     */
    String getFilename(String className);
    /**
     * Checks superclassName for project; getSuperclassErrorMessage gives the text for a refusal.
     */
    boolean allowSuperclass(JBProject project, String superclassName);
    String[] getSuperclassList();
    /**
     * Adds a name to the choices getSuperclassList returns.
     */
    void addSuperclassListItem(String superclassName);
}
