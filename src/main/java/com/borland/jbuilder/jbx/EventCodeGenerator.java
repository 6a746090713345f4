package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JavaFileNode;

import java.lang.reflect.Modifier;

/**
 * Writes the event code of a bean: new event and listener classes, the listener registration and
 * fire methods of an event the bean fires, and the methods of a listener it implements.
 */
class EventCodeGenerator {

  /**
   * The standard events offered on the events page: event name, package, event class and
   * listener interface.
   */
  static final String[][] awtEventArray = {
    {"Action", "java.awt.event", "ActionEvent", "ActionListener"},
    {"Adjustment", "java.awt.event", "AdjustmentEvent", "AdjustmentListener"},
    {"Component", "java.awt.event", "ComponentEvent", "ComponentListener"},
    {"Container", "java.awt.event", "ContainerEvent", "ContainerListener"},
    {"Focus", "java.awt.event", "FocusEvent", "FocusListener"},
    {"Item", "java.awt.event", "ItemEvent", "ItemListener"},
    {"Key", "java.awt.event", "KeyEvent", "KeyListener"},
    {"Mouse", "java.awt.event", "MouseEvent", "MouseListener"},
    {"MouseMotion", "java.awt.event", "MouseEvent", "MouseMotionListener"},
    {"Text", "java.awt.event", "TextEvent", "TextListener"},
    {"Window", "java.awt.event", "WindowEvent", "WindowListener"},
    {"PropertyChange", "java.beans", "PropertyChangeEvent", "PropertyChangeListener"},
    {"VetoableChange", "java.beans", "PropertyChangeEvent", "VetoableChangeListener"},
  };

  /**
   * Same layout as awtEventArray. Several rows may share one event class, as CellEditor and Change
   * both use ChangeEvent.
   */
  static final String[][] swingEventArray = {
    {"Ancestor", "javax.swing.event", "AncestorEvent", "AncestorListener"},
    {"Caret", "javax.swing.event", "CaretEvent", "CaretListener"},
    {"CellEditor", "javax.swing.event", "ChangeEvent", "CellEditorListener"},
    {"Change", "javax.swing.event", "ChangeEvent", "ChangeListener"},
    {"Document", "javax.swing.event", "DocumentEvent", "DocumentListener"},
    {"Hyperlink", "javax.swing.event", "HyperlinkEvent", "HyperlinkListener"},
    {"ListData", "javax.swing.event", "ListDataEvent", "ListDataListener"},
    {"ListSelection", "javax.swing.event", "ListSelectionEvent", "ListSelectionListener"},
    {"Menu", "javax.swing.event", "MenuEvent", "MenuListener"},
    {"PopupMenu", "javax.swing.event", "PopupMenuEvent", "PopupMenuListener"},
    {"TableModel", "javax.swing.event", "TableModelEvent", "TableModelListener"},
    {"TreeExpansion", "javax.swing.event", "TreeExpansionEvent", "TreeExpansionListener"},
    {"TreeModel", "javax.swing.event", "TreeModelEvent", "TreeModelListener"},
    {"TreeSelection", "javax.swing.event", "TreeSelectionEvent", "TreeSelectionListener"},
    {"UndoableEdit", "javax.swing.event", "UndoableEditEvent", "UndoableEditListener"},
  };

  /**
   * Lowercases only the first character, so "MouseMotion" becomes "mouseMotion". An empty name
   * throws StringIndexOutOfBoundsException.
   */
  static String decapitalize(String name) {
    return Character.toLowerCase(name.charAt(0)) + name.substring(1);
  }

