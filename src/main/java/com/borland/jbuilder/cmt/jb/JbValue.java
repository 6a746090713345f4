package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTypeop;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * One value in the source (an argument or initializer) and the evaluator that turns such an
 * expression into a live object: constants, <code>new</code> expressions, subcomponent names,
 * static fields and method calls.
 */
public class JbValue implements CmtValue {
  CmtComponentSource componentSource;
  JotExpression expression;
  JbMethod owner;
  CmtSubcomponent subcomponent;

  public JbValue(CmtComponentSource componentSource, JotExpression expression, JbMethod owner) {
    this.componentSource = componentSource;
    this.expression = expression;
    this.owner = owner;
  }

  public JbValue(CmtComponentSource componentSource, JotExpression expression, CmtSubcomponent subcomponent) {
    this.componentSource = componentSource;
    this.expression = expression;
    this.subcomponent = subcomponent;
  }

  public String getText() {
    return expression == null ? null : expression.getText();
  }

  public JotExpression getExpression() {
    return expression;
  }

  /** The subcomponent the expression names, if it is just a subcomponent's name. */
  public CmtSubcomponent getSubcomponent() {
    // The lookup result is cached, and a subcomponent given to the constructor is kept. Both
    // "this.name" and "name" match, but "this" alone does not.
    if (subcomponent == null && componentSource != null && expression != null) {
      String text = expression.getText().trim();
      if (text.startsWith("this."))
        text = text.substring(5);
      if (JotNames.isValidIdentifier(text) && !text.equals("this"))
        subcomponent = componentSource.getSubcomponent(text);
    }
    return subcomponent;
  }

