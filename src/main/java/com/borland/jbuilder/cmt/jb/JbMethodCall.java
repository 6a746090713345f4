package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.util.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Live model of a method call
 *
 */
public class JbMethodCall implements CmtMethodCall {

  /**
   * The call this one is nested in (null if not nested)
   */
  JbMethodCall parentCall;
  /**
   * Was this call nested in another?
   */
  boolean nested;
  /**
   * The call nested in this one (null if there are no further levels)
   */
  JbMethodCall nestedMethodCall;
  /**
   * the arguments (values) of this call
   */
  ArrayList argumentValues;
  /**
   * the types of the arguments of this call
   */
  Class[] parameterTypes;
  /**
   * the values of the arguments
   */
  Object[] parameterValues;
  /**
   * The method going with this call (null if the method does not exist)
   */
  Method reflectionMethod;
  /**
   * The component source; taken from the method or the subcomponent when absent
   */
  CmtComponentSource componentSource;
  /**
   * The JOT model of the method call
   */
  JotMethodCall jotMethodCall;
  /**
   * The component on which this call operates (may be null)
   */
  CmtSubcomponent subcomponent;
  /**
   * The method where this call belongs
   */
  JbMethod jbMethod;

  /**
   * The last error message from evaluating or invoking this call
   */
  String errorMessage;

  static final String logTag = "JbMethCall";

  static JotMethodCall resolveContainerCall(JotMethodCall jotCall, CmtComponent comp) {
    String containerDelegate = comp.getContainerDelegate();
    if (containerDelegate != null && jotCall.getMethodName().equals(containerDelegate)) {
      JotMethodCall nestedMethodCall = jotCall.getNestedMethodCall();
      if (nestedMethodCall != null) {
        return nestedMethodCall;
      }
    }
    return jotCall;
  }

  static JotMethodCall findJotCall(JotMethodCall jotCall, String methodName) {
    for (JotMethodCall jotMethodCall = jotCall; jotMethodCall != null; jotMethodCall = jotMethodCall.getNestedMethodCall()) {
      if (jotMethodCall.getMethodName().equals(methodName)) {
        return jotMethodCall;
      }
    }
    return null;
  }

  static CmtMethodCall findCmtCall(CmtMethodCall cmtCall, String methodName) {
    for (CmtMethodCall cmtMethodCall = cmtCall; cmtMethodCall != null; cmtMethodCall = cmtMethodCall.getNestedMethodCall()) {
      if (cmtMethodCall.getMethodName().equals(methodName)) {
        return cmtMethodCall;
      }
    }
    return null;
  }

  public boolean isStatic(Class clazz) {
    if (reflectionMethod == null) {
      getReflectionMethod(clazz);
    }
    return (reflectionMethod == null) ? false : Modifier.isStatic(reflectionMethod.getModifiers());
  }

  CmtComponentSource getComponentSource() {
    if (componentSource == null) {
      componentSource = (jbMethod != null)
          ? ((JbFeature) jbMethod).componentSource
          : subcomponent.getOuterComponent();
    }
    return componentSource;
  }

  String describeArguments(Object[] args) {
    String str = "(";
    for (int idxArg = 0; idxArg < args.length; idxArg++) {
      str += args[idxArg].getClass().toString() + " " + args[idxArg].toString();
    }
    str += ")";
    return str;
  }

