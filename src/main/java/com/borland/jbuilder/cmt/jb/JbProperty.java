package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;

/**
 * A property of a component: from a BeanInfo descriptor, or (with no descriptor) from a setter
 * call found in the source.
 */
public class JbProperty extends JbFeature implements CmtPropertySource {
  String writeMethodName;
  String readMethodName;
  Class propertyType;
  JotClass type;
  PropertyEditor editor;
  boolean editorSet;

  public JbProperty(JbComponent owner, PropertyDescriptor pd) {
    super(owner, pd);
    propertyType = pd.getPropertyType();
    if (pd.getWriteMethod() != null)
      writeMethodName = pd.getWriteMethod().getName();
    if (pd.getReadMethod() != null)
      readMethodName = pd.getReadMethod().getName();
  }

  /**
   * A property known only by its setter, e.g. "setFoo" gives the property "foo".
   */
  public JbProperty(JbComponent owner, String setterName, Class propertyType) {
    super(owner, propertyNameOf(setterName));
    this.writeMethodName = setterName;
    this.propertyType = propertyType;
  }

  static String propertyNameOf(String setterName) {
    String n = setterName.startsWith("set") ? setterName.substring(3) : setterName;
    // The first letter is lower-cased unless the second is upper case too: "setFoo" gives "foo",
    // "setURL" stays "URL". Plain "set" gives "".
    if (n.length() > 0 && !(n.length() > 1 && Character.isUpperCase(n.charAt(1))))
      n = Character.toLowerCase(n.charAt(0)) + n.substring(1);
    return n;
  }

  public PropertyDescriptor getDescriptor() {
    return (PropertyDescriptor)descriptor;
  }

  /**
   * A late setting is written after the subcomponent's other calls (after its add calls); the
   * BeanInfo marks it with the "lateSetting" attribute.
   */
  public boolean isLateSetting() {
    // Only a Boolean true counts; a missing attribute or any other value is false.
    return descriptor != null && Boolean.TRUE.equals(descriptor.getValue("lateSetting"));
  }

  public Class getPropertyType() {
    return propertyType;
  }

  public JotClass getType() {
    if (type == null && propertyType != null && owner != null)
      type = owner.context.getPackages().getClass(JotNames.classToType(propertyType), 1);
    return type;
  }

  JotMethod findJotMethod(String name, boolean setter) {
    if (name == null || owner == null || owner.getType() == null)
      return null;
    JotMethod[] methods = owner.getType().getMethods(name);
    for (int i = 0; methods != null && i < methods.length; i++) {
      int n = methods[i].getParameters().length;
      // A setter is matched by having one parameter and a getter by having none. The first match
      // by name wins, and parameter types are not compared.
      if (setter ? n == 1 : n == 0)
        return methods[i];
    }
    return null;
  }

  public JotMethod getReadMethod() {
    return findJotMethod(readMethodName, false);
  }

  public JotMethod getWriteMethod() {
    JotMethod m = findJotMethod(writeMethodName, true);
    // A known setter name still yields a method when the JOT class does not list it.
    return m != null ? m : (writeMethodName != null ? new NamedMethod(writeMethodName) : null);
  }

  String getWriteMethodName() {
    return writeMethodName;
  }

  Method getReflectReadMethod() {
    if (descriptor != null)
      return ((PropertyDescriptor)descriptor).getReadMethod();
    return null;
  }

  Method getReflectWriteMethod(Class target) {
    // The descriptor's setter is preferred; otherwise the first public method of that name with
    // one parameter is used.
    if (descriptor != null && ((PropertyDescriptor)descriptor).getWriteMethod() != null)
      return ((PropertyDescriptor)descriptor).getWriteMethod();
    if (target == null || writeMethodName == null)
      return null;
    Method[] ms = target.getMethods();
    for (int i = 0; i < ms.length; i++) {
      if (ms[i].getName().equals(writeMethodName) && ms[i].getParameterTypes().length == 1)
        return ms[i];
    }
    return null;
  }

  public boolean isReadable() {
    return readMethodName != null;
  }

  public boolean isWritable() {
    return writeMethodName != null;
  }

  public boolean isBound() {
    return descriptor != null && ((PropertyDescriptor)descriptor).isBound();
  }

  public boolean isConstrained() {
    return descriptor != null && ((PropertyDescriptor)descriptor).isConstrained();
  }

  public boolean isEventRegistration() {
    // Any add...Listener setter counts, including an event set's pseudo property.
    return writeMethodName != null && writeMethodName.startsWith("add") && writeMethodName.endsWith("Listener");
  }

  /**
   * The editor named by the descriptor, else the one registered for the property type; made once.
   */
  public PropertyEditor getEditor() {
    if (!editorSet) {
      // Set before the lookup so that a failed lookup, or an editor that throws while it is made,
      // is not tried again.
      editorSet = true;
      try {
        Class ec = descriptor != null ? ((PropertyDescriptor)descriptor).getPropertyEditorClass() : null;
        if (ec != null)
          editor = (PropertyEditor)ec.newInstance();
        else if (propertyType != null)
          editor = PropertyEditorManager.findEditor(propertyType);
      }
      catch (Throwable ex) {
        editor = null;
      }
    }
    return editor;
  }

  public void setPropertyEditor(PropertyEditor editor) {
    this.editor = editor;
    // An editor set here, even a null one, stops the lookup in getEditor.
    editorSet = true;
  }

  /**
   * Stands for a setter that the JOT class does not list (a class read without its methods).
   */
  static class NamedMethod implements JotMethod {
    String name;
    NamedMethod(String name) { this.name = name; }
    public String getName() { return name; }
    public int getModifiers() { return java.lang.reflect.Modifier.PUBLIC; }
    public com.borland.jbuilder.jot.JotType getReturnType() { return null; }
    public com.borland.jbuilder.jot.JotParameter[] getParameters() { return new com.borland.jbuilder.jot.JotParameter[0]; }
    public JotClass[] getParameterTypes() { return new JotClass[0]; }
    public com.borland.jbuilder.jot.JotType[] getThrowSpecifiers() { return new com.borland.jbuilder.jot.JotType[0]; }
    public JotClass getDeclaringClass() { return null; }
  }
}