  public Object getValue(JotClass type) {
    // Any failure while evaluating gives null.
    try {
      return getValue(expression, type == null ? null : type.getName(), componentSource, owner);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public String toString() {
    return getText();
  }

  // ---------------------------------------------------------------- evaluation

  /**
   * Evaluates the expression to a live value of the named type (the type may be null when not
   * known); a value that cannot be made throws.
   */
  public static Object getValue(JotExpression expr, String typeName, CmtComponentSource source, JbMethod method) throws Exception {
    // The order of tests matters: constants, then new, then casts, then calls, then initializers,
    // and names last.
    if (expr == null || expr.isNull())
      return null;
    if (expr.isConstant()) {
      // The literal is fitted to the expected type: 3 for a float gives 3.0f.
      return convert(parseLiteral(expr.getText()), typeName);
    }
    JotNew jnew = expr.getNew();
    if (jnew != null) {
      if (jnew.isArray())
        return newArrayFromExpression(jnew, (JbComponent)source);
      Class cls = loadClass(source, jnew.getType().getName());
      JotExpression[] args = jnew.getArguments();
      Object[] values = new Object[args.length];
      for (int i = 0; i < args.length; i++)
        values[i] = getValue(args[i], null, source, method);
      return construct(cls, values);
    }
    // a cast, as in (JPanel) this.getContentPane(): the value of the expression cast
    if (expr instanceof JotTypeop && expr.getText().trim().startsWith("("))
      return getValue(((JotTypeop)expr).getExpr(), typeName, source, method);
    JotMethodCall call = expr.getMethodCall();
    if (call != null)
      return invoke(call, source, method);
    JotInitializer init = expr.getInitializer();
    // A bare {a, b} initializer needs the declared type. Without one it falls through to the name
    // lookup. "int[]" gives int elements.
    if (init != null && typeName != null) {
      String elem = typeName.endsWith("[]") ? typeName.substring(0, typeName.length() - 2) : typeName;
      Class ec = primitiveClass(elem);
      if (ec == null)
        ec = loadClass(source, elem);
      JotExpression[] vals = init.getValues();
      Object array = Array.newInstance(ec, vals.length);
      for (int i = 0; i < vals.length; i++)
        Array.set(array, i, getValue(vals[i], elem, source, method));
      return array;
    }
    return convert(getName(expr.getText().trim(), source, method), typeName);
  }

  public static Object getValue(JotExpression expr, String typeName, CmtComponentSource source) throws Exception {
    return getValue(expr, typeName, source, null);
  }

  /** A name: this, a subcomponent, a local of the method, a static field or a literal. */
  static Object getName(String text, CmtComponentSource source, JbMethod method) throws Exception {
    // Enclosing parentheses are stripped: "((x))" becomes "x".
    while (text.startsWith("(") && text.endsWith(")"))
      text = text.substring(1, text.length() - 1).trim();
    if (text.equals("this"))
      return source.getSubcomponent(null).getLiveInstance();
    String name = text.startsWith("this.") ? text.substring(5) : text;
    // Subcomponents win over locals of the method.
    if (source != null && JotNames.isValidIdentifier(name)) {
      CmtSubcomponent sub = source.getSubcomponent(name);
      if (sub != null)
        return sub.getLiveInstance();
      if (method != null) {
        sub = method.getLocalVar(name);
        if (sub != null)
          return sub.getLiveInstance();
      }
    }
    // Literals are tried before static fields, so "1.5" is not read as field 5 of a class 1.
    Object lit = parseLiteral(text);
    if (lit != null)
      return lit;
    int dot = text.lastIndexOf('.');
    // "Color.red" loads the class "Color" through the candidate names and reads its static field
    // "red".
    if (dot > 0) {
      Class cls = loadClass(source, text.substring(0, dot));
      Field f = cls.getField(text.substring(dot + 1));
      return f.get(null);
    }
    throw new IllegalArgumentException(MessageCatalog.getString(34) + " " + text);
  }

  static Object parseLiteral(String text) {
    if (text == null)
      return null;
    text = text.trim();
    if (text.equals("true"))
      return Boolean.TRUE;
    if (text.equals("false"))
      return Boolean.FALSE;
    if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
      return unescape(text.substring(1, text.length() - 1));
    // A character literal needs at least 3 characters, such as 'a'.
    if (text.length() >= 3 && text.startsWith("'") && text.endsWith("'"))
      return new Character(unescape(text.substring(1, text.length() - 1)).charAt(0));
    try {
      // Examples: "10L" gives Long 10, "1.5f" gives Float 1.5, "2d" gives Double 2.0, "1e3" gives
      // Double 1000.0.
      char last = Character.toLowerCase(text.charAt(text.length() - 1));
      if (last == 'l')
        return Long.decode(text.substring(0, text.length() - 1));
      // in a hex integer such as 0xDDDDDD a last 'f' or 'd' is a digit, not a type suffix
      boolean hexInteger = text.toLowerCase().indexOf("0x") >= 0 && text.toLowerCase().indexOf('p') < 0;
      if (last == 'f' && !hexInteger)
        return Float.valueOf(text.substring(0, text.length() - 1));
      if ((last == 'd' && !hexInteger) || text.indexOf('.') >= 0 || (text.indexOf('e') > 0 && !text.startsWith("0x")))
        return Double.valueOf(text);
      // Integer.decode also reads 0x, # and leading-0 octal: "010" gives 8. Anything unreadable
      // gives null so callers try other readings.
      return Integer.decode(text);
    }
    catch (Exception ex) {
      return null;
    }
  }

  static String unescape(String s) {
    if (s.indexOf('\\') < 0)
      return s;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // A lone backslash at the end is kept as is.
      if (c == '\\' && i + 1 < s.length()) {
        char n = s.charAt(++i);
        switch (n) {
          case 'n': sb.append('\n'); break;
          case 't': sb.append('\t'); break;
          case 'r': sb.append('\r'); break;
          case 'b': sb.append('\b'); break;
          case 'f': sb.append('\f'); break;
          case 'u':
            sb.append((char)Integer.parseInt(s.substring(i + 1, i + 5), 16));
            i += 4;
            break;
          default: sb.append(n);
        }
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Converts a number or character to the named primitive type (or its wrapper). */
  static Object convert(Object o, String typeName) {
    if (o == null || typeName == null)
      return o;
    // A char becomes its code so it can be converted: 'A' to int gives 65.
    Number n = (o instanceof Number) ? (Number)o : (o instanceof Character ? new Integer(((Character)o).charValue()) : null);
    // Non-numeric values such as Strings and Booleans are returned unchanged.
    if (n == null)
      return o;
    if (typeName.equals("int") || typeName.equals("java.lang.Integer")) return new Integer(n.intValue());
    if (typeName.equals("long") || typeName.equals("java.lang.Long")) return new Long(n.longValue());
    if (typeName.equals("float") || typeName.equals("java.lang.Float")) return new Float(n.floatValue());
    if (typeName.equals("double") || typeName.equals("java.lang.Double")) return new Double(n.doubleValue());
    if (typeName.equals("short") || typeName.equals("java.lang.Short")) return new Short(n.shortValue());
    if (typeName.equals("byte") || typeName.equals("java.lang.Byte")) return new Byte(n.byteValue());
    // A number to char goes by code: 65 gives 'A'.
    if (typeName.equals("char") || typeName.equals("java.lang.Character")) return new Character((char)n.intValue());
    return o;
  }

  static Class primitiveClass(String name) {
    if (name.equals("int")) return Integer.TYPE;
    if (name.equals("long")) return Long.TYPE;
    if (name.equals("float")) return Float.TYPE;
    if (name.equals("double")) return Double.TYPE;
    if (name.equals("short")) return Short.TYPE;
    if (name.equals("byte")) return Byte.TYPE;
    if (name.equals("char")) return Character.TYPE;
    if (name.equals("boolean")) return Boolean.TYPE;
    return null;
  }

  public static Class wrapper(Class c) {
    if (c == Integer.TYPE) return Integer.class;
    if (c == Long.TYPE) return Long.class;
    if (c == Float.TYPE) return Float.class;
    if (c == Double.TYPE) return Double.class;
    if (c == Short.TYPE) return Short.class;
    if (c == Byte.TYPE) return Byte.class;
    if (c == Character.TYPE) return Character.class;
    if (c == Boolean.TYPE) return Boolean.class;
    return c;
  }

  /** Fits the values to the parameter types, converting numbers; null when they do not fit. */
  static Object[] fit(Class[] types, Object[] values) {
    if (types.length != values.length)
      return null;
    Object[] out = new Object[values.length];
    for (int i = 0; i < values.length; i++) {
      Object v = values[i];
      Class t = types[i];
      // Null fits any reference parameter but no primitive one.
      if (v == null) {
        if (t.isPrimitive())
          return null;
      } else if (!wrapper(t).isInstance(v)) {
        // For example, Integer 3 for a double parameter becomes Double 3.0. An Integer for a
        // String parameter stays an Integer and so does not fit.
        v = convert(v, wrapper(t).getName());
        if (!wrapper(t).isInstance(v))
          return null;
      }
      out[i] = v;
    }
    return out;
  }

  /** True when every value already is of its parameter type, with no conversion. */
  private static boolean exact(Class[] types, Object[] values) {
    if (types.length != values.length)
      return false;
    for (int i = 0; i < values.length; i++)
      if (values[i] != null && !wrapper(types[i]).isInstance(values[i]))
        return false;
    return true;
  }

  /** Fits the values to the parameter types; with exactOnly, only where none needs converting. */
  private static Object[] fit(Class[] types, Object[] values, boolean exactOnly) {
    return exactOnly && !exact(types, values) ? null : fit(types, values);
  }

  /** A constructor taking the values as they are is chosen before one that converts them. */
  static Object construct(Class cls, Object[] values) throws Exception {
    Constructor[] cs = cls.getConstructors();
    // Pass 0 accepts only exact fits and pass 1 allows conversion. So new Color(1, 2, 3) picks the
    // int constructor over the float one.
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < cs.length; i++) {
        Object[] args = fit(cs[i].getParameterTypes(), values, pass == 0);
        if (args != null)
          return cs[i].newInstance(args);
      }
    }
    throw new NoSuchMethodException(cls.getName());
  }

  /** A method taking the values as they are is chosen before one that converts them. */
  static Object invokeMethod(Class cls, Object target, String name, Object[] values) throws Exception {
    Method[] ms = cls.getMethods();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < ms.length; i++) {
        // With no target, only static methods are considered.
        if (!ms[i].getName().equals(name) || (target == null && !Modifier.isStatic(ms[i].getModifiers())))
          continue;
        Object[] args = fit(ms[i].getParameterTypes(), values, pass == 0);
        if (args != null)
          return ms[i].invoke(target, args);
      }
    }
    throw new NoSuchMethodException(cls.getName() + "." + name);
  }