  /**
   * @param target   object on which the method will be invoked (java model object)
   * @param mcResult whether to actually invoke the method; otherwise only its return type is returned
   * @return result of call
   */
  public Object invoke(Object target, boolean mcResult) {
    errorMessage = null;
    Throwable tInfo = null;
    Object result = target;
    if (nestedMethodCall != null) {
      // The nested call is evaluated first against the same target, and its result becomes the
      // receiver for this call; a null there ends the whole chain with null and no error reported.
      result = nestedMethodCall.invoke(target, mcResult);
    }
    if (result == null) {
      return null;
    }
    /*when called on the component's own live instance, a method with source in the component stands for its subcomponent*/
    if (componentSource != null && result == componentSource.getSubcomponent(null).getLiveInstance()) {
      JbMethod jbMethod = (JbMethod) ((JbComponent) componentSource).getMethod(jotMethodCall.getMethodName(), new JotClass[]{
      });
      if (jbMethod != null && jbMethod.getJotMethodSource() != null) {
        CmtSubcomponent cmtComponent = jbMethod.getSubcomponent();
        if (cmtComponent != null) {
          return cmtComponent.getLiveInstance();
        }
      }
    }

    // Every public method with the right name and argument count is a candidate; each is tried in
    // turn until one evaluates its arguments and invokes without throwing.
    ArrayList reflectionMethods = getReflectionMethod(result.getClass());
    if (reflectionMethods == null) {
      return null;
    }
    for (int idxMethod = 0; idxMethod < reflectionMethods.size(); idxMethod++) {
      // The field is overwritten on each try, so after a failed loop it holds the last candidate
      // rather than the one that matched.
      reflectionMethod = (Method) reflectionMethods.get(idxMethod);
      // Arguments are evaluated afresh for each candidate, converted for its parameter types.
      parameterValues = null;
      Object[] args = evaluateArguments();
      if (args == null) {
        continue;
      }
      for (int idxArg = 0; idxArg < args.length; idxArg++) {
      }
      try {
        if (!mcResult) {
          // With mcResult false nothing is invoked; the caller receives the Class of the return
          // type, not a value.
          result = reflectionMethod.getReturnType();
        }
        else {
          // getClass() on the first subcomponent's live instance answers with the component's live
          // class when one is known, instead of the runtime class of that instance.
          if (args.length == 0 && reflectionMethod.getName().equals("getClass") && componentSource != null &&
              result == componentSource.getSubcomponents()[0].getLiveInstance()) {
            Class clazz = componentSource.getLiveClazz();
            if (clazz != null) {
              result = clazz;
              return result;
            }
          }
          result = reflectionMethod.invoke(result, args);
        }
        return result;
      }
      catch (java.lang.reflect.InvocationTargetException ex) {
        errorMessage = Strings.format(MessageCatalog.getMessage(20), new String[] {
                                      ex.getTargetException().getMessage(),
                                      jotMethodCall.getText()});
        tInfo = ex;
      }
      catch (Throwable ex) {
        errorMessage = Strings.format(MessageCatalog.getMessage(20), new String[] {
                                      ex.getMessage(),
                                      jotMethodCall.getText()});
        tInfo = ex;
      }
    }
    // Errors are reported only when a real invocation was requested; type-only probing fails
    // quietly with null.
    if (mcResult) {
      if (errorMessage == null) {
        // No candidate ran and no message was set, so a generic message naming the call text is
        // used.
        errorMessage = Strings.format(MessageCatalog.getMessage(34), new String[] {
                                      jotMethodCall.getText()});
      }
      reportError(errorMessage, tInfo);
    }
    return null;
  }

  /**
   * @param clazz    target class on which the method will be invoked
   * @param mcResult whether to actually invoke the method; otherwise only its return type is returned
   * @return result of call
   */
  public Object invokeStatic(Class clazz, boolean mcResult) {
    // A null class yields null without reporting anything.
    if (clazz == null) {
      return null;
    }
    ArrayList reflectionMethods = getReflectionMethod(clazz);
    // getReflectionMethod returns null only for a null class, which was already excluded, so an
    // empty list with no match falls through the loop to the final report.
    if (reflectionMethods == null) {
      reportError(errorMessage, null);
      System.err.println(errorMessage);
      return null;
    }
    Object result = null;
    Exception tInfo = null;
    for (int idxMethod = 0; idxMethod < reflectionMethods.size(); idxMethod++) {
      reflectionMethod = (Method) reflectionMethods.get(idxMethod);
      parameterValues = null;
      Object[] args = evaluateArguments();
      if (args == null) {
        reportError(errorMessage, null);
        System.err.println(errorMessage);
        continue;
      }
      try {
        for (int idxArg = 0; idxArg < parameterValues.length; idxArg++) {
        }
        if (!Modifier.isStatic(reflectionMethod.getModifiers())) {
          ;
        }
        // Even in type-only mode the static method is actually invoked when a nested call follows,
        // because the nested call needs a real receiver object.
        if (!mcResult && nestedMethodCall == null) {
          result = reflectionMethod.getReturnType();
        }
        else {
          // Invoked with a null receiver, which reflection accepts only for static methods; a
          // non-static match throws and the next candidate is tried.
          result = reflectionMethod.invoke(null, parameterValues);
        }
        if (nestedMethodCall != null) {
          // The nested call runs on the static result with the caller's mcResult, so in type-only
          // mode the chain's final answer is the nested call's return type.
          result = nestedMethodCall.invoke(result, mcResult);
        }
        return result;
      }
      catch (java.lang.reflect.InvocationTargetException ex) {
        errorMessage = Strings.format(MessageCatalog.getMessage(18), new String[] {
                                      ex.getTargetException().getMessage(),
                                      jotMethodCall.getText()});
        tInfo = ex;
        result = null;
      }
      catch (Exception ex) {
        errorMessage = Strings.format(MessageCatalog.getMessage(18), new String[] {
                                      ex.getMessage(),
                                      jotMethodCall.getText()});
        tInfo = ex;
        result = null;
      }
    }
    reportError(errorMessage, tInfo);
    return null;
  }

