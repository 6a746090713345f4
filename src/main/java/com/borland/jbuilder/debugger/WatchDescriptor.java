/*
 * Holds the definition of one watch: its expression and label, and whether it pins an object
 * reference. A scoped watch also records the class, method, signature, thread and thread group it
 * was taken in. The descriptor converts to and from a flat field list for saving. Fields 0 to 2
 * are the symbol flag, the expression and the description; fields 3 to 8 follow only for scoped
 * watches. Display options such as array range, hex, null exclusion and the JSP flag live here, so
 * they outlast each re-evaluation of the watch node.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.sun.jdi.Location;
import com.sun.jdi.StackFrame;
import com.sun.jdi.TypeComponent;

import java.util.ArrayList;

public class WatchDescriptor implements Cloneable {

  private String description;
  private String expression;
  private String className;
  private String methodName;
  private String methodSignature;
  private String threadName;
  private String threadGroupName;
  private boolean symbolWatch;
  private boolean referenceWatch;
  /**
   * A value of -1 for both ends means no array range is set; WatchTreeNode applies the range only
   * when the start is not -1.
   */
  private int arrayDisplayStart = -1;
  private int arrayDisplayEnd = -1;
  private boolean displayInHex = false;
  private boolean excludeNullValue = false;
  private boolean jspDebug = false;

  /**
   * Rebuilds a watch from saved fields and adds it to the model with no cached value. Input with
   * fewer than three fields or an empty expression is ignored. Scoped watches are restored only
   * when Pro features are enabled and class, method and signature are all non-empty.
   */
  public static void createFromString(String[] field, WatchTreeModel model) {
    if (field.length >= getMinFieldCount()) {
      // Flags are stored as "1" or "0", and any other text reads as false.
      boolean symbolWatch = "1".equals(field[0]);
      String expr = field[1];
      String desc = field[2];

      if (!expr.equals("")) {
        if (symbolWatch) {
          WatchDescriptor watch = new WatchDescriptor(expr, desc);
          model.addWatch(watch, null);
        }
        else if (JBuilderInfo.isProEnabled()) {
          String className = field[3];
          String methodName = field[4];
          String methodSignature = field[5];
          String threadName = field[6];
          String threadGroupName = field[7];
          boolean referenceWatch = "1".equals(field[8]);

          if (!className.equals("") && !methodName.equals("") && !methodSignature.equals("")) {
            WatchDescriptor watch = new WatchDescriptor(expr, desc, className, methodName, methodSignature,
                threadName, threadGroupName, referenceWatch);
            model.addWatch(watch, null);
          }
        }
      }
    }
  }

  private static int getFieldCount() {
    return 9;
  }

  private static int getMinFieldCount() {
    return 3;
  }

  /**
   * Returns null for an empty expression, and the model's toArray skips such watches. For example,
   * a symbol watch "count" labelled "n" gives the fields "1", "count", "n"; a scoped reference
   * watch adds its five scope strings and then "1".
   */
  public String createSaveString() {

    if (getExpr().equals("")) {
      // remove empty watch from list
      return null;
    }

    ArrayList list = new ArrayList();
    list.add(isSymbolWatch() ? "1" : "0");
    list.add(getExpr());
    list.add(getDescription());
    if (!isSymbolWatch()) {
      list.add(getClassName());
      list.add(getMethodName());
      list.add(getMethodSignature());
      list.add(getThreadName());
      list.add(getThreadGroupName());
      list.add(isReferenceWatch() ? "1" : "0");
    }
    return DebugSaveTreeNode.buildSaveString(list);
  }

  /**
   * Gets the jspDebug
   * @return Returns a boolean
   */
  public boolean getJspDebug() {
    return jspDebug;
  }

  /**
   * Sets the jspDebug
   * @param jspDebug The jspDebug to set
   */
  public void setJspDebug(boolean jspDebug) {
    this.jspDebug = jspDebug;
  }

  /**
   * Gets the excludeNullValue
   * @return Returns a boolean
   */
  public boolean getExcludeNullValue() {
    return excludeNullValue;
  }

  /**
   * Sets the excludeNullValue
   * @param excludeNullValue The excludeNullValue to set
   */
  public void setExcludeNullValue(boolean excludeNullValue) {
    this.excludeNullValue = excludeNullValue;
  }

  /**
   * Gets the displayInHex
   * @return Returns a boolean
   */
  public boolean getDisplayInHex() {
    return displayInHex;
  }

  /**
   * Sets the displayInHex
   * @param displayInHex The displayInHex to set
   */
  public void setDisplayInHex(boolean displayInHex) {
    this.displayInHex = displayInHex;
  }

  /**
   * Gets the displayRange
   * @return Returns a int[]
   */
  public int[] getArrayDisplayRange() {
    // A new array is returned on each call, so changing it does not change the descriptor.
    return new int[] {arrayDisplayStart, arrayDisplayEnd};
  }

  /**
   * Sets the arrayDisplayRange
   * @param start The display range start
   * @param end The display range end
   */
  public void setArrayDisplayRange(int start, int end) {
    arrayDisplayStart = start;
    arrayDisplayEnd = end;
  }

  public void setReferenceWatch(boolean referenceWatch) {
    this.referenceWatch = referenceWatch;
  }

  public void setExpression(String expression) {
    this.expression = expression;
  }

  /**
   * Null becomes "" (no label), while an empty string becomes a default label from resources.
   * WatchTreeNode shows a label only when the stored description is non-empty.
   */
  public void setDescription(String description) {
    if (description == null) {
      description = "";
    }
    else if (description.equals("")) {
      description = ResourceStrings.getString(428);
    }
    this.description = description;
  }

  public boolean isReferenceWatch() {
    return referenceWatch;
  }

  public boolean isSymbolWatch() {
    return symbolWatch;
  }

  public String getThreadGroupName() {
    return threadGroupName;
  }

  public String getThreadName() {
    return threadName;
  }

  public String getMethodSignature() {
    return methodSignature;
  }

  public String getMethodName() {
    return methodName;
  }

  public String getClassName() {
    return className;
  }

  public String getDescription() {
    return description;
  }

  public String getExpr() {
    return expression;
  }

  /**
   * Prefixes the class name to scoped watches whose expression starts with "this": class "a.B"
   * with "this.x" gives "a.B.this.x". Symbol watches and all other expressions are returned
   * unchanged.
   */
  public String getExprEx() {
    return symbolWatch || !expression.startsWith("this") ? expression : className + '.' + expression;
  }

  /**
   * Copies the watch with a new expression using a shallow clone, which shares only strings and
   * primitives. The fallback path copies fields one at a time and leaves the description empty.
   */
  public WatchDescriptor duplicate(String newExpr) {
    WatchDescriptor wd = null;

    try {
      wd = (WatchDescriptor)clone();
    }
    catch(CloneNotSupportedException e) {
      wd = new WatchDescriptor();
      if (!symbolWatch) {
        wd.className = className;
        wd.methodName = methodName;
        wd.methodSignature = methodSignature;
        wd.threadName = threadName;
        wd.threadGroupName = threadGroupName;
      }
      wd.symbolWatch = symbolWatch;
      wd.referenceWatch = referenceWatch;
      wd.arrayDisplayStart = arrayDisplayStart;
      wd.arrayDisplayEnd = arrayDisplayEnd;
      wd.displayInHex = displayInHex;
      wd.excludeNullValue = excludeNullValue;
      wd.jspDebug = jspDebug;
    }

    wd.expression = newExpr;
    return wd;
  }

  /**
   * Captures the scope of the given frame. The expression is left unset, and the description is
   * stored as "" directly, so no default label applies.
   */
  public WatchDescriptor(StackFrame frame) {
    Location location = frame.location();
    TypeComponent method = location.method();
    className = location.declaringType().name();
    methodName = method.name();
    methodSignature = method.signature();
    threadName = frame.thread().name();
    threadGroupName = frame.thread().threadGroup().name();
    symbolWatch = false;
    referenceWatch = false;
    description = "";
  }

  public WatchDescriptor(String expr, String desc, // must come in this order!!
                         String className,
                         String methodName,
                         String methodSignature,
                         String threadName,
                         String threadGroupName,
                         boolean isReference
      ) {
    expression = expr;
    this.className = className;
    this.methodName = methodName;
    this.methodSignature = methodSignature;
    this.threadName = threadName;
    this.threadGroupName = threadGroupName;
    this.symbolWatch = false;
    this.referenceWatch = isReference;
    setDescription(desc);
  }

  /**
   * A symbol watch carries only an expression and a description, with no scope.
   */
  public WatchDescriptor(String expression, String description) {
    this.expression = expression;
    this.symbolWatch = true;
    this.referenceWatch = false;
    setDescription(description);
  }

  /**
   * An empty symbol watch, which duplicate uses as the base for its field-by-field copy.
   */
  public WatchDescriptor() {
    expression = "";
    description = "";
    this.symbolWatch = true;
  }
}