  /** A call: on a subcomponent, on this, or a static method of a class. */
  static Object invoke(JotMethodCall call, CmtComponentSource source, JbMethod method) throws Exception {
    JotExpression[] args = call.getArguments();
    Object[] values = new Object[args.length];
    for (int i = 0; i < args.length; i++)
      values[i] = getValue(args[i], null, source, method);
    String objectName = call.getObjectName();
    Object target;
    Class cls;
    // No object, or "this", means the instance that getSubcomponent(null) gives, the same one
    // getName uses for "this".
    if (objectName == null || objectName.equals("this")) {
      target = source.getSubcomponent(null).getLiveInstance();
      cls = target.getClass();
    } else {
      String name = objectName.startsWith("this.") ? objectName.substring(5) : objectName;
      CmtSubcomponent sub = JotNames.isValidIdentifier(name) ? source.getSubcomponent(name) : null;
      if (sub != null) {
        target = sub.getLiveInstance();
        cls = target.getClass();
      } else {
        // A name that is not a subcomponent is taken as a class for a static call, as in
        // Math.max(1, 2).
        target = null;
        cls = loadClass(source, objectName);
      }
    }
    Object result = invokeMethod(cls, target, call.getMethodName(), values);
    JotMethodCall nested = call.getNestedMethodCall();
    // In a().b().c(), each call runs on the result before it. A null result ends the chain and is
    // returned.
    while (nested != null && result != null) {
      JotExpression[] nargs = nested.getArguments();
      Object[] nvalues = new Object[nargs.length];
      for (int i = 0; i < nargs.length; i++)
        nvalues[i] = getValue(nargs[i], null, source, method);
      result = invokeMethod(result.getClass(), result, nested.getMethodName(), nvalues);
      nested = nested.getNestedMethodCall();
    }
    return result;
  }