  /**
   * Assumes the component source is a JbComponent; another source fails here.
   */
  void reportError(String message, Throwable tInfo) {
    ((JbComponent) getComponentSource()).reportError(message, tInfo);
  }

  /**
   * Build an array of Objects representing the arguments of this call
   *
   * @return the argument values, or null if they could not be evaluated
   */
  public Object[] getParameterValues() {
    return evaluateArguments();
  }

  /**
   * @return an array containing the types of the parameters of this method call
   */
  public Class[] getParameterTypes() {
    return parameterTypes;
  }

  /**
   * Once parameterValues is set it is returned unchanged, even if reflectionMethod has since
   * changed; a failed evaluation clears it so the next call retries.
   */
  public Object[] evaluateArguments() {
    if (parameterValues != null) {
      return parameterValues;
    }
    // Needs reflectionMethod set beforehand, normally by getReflectionMethod.
    parameterTypes = reflectionMethod.getParameterTypes();
    try {
      if (argumentValues == null) {
        buildArgumentValues();
      }
      if (parameterTypes != null) {
        ;
      }
      int numParms = (parameterTypes == null) ? 0 : parameterTypes.length;
      parameterValues = new Object[numParms];
      for (int idxParm = 0; idxParm < numParms; idxParm++) {
        // Assumes argumentValues holds at least as many entries as the method has parameters;
        // fewer throws and is reported as an evaluation error with null returned.
        JbValue arg = (JbValue) argumentValues.get(idxParm);
        if (subcomponent != null) {
          // With a subcomponent the JOT class for the parameter type is looked up in that
          // component's project; otherwise the value is converted by the parameter's Java type
          // name.
          JotClass cls = getJotClassFromClass(subcomponent.getComponent(), parameterTypes[idxParm]);
          parameterValues[idxParm] = arg.getValue(cls);
        }
        else { /*No subcomponent */
          parameterValues[idxParm] = JbValue.getValue(arg.expression, parameterTypes[idxParm].getName(), getComponentSource(), arg.owner);
        }
      }
      return parameterValues;
    }
    catch (Exception ex) {
      errorMessage = Strings.format(MessageCatalog.getMessage(19), new String[] {
                                    ex.getMessage(),
                                    jotMethodCall.getText()});
      parameterValues = null;
      return null;
    }
  }

  public ArrayList getReflectionMethod(Class clazz) {
    // An empty list, not null, means no method matched; null is returned only for a null class.
    ArrayList reflectionMethods = new ArrayList();
    String methodName = jotMethodCall.getMethodName();
    if (clazz == null) {
      return null;
    }
    try {
      Method[] methods = clazz.getMethods();
      JotExpression[] jotParams = jotMethodCall.getArguments();
      for (int idxm = 0; idxm < methods.length; idxm++) {
        if (methodName.equals(methods[idxm].getName())) {
          // Overloads are matched by argument count only; types are checked later when the
          // arguments are converted and invoked.
          if (methods[idxm].getParameterTypes().length == jotParams.length) {
            parameterTypes = methods[idxm].getParameterTypes();
            reflectionMethod = methods[idxm];
            reflectionMethods.add(methods[idxm]);
          }
        }
      }
    }
    catch (Exception ex) {
      errorMessage = Strings.format(MessageCatalog.getMessage(21), new String[] {
                                    ex.getMessage(),
                                    jotMethodCall.getText()});
      reflectionMethod = null;
    }
    return reflectionMethods;
  }

  public String toString() {
    return toString1(true);
  }