  /**
   * Indents the lines after the first of a statement to the method body's level; JOT indents
   * only the first.
   */
  private static String block(String text) {
    // Adds four spaces after every newline, including a trailing one, so "a\nb" becomes "a\n
    // b".
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      b.append(text.charAt(i));
      if (text.charAt(i) == '\n') {
        b.append("    ");
      }
    }
    return b.toString();
  }

  /**
   * Field holding the registered listeners, so "Action" gives "actionListeners". removeSourceEvent
   * relies on the same name.
   */
  static String listenersField(CustomEventInfo info) {
    return decapitalize(info.eventName) + "Listeners";
  }

  /**
   * Writes NameEvent.java and NameListener.java in the bean's package; the listener declares one
   * method for each name of methodNames.
   */
  static void generateEvent(EjbGeneratorContext context, JavaFileNode node, String eventName,
                            Object[] methodNames) {
    // For eventName "Alarm" this writes AlarmEvent.java and AlarmListener.java. Each listener
    // method takes one AlarmEvent named e.
    String packageName = context.getPackageName();
    String event = eventName + "Event";
    String listener = eventName + "Listener";

    StringBuffer b = new StringBuffer();
    b.append(SourceClassUtil.packageLine(packageName));
    b.append("import java.util.EventObject;\n\n");
    b.append("public class ").append(event).append(" extends EventObject {\n\n");
    b.append("  public ").append(event).append("(Object source) {\n");
    b.append("    super(source);\n  }\n}\n");
    SourceClassUtil.writeFile(context.getProject(), packageName, event + ".java", b.toString());

    b = new StringBuffer();
    b.append(SourceClassUtil.packageLine(packageName));
    b.append("import java.util.EventListener;\n\n");
    b.append("public interface ").append(listener).append(" extends EventListener {\n");
    // Methods are declared in the order given, and the names are not checked or deduplicated here.
    for (int i = 0; i < methodNames.length; i++) {
      b.append("  public void ").append(methodNames[i]).append('(').append(event).append(" e);\n");
    }
    b.append("}\n");
    SourceClassUtil.writeFile(context.getProject(), packageName, listener + ".java", b.toString());
  }

  /**
   * The methods of the event's listener interface, or none when it cannot be found.
   */
  private static JotMethod[] listenerMethods(EjbGeneratorContext context, CustomEventInfo info) {
    JotClass listener = context.getPackageManager().getClass(info.getFullListenerName(), 0);
    // An unresolved listener yields no methods, so callers then add, remove or fire no listener
    // methods.
    return listener == null ? new JotMethod[0] : listener.getDeclaredMethods();
  }

  /**
   * A one-parameter listener method keeps its own parameter type, as MouseEvent for mouseMoved.
   * Any other arity falls back to the event class name.
   */
  private static String parameterType(JotMethod method, CustomEventInfo info) {
    JotParameter[] params = method.getParameters();
    if (params.length == 1) {
      return JotNames.getShortClassName(params[0].getType().getName());
    }
    return info.eventClassName;
  }

  /**
   * Anchor for addMethod so the new method follows the last declared one. It is null when the
   * class declares no methods.
   */
  private static JotMarker last(JotMethod[] methods) {
    return (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
  }

  /**
   * Makes the bean implement the listener, with an empty method for each listener method it
   * does not have yet.
   */
  static void addEventListener(EjbGeneratorContext context, JavaFileNode node, CustomEventInfo info) {
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    // The interface and its import are added only when neither the short nor the full listener
    // name is implemented yet, so repeating the call adds nothing twice.
    if (findInterface(cls, info) == null) {
      ChangeSupportWriter.addImport(file, info.getFullListenerName());
      cls.addInterface(null, false, info.listenerName);
    }
    JotMethod[] listenerMethods = listenerMethods(context, info);
    for (int i = 0; i < listenerMethods.length; i++) {
      // Re-read on every pass so methods added by earlier passes count when checking for
      // duplicates.
      JotMethod[] methods = cls.getDeclaredMethods();
      String paramType = parameterType(listenerMethods[i], info);
      // The import always names the event's package, even when the type came from the listener
      // method's parameter.
      ChangeSupportWriter.addImport(file, info.packageName + '.' + paramType);
      JotMethodSource method = cls.addMethod(last(methods), false, "void", listenerMethods[i].getName());
      method.setParameterText(paramType + " e");
      method.setModifiers(Modifier.PUBLIC);
      // The method is added first and compared against the snapshot taken before it existed. It is
      // dropped again when the bean already declares that signature.
      if (PageTabs.isAlreadyDeclared(method, methods)) {
        cls.removeMethod(method);
      }
    }
    context.updateTimestamp(file, true);
  }

  /**
   * Takes the listener off the bean's interfaces and removes its listener methods that are still
   * empty.
   */
  static void removeEventListener(EjbGeneratorContext context, JavaFileNode node, CustomEventInfo info) {
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    JotType type = findInterface(cls, info);
    if (type != null) {
      cls.removeInterface(type);
    }
    JotMethod[] listenerMethods = listenerMethods(context, info);
    for (int i = 0; i < listenerMethods.length; i++) {
      JotMethod[] methods = cls.getDeclaredMethods();
      // Temporary method with the listener method's signature, used only as a key for findMethod.
      // It is removed right after the lookup.
      JotMethodSource method = cls.addMethod(last(methods), false, "void", listenerMethods[i].getName());
      method.setParameterText(parameterType(listenerMethods[i], info) + " e");
      // idx indexes the snapshot taken before the temporary method was added, so that method can
      // never match itself.
      int idx = PageTabs.findMethod(method, methods);
      cls.removeMethod(method);
      // Only source methods with an empty body are deleted, so handlers the user filled in stay.
      if (idx != -1 && methods[idx] instanceof JotMethodSource &&
          ((JotMethodSource)methods[idx]).getCodeBlock().getStatements().length == 0) {
        cls.removeMethod(methods[idx]);
      }
    }
    context.updateTimestamp(file, true);
  }

  /**
   * Matches only an interface written by its short or its fully qualified listener name.
   */
  private static JotType findInterface(JotClassSource cls, CustomEventInfo info) {
    JotType[] types = cls.getInterfaces();
    for (int i = 0; i < types.length; i++) {
      String name = types[i].getName();
      if (name.equals(info.listenerName) || name.equals(info.getFullListenerName())) {
        return types[i];
      }
    }
    return null;
  }

  /**
   * Makes the bean fire the event: a transient list of listeners, add and remove methods, and a
   * fire method for each listener method. Property and vetoable changes use the change support
   * instead. When the superclass fires the event already, add and remove just call super.
   */
  static void addSourceEvent(EjbGeneratorContext context, JavaFileNode node, CustomEventInfo info,
                             boolean isSuper) {
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    // With isSuper, PropertyChange and VetoableChange fall through to the generic branch and only
    // get super-calling add and remove methods.
    if (!isSuper && info.eventName.equals("PropertyChange")) {
      ChangeSupportWriter.addPropertyChangeSupport(context, file, cls);
      context.setPropertyChangeSupported(true);
    } else if (!isSuper && info.eventName.equals("VetoableChange")) {
      ChangeSupportWriter.addVetoableChangeSupport(context, file, cls);
      context.setVetoableChangeSupported(true);
    } else {
      String field = listenersField(info);
      ChangeSupportWriter.addImport(file, info.getFullListenerName());
      // The listener field is declared only when the superclass does not fire the event, and never
      // twice.
      if (!isSuper) {
        ChangeSupportWriter.addImport(file, "java.util.Vector");
        JotField[] fields = cls.getDeclaredFields();
        if (PageTabs.findField(field, fields) == -1) {
          // New field goes after the last declared field, or first when there is none.
          JotMarker lastField = (fields.length > 0) ? (JotMarker) fields[fields.length-1] : null;
          cls.addField(lastField, false, "Vector", field).setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);
        }
      }
      // Each method is appended after the last, so remove ends up above add in the source.
      String[] verbs = {"remove", "add"};
      for (int i = 0; i < verbs.length; i++) {
        JotMethod[] methods = cls.getDeclaredMethods();
        String name = verbs[i] + info.listenerName;
        JotMethodSource method = cls.addMethod(last(methods), false, "void", name);
        method.setParameterText(info.listenerName + " l");
        // add and remove never change the Vector held in the field. They clone it, change the copy
        // and assign it back, so a fire method keeps iterating an unchanged list.
        method.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
        if (PageTabs.isAlreadyDeclared(method, methods)) {
          cls.removeMethod(method);
        } else if (isSuper) {
          method.getCodeBlock().addStatement(null, false, "super." + name + "(l)");
        } else if (verbs[i].equals("add")) {
          method.getCodeBlock().addStatement(null, false,
              "Vector v = " + field + " == null ? new Vector(2) : (Vector) " + field + ".clone()");
          // The contains check keeps a listener from being registered twice.
          method.getCodeBlock().addStatement(null, false, block(
              "if (!v.contains(l)) {\n  v.addElement(l);\n  " + field + " = v;\n}"));
        } else {
          // Clones only when the listener is present. The field never returns to null, only to an
          // empty Vector.
          method.getCodeBlock().addStatement(null, false, block(
              "if (" + field + " != null && " + field + ".contains(l)) {\n  Vector v = (Vector) " +
              field + ".clone();\n  v.removeElement(l);\n  " + field + " = v;\n}"));
        }
      }
      if (!isSuper) {
        JotMethod[] listenerMethods = listenerMethods(context, info);
        for (int i = 0; i < listenerMethods.length; i++) {
          JotMethod[] methods = cls.getDeclaredMethods();
          String paramType = parameterType(listenerMethods[i], info);
          ChangeSupportWriter.addImport(file, info.packageName + '.' + paramType);
          // "actionPerformed" becomes fireActionPerformed.
          JotMethodSource method = cls.addMethod(last(methods), false, "void",
              "fire" + SourceClassUtil.capitalize(listenerMethods[i].getName()));
          method.setParameterText(paramType + " e");
          method.setModifiers(Modifier.PROTECTED);
          if (PageTabs.isAlreadyDeclared(method, methods)) {
            cls.removeMethod(method);
          } else {
            // The field is read once into a local and count once, so listeners added or removed
            // during firing affect only later calls.
            method.getCodeBlock().addStatement(null, false, block(
                "if (" + field + " != null) {\n  Vector listeners = " + field +
                ";\n  int count = listeners.size();\n  for (int i = 0; i < count; i++) {\n    ((" +
                info.listenerName + ") listeners.elementAt(i))." + listenerMethods[i].getName() +
                "(e);\n  }\n}"));
          }
        }
      }
    }
    context.updateTimestamp(file, true);
  }

  /**
   * Removes what addSourceEvent wrote: the listener list, the add and remove methods and the fire
   * methods.
   */
  static void removeSourceEvent(EjbGeneratorContext context, JavaFileNode node, CustomEventInfo info) {
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    // For change events the listener type is fixed to eventName plus "Listener", and no fire
    // methods are removed.
    boolean change = info.eventName.equals("PropertyChange") || info.eventName.equals("VetoableChange");
    String field = change ? decapitalize(info.eventName) + "Listeners" : listenersField(info);
    JotField[] fields = cls.getDeclaredFields();
    int idx = PageTabs.findField(field, fields);
    if (idx != -1) {
      cls.removeField(fields[idx]);
    }
    String listenerType = change ? info.eventName + "Listener" : info.listenerName;
    removeMethod(cls, "add" + info.listenerName, listenerType + " l");
    removeMethod(cls, "remove" + info.listenerName, listenerType + " l");
    if (!change) {
      JotMethod[] listenerMethods = listenerMethods(context, info);
      for (int i = 0; i < listenerMethods.length; i++) {
        removeMethod(cls, "fire" + SourceClassUtil.capitalize(listenerMethods[i].getName()),
                     parameterType(listenerMethods[i], info) + " e");
      }
    }
    // Clears the flag that addSourceEvent set for the change-support events.
    if (info.eventName.equals("PropertyChange")) {
      context.setPropertyChangeSupported(false);
    } else if (info.eventName.equals("VetoableChange")) {
      context.setVetoableChangeSupported(false);
    }
    context.updateTimestamp(file, true);
  }

  /**
   * Looks up the method by name and parameter text using a temporary method. It then removes the
   * match whatever its body holds, or nothing when none is found.
   */
  private static void removeMethod(JotClassSource cls, String name, String parameters) {
    JotMethod[] methods = cls.getDeclaredMethods();
    JotMethodSource method = cls.addMethod(last(methods), false, "void", name);
    method.setParameterText(parameters);
    int idx = PageTabs.findMethod(method, methods);
    cls.removeMethod(method);
    if (idx != -1) {
      cls.removeMethod(methods[idx]);
    }
  }
}