  /**
   * Loads a class by its name as written in the source: a full name, a name imported by the
   * source file, or a java.lang name; through the project's loader first.
   */
  static Class loadClass(CmtComponentSource source, String name) throws ClassNotFoundException {
    // Primitive names are checked first, since they cannot be loaded as classes.
    Class c = primitiveClass(name);
    if (c != null)
      return c;
    JbComponent comp = (JbComponent)source;
    ClassNotFoundException first = null;
    String[] candidates = candidateNames(comp, name);
    for (int i = 0; i < candidates.length; i++) {
      try {
        return comp != null ? comp.loadClass(candidates[i]) : Class.forName(candidates[i]);
      }
      catch (ClassNotFoundException ex) {
        // The first failure is kept because it is for the name as written, candidates[0].
        if (first == null)
          first = ex;
      }
      catch (LinkageError err) {
      }
    }
    throw first != null ? first : new ClassNotFoundException(name);
  }

  static String[] candidateNames(JbComponent comp, String name) {
    java.util.ArrayList names = new java.util.ArrayList();
    names.add(name);
    JotSourceFile file = comp != null ? comp.sourceFile : null;
    // Only simple names, or names starting in upper case such as Outer.Inner, get import, package
    // and java.lang candidates. A lower-case dotted name is taken as a full name.
    if (name.indexOf('.') < 0 || Character.isUpperCase(name.charAt(0))) {
      String first = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
      String rest = name.substring(first.length());
      if (file != null) {
        JotImport[] imports = file.getImports();
        for (int i = 0; i < imports.length; i++) {
          String in = imports[i].getName();
          if (in.endsWith(".*"))
            names.add(in.substring(0, in.length() - 1) + first + rest.replace('.', '$'));
          else if (in.endsWith("." + first))
            names.add(in + rest.replace('.', '$'));
        }
        if (file.getPackage() != null && file.getPackage().length() > 0)
          names.add(file.getPackage() + "." + first + rest.replace('.', '$'));
      }
      names.add("java.lang." + name);
    }
    // an inner class written with a dot: p.Outer.Inner is p.Outer$Inner
    int dot = name.lastIndexOf('.');
    // Only the last dot is replaced: "p.Outer.Inner" gives "p.Outer$Inner".
    if (dot > 0)
      names.add(name.substring(0, dot) + "$" + name.substring(dot + 1));
    return (String[])names.toArray(new String[names.size()]);
  }

  /** Makes an array from <code>new T[n]</code> or <code>new T[] {a, b}</code>. */
  public static Object newArrayFromExpression(JotNew jnew, JbComponent component) throws ClassNotFoundException, InstantiationException {
    try {
      return newArrayFrom(jnew, component);
    }
    catch (ClassNotFoundException ex) {
      // ClassNotFoundException passes unchanged; any other failure becomes an
      // InstantiationException carrying only the message.
      throw ex;
    }
    catch (Exception ex) {
      throw new InstantiationException(ex.getMessage());
    }
  }

  static Object newArrayFrom(JotNew jnew, JbComponent component) throws Exception {
    String typeName = jnew.getType().getName();
    int bracket = typeName.indexOf('[');
    // The base is the type before its first '[': "int[][]" gives "int".
    String base = bracket < 0 ? typeName : typeName.substring(0, bracket);
    Class elem = primitiveClass(base);
    if (elem == null)
      elem = loadClass(component, base);
    JotInitializer init = jnew.getInitializer();
    if (init != null) {
      JotExpression[] vals = init.getValues();
      Object array = Array.newInstance(elem, vals.length);
      for (int i = 0; i < vals.length; i++)
        Array.set(array, i, getValue(vals[i], base, component, component != null ? component.initMethod : null));
      return array;
    }
    JotExpression[] dims = jnew.getArguments();
    // "new int[3][4]" gives sizes {3, 4}. With no dimension expressions there is one dimension of
    // length 0.
    int[] sizes = new int[Math.max(1, dims.length)];
    for (int i = 0; i < dims.length; i++)
      sizes[i] = ((Number)getValue(dims[i], "int", component, component != null ? component.initMethod : null)).intValue();
    return newArray(sizes, sizes.length, elem, base, component);
  }

  /**
   * An array of the element type with the given dimensions; with no sizes, every dimension is
   * empty.
   */
  public static Object newArray(int[] sizes, int dimensions, Class elemType, String baseName, JbComponent component) {
    if (sizes == null)
      sizes = new int[dimensions];
    return Array.newInstance(elemType, sizes);
  }
}