  /**
   * Only the outermost level prints the receiver name; nested levels append ".name(args)"
   * directly, giving text like "button1.getFoo().setBar(x)".
   */
  public String toString1(boolean firstLevel) {
    StringBuffer buf = new StringBuffer();
    if (firstLevel) {
      buf.append((subcomponent != null) ? subcomponent.getName() :
                 ((nested ? "<nested>" : "<this?>")));
    }
    buf.append(".");
    buf.append(jotMethodCall.getMethodName());
    buf.append("(");
    CmtValue[] args = getArguments();
    if (args != null) {
      for (int idxa = 0; idxa < args.length; idxa++) {
        if (idxa > 0) {
          buf.append(",");
        }
        buf.append(args[idxa].getText());
      }
    }
    else {
      buf.append("<null mc args>");
    }
    buf.append(")");
    if (nestedMethodCall != null) {
      buf.append(nestedMethodCall.toString1(false));
    }
    return buf.toString();
  }

  void buildArgumentValues() {
    if (jotMethodCall == null) {
      return;
    }
    argumentValues = new ArrayList();
    JotExpression[] expressions = jotMethodCall.getArguments();
    for (int idxArg = 0; idxArg < expressions.length; idxArg++) {
      // The owner source is taken from the method when there is one, otherwise from the
      // subcomponent's outer component; it may stay null when both are absent.
      CmtComponentSource cmp = ((jbMethod == null) ?
                                null :
                                ((JbFeature) jbMethod).componentSource);
      if (cmp == null && subcomponent != null) {
        cmp = subcomponent.getOuterComponent();
      }
      argumentValues.add(new JbValue(cmp, expressions[idxArg], jbMethod));
    }
  }

  /**
   * Build a JOT model class from the Java Class specified
   *
   * @param c     the component whose project is searched
   * @param clazz the Java class
   * @return the JotClass
   */
  public final static JotClass getJotClassFromClass(CmtComponent c, Class clazz) {
    // Resolves the class by its JOT type name in the component's project packages; the component
    // must be a JbComponent.
    return ((JbComponent) c).project.getPackages().getClass(JotNames.classToType(clazz), 1);
  }

  /**
   * Add a nested set to this set (by adding to the corresponding modelling jot object)
   *
   * @return the newly added method call (or null)
   */
  public CmtMethodCall addNestedMethodCall(String methodName) {
    JotMethodCall jc = jotMethodCall.addNestedMethodCall(methodName);
    nestedMethodCall = new JbMethodCall(this, jc);
    return nestedMethodCall;
  }

  public CmtMethodCall getNestedMethodCall() {
    return nestedMethodCall;
  }

  /**
   * Remove the specified argument value
   *
   * @param value the argument to remove
   */
  public void removeArgument(CmtValue value) {
    if (jotMethodCall == null || value == null || ((JbValue) value).expression == null) {
      return;
    }
    if (argumentValues == null) {
      buildArgumentValues();
    }
    // The JOT model is changed first, then the cached value list, keeping both in the same order.
    jotMethodCall.removeArgument(((JbValue) value).expression);
    argumentValues.remove(value);
  }

  /**
   * Add an argument before or after the specified value (updated in jot model)
   *
   * @param after  the reference argument (null for the start or end of the list)
   * @param before whether to insert before the reference argument
   * @param sc     subcomponent whose name is the added expression
   * @return cmtValue created
   */
  public CmtValue addArgument(CmtValue after, boolean before, CmtSubcomponent sc) {
    if (jotMethodCall == null) {
      return null;
    }
    if (argumentValues == null) {
      buildArgumentValues();
    }
    JotExpression newExpr = jotMethodCall.addArgument((after != null) ? ((JbValue) after).expression : null,
                                                      before, sc.getName());
    // Unlike the string overload, the new value is owned by the subcomponent rather than the
    // method, and jbMethod must not be null here.
    JbValue newArgValue = new JbValue(((JbFeature) jbMethod).componentSource, newExpr, sc);
    int idx;
    if (after == null) {
      idx = before ? 0 : argumentValues.size();
    }
    else {
      // If after is not in the list, indexOf gives -1: inserting before then throws, while
      // inserting after places the value at the start.
      idx = before ? argumentValues.indexOf(after) : argumentValues.indexOf(after) + 1;
    }
    argumentValues.add(idx, newArgValue);
    return newArgValue;
  }

