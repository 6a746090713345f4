/*
 * Shows a debuggee object reference as an expandable node in the debugger tree and builds its
 * children only when asked. createNodes picks createArrayNodes for arrays, which lists a window of
 * elements with range nodes around it. For other objects it picks createObjectNodes, which lists a
 * class node and then the sorted instance fields. Both fetch values in one remote call, and each
 * child gets a copy of the watch descriptor with the index or field name added to its expression.
 * The static accessors let the node's actions read and change its state, and assignValue writes
 * new values through the variable.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;
import com.sun.jdi.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ReferenceTreeNode extends DebugTreeNode implements DelegateHandler {
  private ObjectReference value;
  private Variable variable;
  private WatchDescriptor watchDescriptor;
  private boolean displayInHex;
  private boolean excludeNullValue;

  /**
   * Window of array indices shown as children, start inclusive and end exclusive; the end is
   * clamped to the array length when the nodes are built.
   */
  private int arrayRangeStart = 0;
  private int arrayRangeEnd = 50;

  /**
   * Shared by every node through getCachedReference and setCachedReference; this class only stores
   * and returns it.
   */
  private static ObjectReference cachedReference;

  // Accessors used by the node's actions.
  static Variable getVariable(ReferenceTreeNode node) {
    return node.variable;
  }

  static WatchDescriptor getWatchDescriptor(ReferenceTreeNode node) {
    return node.watchDescriptor;
  }

  static ObjectReference getReferenceOf(ReferenceTreeNode node) {
    return node.value;
  }

  static ObjectReference getNodeValue(ReferenceTreeNode node) {
    return node.value;
  }

  static boolean isDisplayInHex(ReferenceTreeNode node) {
    return node.displayInHex;
  }

  static void setDisplayInHexOf(ReferenceTreeNode node, boolean hex) {
    node.displayInHex = hex;
  }

  static boolean isExcludeNullValue(ReferenceTreeNode node) {
    return node.excludeNullValue;
  }

  static void setExcludeNullValueOf(ReferenceTreeNode node, boolean exclude) {
    node.excludeNullValue = exclude;
  }

  static int getArrayRangeStart(ReferenceTreeNode node) {
    return node.arrayRangeStart;
  }

  static void setArrayRangeStart(ReferenceTreeNode node, int start) {
    node.arrayRangeStart = start;
  }

  static int getArrayRangeEnd(ReferenceTreeNode node) {
    return node.arrayRangeEnd;
  }

  static void setArrayRangeEnd(ReferenceTreeNode node, int end) {
    node.arrayRangeEnd = end;
  }

  static ObjectReference getCachedReference() {
    return cachedReference;
  }

  static void setCachedReference(ObjectReference reference) {
    cachedReference = reference;
  }

  /**
   * Lets an action assign vr to the node's variable; assignValue decides between the success path
   * and the error path.
   */
  static void setValueOf(ReferenceTreeNode node, DebugJavaProcessTracker tracker, DebugTree tree, ObjectReference vr) {
    node.assignValue(tracker, tree, vr);
  }

  /**
   * Reads the variable again and drops the children, so they are built from the current value.
   */
  static void reloadValue(ReferenceTreeNode node) {
    Value current = node.variable == null ? null : node.variable.getValue();
    // A null value clears the stored reference, while a non-reference value such as a primitive
    // leaves it unchanged.
    if (current == null || current instanceof ObjectReference)
      node.value = (ObjectReference)current;
    node.resetNodes();
  }

  /**
   * Turns a quoted Java string literal into its characters: for the five characters "a\n" the
   * closing quote sits at n - 1 = 4, a is copied, the backslash and n become one newline, and the
   * result is a two-character string; any malformed input throws an Exception carrying a resource
   * message.
   */
  public static String parseString(final String source) throws Exception {
    final char[] srcarray = source.toCharArray();
    // Output is written back into the same array, which works because the write index w never
    // passes the read index i: each escape consumes at least as many characters as it produces.
    final char[] dstarray = srcarray;
    final int n = srcarray.length;
    int w = 0;
    String msg;
    boolean ok;

    // The literal must start and end with a double quote and be at least two characters long; a
    // bare pair of quotes yields the empty string.
    if (n > 1 && srcarray[0] == '"' && srcarray[n - 1] == '"') {
      msg = ResourceStrings.get(235);
      int i = 1;
      ok = true;
      final int denv = n - 1;
      while (i < denv && ok) {
        // An unescaped quote inside the literal fails with the same message as a missing enclosing
        // quote.
        if (srcarray[i] == '"') {
          msg = ResourceStrings.get(413);
          ok = false;
        }
        else if (srcarray[i] == '\\') {
          // A backslash right before the closing quote leaves nothing to escape and fails with the
          // default message.
          if (++i >= denv) {
            ok = false;
          }
          else {
            switch (srcarray[i]) {
              case '"':
              case '\'':
              case '\\':
                dstarray[w++] = srcarray[i++];
                break;
              case 'b':
                dstarray[w++] = '\b';
                i++;
                break;
              case 'f':
                dstarray[w++] = '\f';
                i++;
                break;
              case 'n':
                dstarray[w++] = '\n';
                i++;
                break;
              case 'r':
                dstarray[w++] = '\r';
                i++;
                break;
              case 't':
                dstarray[w++] = '\t';
                i++;
                break;
              case 'u': // unicode escape
                ok = false;
                if (i + 4 < denv) { // account for suffix
                  try {
                    dstarray[w++] = (char)Integer.parseInt(new String(srcarray, i + 1, 4), 16);
                    i += 4;
                    ok = true;
                  }
                  catch (Exception ex) { }
                }
                i++;
                break;
              // Every other escape is read as exactly three octal digits; a letter such as q, or
              // fewer than three characters before the closing quote, leaves ok false and the
              // whole parse fails.
              default: // octal escape
                ok = false;
                if (i + 2 < denv) { // account for suffix
                  try {
                    dstarray[w++] = (char)Integer.parseInt(new String(srcarray, i, 3), 8);
                    i += 2;
                    ok = true;
                  }
                  catch (Exception ex) { }
                }
                i++;
                break;
            }
          }
        }
        else {
          dstarray[w++] = srcarray[i++];
        }
      }
    }
    else {
      msg = ResourceStrings.get(413);
      ok = false;
    }
    if (!ok) {
      throw new Exception(msg);
    }
    return new String(dstarray, 0, w);
  }

  /**
   * Builds the short display text: arrays as component type and length, such as int[3], strings in
   * quotes, class objects as <class name>, other objects as type name and hex hash code in braces.
   * A VMDisconnectedException during these remote calls runs the owning process's disconnect
   * handling and yields an empty string.
   */
  public static String toString(ObjectReference value) {
    if (value == null) {
      return "null";
    }
    else {
      try {
        if (value instanceof com.sun.jdi.ArrayReference) {
          com.sun.jdi.ArrayReference ar = (com.sun.jdi.ArrayReference)value;
          return "" + ((com.sun.jdi.ArrayType)ar.type()).componentTypeName() + '[' +
                 ar.length() + ']';
        }
        else if (value instanceof com.sun.jdi.StringReference) {
          return '"' + ((com.sun.jdi.StringReference)value).value() + '"';
        }
        else if (value instanceof com.sun.jdi.ClassObjectReference) {
          return "<class " + ((com.sun.jdi.ClassObjectReference)value).reflectedType().name() + '>';
        }
        else {
          return "{" + value.type().name() + '@' +
                 Integer.toHexString(value.hashCode()) + '}';
        }
      }
      catch (com.sun.jdi.VMDisconnectedException ex) {
        DebugJavaProcess process = DebugJavaProcessTracker.findTracker(value.virtualMachine()).getDebugJavaProcess();
        if (process != null) {
          process.handleVMDisconnectEvent();
        }
      }
    }
    return "";
  }

  public ReferenceTreeNode(Variable var, ObjectReference val, WatchDescriptor wd) {
    variable = var;
    value = val;
    watchDescriptor = wd;
    if (val == null) { // null values have no child nodes
      setNodes(LazyTreeNode.EMPTY_NODES);
    }
  }

  public String toString() {
    return (variable == null ? "" : variable.getDescription() + " = ") +
           toString(value);
  }

  public TreeNode[] createNodes() {
    if (value instanceof ArrayReference) {
      return createArrayNodes((ArrayReference)value);
    }
    else if (value != null) {
      return createObjectNodes();
    }
    return LazyTreeNode.EMPTY_NODES;
  }

  public String getStringForPath() {
    return variable == null ? "" : variable.getDescription();
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup clip = new ActionGroup();
    clip.add(Browser.DELEGATE_Cut);
    clip.add(Browser.DELEGATE_Copy);
    clip.add(Browser.DELEGATE_Paste);

    ActionGroup ag = new ActionGroup();
    ag.add(clip);
    // A watch on the variable is offered for every variable except a WatchReferenceVariable, and a
    // watch on the referenced object whenever the reference is non-null.
    if (variable != null && !(variable instanceof WatchReferenceVariable)) {
      ag.add(new AddValueWatchAction(this, tracker, Strings.format(ResourceStrings.get(129), variable.getKind()), (char)0, ResourceStrings.get(128), BrowserIcons.ICON_ADDWATCH));
    }
    if (value != null) {
      Variable wrv = new WatchReferenceVariable(value);
      ag.add(new AddWatchVariableAction(this, tracker, wrv, Strings.format(ResourceStrings.get(129), wrv.getKind()), (char)0, ResourceStrings.get(128), BrowserIcons.ICON_ADDWATCH));
    }
    if (variable instanceof FieldVariable) {
      ag.add(new AddBreakpointAction(this, tracker, Strings.format(ResourceStrings.get(131), variable.getKind()), (char)0, ResourceStrings.get(130), BrowserIcons.ICON_ADDBREAKPOINT));
    }
    if (variable != null && variable.getType() != null) {
      ag.add(new ViewTypeAction(this, tracker, tree, ResourceStrings.get(103), (char)0, ResourceStrings.get(102)));
    }

    if (value instanceof ArrayReference) {
      ag.add(new ArrayViewAction(this, tracker, tree));
      try {
        final ArrayReference ar = (ArrayReference)value;
        // The first element decides which toggles are offered; on an empty array getValue(0)
        // throws and the catch below leaves both toggles out.
        final Value vl = ar.getValue(0);
        if (vl != null && PrimitiveTreeNode.canDisplayInHex(vl.type())) {
          ag.add(new ToggleHexDisplayAction(this, tracker, tree));
        }
        // A null first element counts as a reference, so the exclude-null toggle still appears;
        // its label depends on the current excludeNullValue.
        boolean allow = isReferenceValue(vl);
        if (allow) {
          ag.add(
              new ToggleExcludeNullAction(this, tracker, tree,

              excludeNullValue ? ResourceStrings.get(364) : ResourceStrings.get(229) , (char)0, ResourceStrings.get(365))
          );
        }
      }
      catch (Exception ex) { }
    }
    return ag;
  }

  public javax.swing.Icon getIcon() {
    if (value instanceof ArrayReference) {
      return BrowserIcons.ICON_ARRAY;
    }
    else if (value != null) {
      return BrowserIcons.ICON_OBJECTS;
    }
    else {
      return BrowserIcons.ICON_NULL;
    }
  }

  public javax.swing.Action getAction(DelegateAction action) {
    // Delegate Cut maps to refreshing the reference and needs both a variable and a value; Copy is
    // always offered, Paste needs a variable, and other delegates get null.
    if (variable != null && value != null && action == Browser.DELEGATE_Cut) {
      return new RefreshReferenceAction(this, "", (char)0, ResourceStrings.get(135));
    }
    if (action == Browser.DELEGATE_Copy) {
      return new CopyAction(this, "", (char)0, ResourceStrings.get(126));
    }
    if (variable != null && action == Browser.DELEGATE_Paste) {
      return new PasteAction(this, "", (char)0, ResourceStrings.get(275));
    }
    return null;
  }

  private boolean isReferenceValue(Value value) {
    return value instanceof ObjectReference || value == null;
  }

  /**
   * Needs a non-null variable. setValue returns null on success or an error text; only on success
   * is the stored reference replaced and the node, the views and the tooltip cache refreshed.
   */
  private void assignValue(DebugJavaProcessTracker tracker, DebugTree tree, ObjectReference vr) {
    String errmsg = variable.setValue(vr);
    if (errmsg == null) {
      value = vr;
      tracker.updateTreeNode(this, tree);
      tracker.forceUpdateViews();
      tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
      tracker.setStatus("");
    }
    else {
      tracker.setStatus(errmsg);
    }
  }

  public void setExcludeNullValue(boolean exclude) {
    excludeNullValue = exclude;
  }

  public void setDisplayInHex(boolean dih) {
    displayInHex = dih;
  }

  public void setArrayDisplayRange(int start, int end) {
    // Ignored for non-array values, so objects keep the default window.
    if (value instanceof ArrayReference) {
      arrayRangeStart = start;
      arrayRangeEnd = end;
    }
  }

  public TreeNode[] createArrayNodes(ArrayReference ar) {
    int len = ar.length();
    int end = arrayRangeEnd > len ? len : arrayRangeEnd;
    // A leading range node appears only when the window skips elements at the start, and a
    // trailing one only when it stops before the array's end.
    int header = arrayRangeStart == 0 ? 0 : 1;
    int footer = end == len ? 0 : 1;
    // An empty or inverted window, such as a start at or past the array length, yields no children
    // at all, not even range nodes.
    if (arrayRangeStart >= end) {
      return new TreeNode[0];
    }
    else {
      List arrayValuesNodes = null;
      try {
        // Reads the whole window in one call; if that fails, each element is read on its own
        // below.
        arrayValuesNodes = ar.getValues(arrayRangeStart, end - arrayRangeStart);  // Remote operation
      }
      catch (Exception ex) {}

      TreeNode[] nodes = new TreeNode[end - arrayRangeStart + header + footer];
      int j = 0;
      for (int i = 0; i < end - arrayRangeStart; ++i) {
        ArrayComponentVariable acv = new ArrayComponentVariable(ar, arrayRangeStart + i);
        Value vl = arrayValuesNodes == null ? acv.getValue() : (Value)arrayValuesNodes.get(i);
        // With excludeNullValue set, null elements get no node, so j counts only the nodes placed
        // after the header slot.
        if (!excludeNullValue || vl != null) {
          nodes[j + header] = DebugTreeNode.createValueNode(acv, vl,
              watchDescriptor.duplicate(watchDescriptor.getExpr() + '[' + (arrayRangeStart + i) + ']'), null);
          ( (DebugTreeNode)nodes[j + header]).setDisplayInHex(displayInHex);
          ++j;
        }
      }
      // Shrinks the array when nulls were skipped: a 120-element array with window 50 to 100 and
      // 10 nulls fills 40 nodes, so 52 slots become 42, and the copy keeps the header offset.
      if ( (j + header + footer) < nodes.length) {
        TreeNode[] temparray = new TreeNode[j + header + footer];
        System.arraycopy(nodes, header, temparray, header, j);
        nodes = temparray;
      }
      if (header == 1) {
        nodes[0] = new ArrayRangeNode(this, true);
      }
      if (footer == 1) {
        nodes[nodes.length - 1] = new ArrayRangeNode(this, false);
      }
      return nodes;
    }
  }

  /**
   * Lists only instance fields visible in the runtime type, in FieldComparator order; slot 0 holds
   * a class node for that type, so field i sits at node i + 1.
   */
  public TreeNode[] createObjectNodes() {
    Type referenceType = value.type();
    List fieldsList = value.referenceType().visibleFields();
    int size = fieldsList.size();
    List list = new ArrayList();
    for (int i = 0; i < size; i++) {
      Field field = (Field)fieldsList.get(i);
      if (!field.isStatic()) {
        list.add(field);
      }
    }
    Collections.sort(list, new FieldComparator(referenceType));
    Map ht = null;
    // If this single read of all fields fails, ht stays null and each FieldVariable reads its own
    // value.
    try {
      // Make remote call
      ht = value.getValues(list);
    }
    catch (Exception ex) {}
    TreeNode[] nodes = new TreeNode[list.size() + 1];
    ClassTreeNode ctn = new ClassTreeNode((ReferenceType)value.type());
    nodes[0] = ctn;
    for (int i = 1; i < nodes.length; ++i) {
      Field f = (Field)list.get(i - 1);

      // display this field
      Variable fieldVariable = new FieldVariable(value, f);

      DebugTreeNode ptn = DebugTreeNode.createValueNode(fieldVariable, ht == null ? fieldVariable.getValue() : (Value)ht.get(f),
          watchDescriptor.duplicate(watchDescriptor.getExpr() + '.' + f.name()), null);
      // Fields declared in a supertype rather than the runtime type get style 1 to set them apart.
      if (!f.declaringType().equals(referenceType)) {
        ptn.setStyle(1);
      }
      nodes[i] = ptn;
    }
    return nodes;
  }

}
