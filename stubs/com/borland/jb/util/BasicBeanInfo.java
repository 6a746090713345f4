// Stands in for the maker's com.borland.jb.util.BasicBeanInfo (library not available).
// A BeanInfo built from tables that a subclass fills in its constructor:
//   beanClass                     the described class
//   namedAttributes               {{name, value}, ...} set on the BeanDescriptor
//   propertyDescriptors           rows {name, shortDescription, getter, setter, editorClass,
//                                 expert, hidden, setterParameterType}; "" or a missing column
//                                 means the default ("getX"/"isX", "setX", none, false, false)
//   propertyDescriptorAttributes  row i gives {name, value, name, value, ...} for the i-th property
// Icons come from getDefaultIconResource(int), loaded beside the subclass; a missing image gives null.
package com.borland.jb.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class BasicBeanInfo extends SimpleBeanInfo {
  protected Class beanClass;
  protected Class customizerClass;
  protected Object[][] namedAttributes;
  protected String[][] propertyDescriptors;
  protected Object[][] propertyDescriptorAttributes;

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass, customizerClass);
    if (namedAttributes != null) {
      for (int i = 0; i < namedAttributes.length; i++) {
        bd.setValue((String) namedAttributes[i][0], namedAttributes[i][1]);
      }
    }
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      return null;
    }
    java.util.ArrayList list = new java.util.ArrayList();
    for (int i = 0; i < propertyDescriptors.length; i++) {
      PropertyDescriptor pd;
      try {
        pd = makeProperty(propertyDescriptors[i]);
      }
      catch (IntrospectionException ex) {
        // a row naming a property the class does not have is left out
        continue;
      }
      if (propertyDescriptorAttributes != null && i < propertyDescriptorAttributes.length
          && propertyDescriptorAttributes[i] != null) {
        Object[] attrs = propertyDescriptorAttributes[i];
        for (int a = 0; a + 1 < attrs.length; a += 2) {
          pd.setValue((String) attrs[a], attrs[a + 1]);
        }
      }
      list.add(pd);
    }
    return (PropertyDescriptor[]) list.toArray(new PropertyDescriptor[list.size()]);
  }

  public Image getIcon(int iconKind) {
    String resource = getDefaultIconResource(iconKind);
    return resource != null ? loadImage(resource) : null;
  }

  protected String getDefaultIconResource(int iconKind) {
    return null;
  }

  private static String column(String[] row, int index) {
    return index < row.length && row[index] != null && row[index].length() > 0 ? row[index] : null;
  }

  private PropertyDescriptor makeProperty(String[] row) throws IntrospectionException {
    String name = row[0];
    String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    String getter = column(row, 2);
    String setter = column(row, 3);
    Method read = null;
    if (getter != null) {
      read = findMethod(getter, null);
    }
    else {
      read = findMethod("get" + cap, null);
      if (read == null) {
        read = findMethod("is" + cap, null);
      }
    }
    Class type = typeOf(column(row, 7));
    if (type == null && read != null) {
      type = read.getReturnType();
    }
    Method write = findMethod(setter != null ? setter : "set" + cap, type);
    if (read == null && write == null) {
      throw new IntrospectionException("No property " + name + " in " + beanClass.getName());
    }
    PropertyDescriptor pd = new PropertyDescriptor(name, read, write);
    String description = column(row, 1);
    if (description != null) {
      pd.setShortDescription(description);
    }
    String editor = column(row, 4);
    if (editor != null) {
      try {
        pd.setPropertyEditorClass(Class.forName(editor, true, editorLoader()));
      }
      catch (Throwable ex) {
        // an editor that cannot be loaded leaves the default one
      }
    }
    pd.setExpert("true".equals(column(row, 5)));
    pd.setHidden("true".equals(column(row, 6)));
    return pd;
  }

  private ClassLoader editorLoader() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return loader != null ? loader : ClassLoader.getSystemClassLoader();
  }

  /** A type column reads "int.class" or a class name such as "java.lang.String.class". */
  private static Class typeOf(String name) {
    if (name == null) {
      return null;
    }
    if (name.endsWith(".class")) {
      name = name.substring(0, name.length() - 6);
    }
    String[] prim = {"int", "boolean", "char", "long", "float", "double", "short", "byte"};
    Class[] types = {int.class, boolean.class, char.class, long.class, float.class, double.class,
        short.class, byte.class};
    for (int i = 0; i < prim.length; i++) {
      if (prim[i].equals(name)) {
        return types[i];
      }
    }
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      return null;
    }
  }

  /** The public method of that name: with no parameter when type is null, else one of that type. */
  private Method findMethod(String name, Class type) {
    Method[] methods = beanClass.getMethods();
    Method found = null;
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (!m.getName().equals(name)) {
        continue;
      }
      Class[] params = m.getParameterTypes();
      if (type == null && params.length == 0 && name.startsWith("get") | name.startsWith("is")) {
        return m;
      }
      if (params.length == 1) {
        if (type != null && params[0] == type) {
          return m;
        }
        if (type != null && found == null && params[0].isAssignableFrom(type)) {
          found = m;
        }
        if (type == null && found == null) {
          found = m;
        }
      }
      else if (params.length == 0 && type == null && found == null) {
        found = m;
      }
    }
    return found;
  }
}