  /**
   * Add an argument before or after the specified value (updated in jot model)
   *
   * @param after   the reference argument (null for the start or end of the list)
   * @param before  whether to insert before the reference argument
   * @param jotExpr expression to be added
   * @return cmtValue created
   */
  public CmtValue addArgument(CmtValue after, boolean before, String jotExpr) {
    if (jotMethodCall == null) {
      return null;
    }
    if (argumentValues == null) {
      buildArgumentValues();
    }
    JotExpression newExpr = jotMethodCall.addArgument((after != null) ? ((JbValue) after).expression : null,
                                                      before, jotExpr);
    JbValue newArgValue = new JbValue(((JbFeature) jbMethod).componentSource, newExpr, jbMethod);
    int idx;
    if (after == null) {
      idx = before ? 0 : argumentValues.size();
    }
    else {
      idx = before ? argumentValues.indexOf(after) : argumentValues.indexOf(after) + 1;
    }
    argumentValues.add(idx, newArgValue);
    return newArgValue;
  }

  /**
   * @return the values of the arguments
   */
  public CmtValue[] getArguments() {
    if (argumentValues == null) {
      buildArgumentValues();
    }

    JbValue[] arr = new JbValue[argumentValues.size()];
    CmtValue[] cmtValues = (CmtValue[]) argumentValues.toArray(arr);
    // Every returned value is repointed to the subcomponent's outer component, overriding the
    // source set when it was built.
    if (subcomponent != null) {
      for (int idxVal = 0; idxVal < cmtValues.length; idxVal++) {
        ((JbValue) cmtValues[idxVal]).componentSource = subcomponent.getOuterComponent();
      }
    }
    return cmtValues;
  }

  /**
   * @return getMethodName
   */
  public String getMethodName() {
    return jotMethodCall.getMethodName();
  }

  /**
   * Set the method name
   *
   * @param methodName the new method name
   */
  public void setMethodName(String methodName) {
    jotMethodCall.setMethodName(methodName);
  }

  /**
   * @return the subcomponent
   */
  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public void setSubcomponent(CmtSubcomponent s) {
    subcomponent = s;
    // Keeps the JOT call's object name in step with the new subcomponent; a null subcomponent
    // throws.
    jotMethodCall.setObjectName(subcomponent.getName());
  }

  public boolean isNested() {
    return nested;
  }

  public boolean isASetting() {
    if (subcomponent != null) {
      return subcomponent.getComponent().getPropertyFromSetter(jotMethodCall.getMethodName()) != null;
    }
    else {
      return false;
    }
  }

  public JotMethodCall getJotMethodCall() {
    return jotMethodCall;
  }

  /**
   * @return the method which contains this call (or possibly a nested call)
   */
  public CmtMethod getMethod() {
    return jbMethod;
  }

  public JbMethodCall(JbMethodCall parent, JotMethodCall jotMethodCall) {
    // Method and component source are inherited from the parent, but parentCall is kept only when
    // the JOT call reports itself as nested.
    jbMethod = parent.jbMethod;
    componentSource = parent.componentSource;
    nested = jotMethodCall.isNested();
    this.jotMethodCall = jotMethodCall;
    if (nested) {
      parentCall = parent;
    }
    // The constructor recurses down the whole JOT chain, building one JbMethodCall per level.
    JotMethodCall nestedJotCall = jotMethodCall.getNestedMethodCall();
    if (nestedJotCall != null) {
      nestedMethodCall = new JbMethodCall(this, nestedJotCall);
    }
  }

  public JbMethodCall(JbMethod jbMethod, CmtSubcomponent subcomponent, JotMethodCall jotMethodCall, CmtComponentSource cmp) {
    this(jbMethod, subcomponent, jotMethodCall);
    componentSource = cmp;
    // Only the first nested level receives cmp; deeper levels keep the source they copied during
    // construction.
    if (nestedMethodCall != null) {
      nestedMethodCall.componentSource = cmp;
    }
  }

  public JbMethodCall(JbMethod jbMethod, CmtSubcomponent subcomponent, JotMethodCall jotMethodCall) {
    this.jbMethod = jbMethod;
    this.subcomponent = subcomponent;
    this.jotMethodCall = jotMethodCall;
    JotMethodCall nestedJotCall = jotMethodCall.getNestedMethodCall();
    if (nestedJotCall != null) {
      nestedMethodCall = new JbMethodCall(this, nestedJotCall);
    }
  }

}
