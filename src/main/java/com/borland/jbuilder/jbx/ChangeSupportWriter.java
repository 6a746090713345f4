package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;

import java.lang.reflect.Modifier;

/**
 * Adds the listener support a bound or constrained property needs in a class without native
 * change support: a transient support field and the add/remove listener methods. Code already
 * there is left alone.
 */
class ChangeSupportWriter {

  static void addPropertyChangeSupport(EjbGeneratorContext context, JotSourceFile file,
                                       JotClassSource cls) {
    addSupport(file, cls, "PropertyChange", "propertyChangeListeners");
  }

  static void addVetoableChangeSupport(EjbGeneratorContext context, JotSourceFile file,
                                       JotClassSource cls) {
    addSupport(file, cls, "VetoableChange", "vetoableChangeListeners");
  }

  /**
   * Adds nothing if an import already refers to className, or if the class is in java.lang or the
   * file's own package.
   */
  static void addImport(JotSourceFile file, String className) {
    JotImport[] imports = file.getImports();
    for (int i = 0; i < imports.length; i++) {
      if (imports[i].refersTo(className)) {
        return;
      }
    }
    // className must be fully qualified: with no dot, lastIndexOf gives -1 and substring throws.
    String pkg = className.substring(0, className.lastIndexOf('.'));
    if (pkg.equals("java.lang") || pkg.equals(file.getPackage())) {
      return;
    }
    file.addImport(className);
  }

  /**
   * kind is "PropertyChange" or "VetoableChange"; fieldName the support field's name.
   */
  private static void addSupport(JotSourceFile file, JotClassSource cls, String kind,
                                 String fieldName) {
    JotField[] fields = cls.getDeclaredFields();
    // An existing support field stops everything, so listener methods are not added either.
    if (PageTabs.findField(fieldName, fields) != -1) {
      return;
    }
    addImport(file, "java.beans." + kind + "Support");
    addImport(file, "java.beans." + kind + "Listener");

    // The field goes after the last declared field; with no fields, a null marker is passed.
    JotMarker lastField = (fields.length > 0) ? (JotMarker) fields[fields.length-1] : null;
    JotFieldDeclaration field = cls.addField(lastField, false, kind + "Support", fieldName);
    field.setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);
    field.setInitializer("new " + kind + "Support(this)");

    // Each method is added and then removed again if an identical one is already declared. The
    // methods are re-read on each pass, so "add" is placed after "remove".
    String[] verbs = {"remove", "add"};
    for (int i = 0; i < verbs.length; i++) {
      JotMethod[] methods = cls.getDeclaredMethods();
      JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
      String name = verbs[i] + kind + "Listener";
      JotMethodSource method = cls.addMethod(lastMethod, false, "void", name);
      method.setParameterText(kind + "Listener l");
      method.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
      if (PageTabs.isAlreadyDeclared(method, methods)) {
        cls.removeMethod(method);
      } else {
        // For example, PropertyChange gives propertyChangeListeners.addPropertyChangeListener(l).
        method.getCodeBlock().addStatement(null, false, fieldName + "." + name + "(l)");
      }
    }
  }
}
