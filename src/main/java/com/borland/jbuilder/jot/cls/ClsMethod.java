package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

import java.util.ArrayList;

/**
 * A method or constructor of a class file. Constructors are named "<init>",
 * the static initializer "<clinit>".
 */
public class ClsMethod implements JotConstructor {

  ClsClass declaringClass;
  String name;
  int modifiers;
  ClsIdentifier returnType;
  ClsParameter[] parameters;
  /**
   * Never null: a method without throws clauses keeps this empty array.
   */
  ClsIdentifier[] throwSpecifiers = new ClsIdentifier[0];

  ClsMethod(ClsClass declaringClass, int modifiers, String name, String descriptor) {
    this.declaringClass = declaringClass;
    this.modifiers = modifiers;
    this.name = name;
    // "(ILjava/lang/String;)V"
    ArrayList params = new ArrayList();
    // Start at 1 to skip the '('. Each descriptorToType() call moves pos past one parameter type.
    int[] pos = new int[] {1};
    while (descriptor.charAt(pos[0]) != ')') {
      String t = ClsIdentifier.descriptorToType(descriptor, pos);
      // Names run p0, p1 and so on, in order, because the descriptor holds none.
      params.add(new ClsParameter("p" + params.size(),
                                  new ClsIdentifier(declaringClass.packages, t)));
    }
    // Skip the ')'; the return type follows it. Example: "(ILjava/lang/String;)V" gives parameters
    // int and java.lang.String and return type void.
    pos[0]++;
    returnType = new ClsIdentifier(declaringClass.packages,
                                   ClsIdentifier.descriptorToType(descriptor, pos));
    parameters = (ClsParameter[]) params.toArray(new ClsParameter[params.size()]);
  }

  public String getName() {
    return name;
  }

  public boolean isConstructor() {
    return "<init>".equals(name);
  }

  public int getModifiers() {
    return modifiers;
  }

  public JotType getReturnType() {
    return returnType;
  }

  public JotParameter[] getParameters() {
    return parameters;
  }

  public JotClass[] getParameterTypes() {
    JotClass[] types = new JotClass[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      // An entry may be null when getJotClass() finds no class.
      types[i] = parameters[i].type.getJotClass();
    }
    return types;
  }

  public JotType[] getThrowSpecifiers() {
    return throwSpecifiers;
  }

  public JotClass getDeclaringClass() {
    return declaringClass;
  }

  /**
   * Whether the parameters have the types: the same number, and the same
   * names where a type is given.
   */
  boolean hasParameterTypes(JotClass[] types) {
    // A null array means no parameters. Types compare by name only, and a null entry matches any
    // type.
    int n = types == null ? 0 : types.length;
    if (n != parameters.length) {
      return false;
    }
    for (int i = 0; i < n; i++) {
      if (types[i] != null && !types[i].getName().equals(parameters[i].type.getName())) {
        return false;
      }
    }
    return true;
  }

  public String toString() {
    StringBuffer b = new StringBuffer();
    b.append(returnType).append(' ').append(name).append('(');
    for (int i = 0; i < parameters.length; i++) {
      if (i > 0) {
        b.append(", ");
      }
      b.append(parameters[i].type);
    }
    return b.append(')').toString();
  }
}
