/*
 * Holds one property of an embedded subcomponent and applies new values to that subcomponent's
 * live instance. It also keeps references to the generated getter call, setter call and statement
 * for the property, so they can be removed from a code block. Value changes go through
 * applyValueInternal, which holds the embedded component's lock. If the new value counts as
 * default it resets; otherwise it swaps the live value, pushes it into the property editor and
 * fires a change event. The constructor resolves reflective getter and setter Methods from the
 * property's read and write method names.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbProperty;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotStatement;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;

/**
 * The state of a property of an embedded subcomponent.
 */
class EmbeddedPropertyState extends JbPropertyState {
  DmEmbeddedSubcomponent embedded;
  CmtSubcomponent subcomponent;

  String memberName;
  static Class dmClass;
  boolean defaulted;
  JotMethod writeMethod;
  JotMethod readMethod;
  JotMethodCall setterCall;
  JotMethodCall getterCall;
  JotStatement statement;
  Method setterMethod;
  Method getterMethod;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
   * the same message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Yields an empty string rather than null while no property is attached.
   */
  String getPropertyName() {
    return property == null ? "" : property.getName();
  }

  /**
   * Read-only properties are left untouched. Any Throwable while testing for the default, reading
   * the old value or writing the new one ends the call quietly, with no editor update and no
   * event.
   */
  void applyValueInternal(Object newValue, boolean setFocus) {
    if (!property.isWritable())
      return;

    // Reading the old value and writing the new one happen under one lock on embedded, so other
    // code synchronizing on that object cannot interleave between them.
    synchronized (embedded) {
      Object liveOld = null;
      try {
        // A default value is applied through reset() rather than written, and this method fires no
        // change event for it.
        if (isDefault(embedded.getLiveInstance(), newValue)) {
          reset();
          return;
        } else {
          liveOld = getLiveValue(embedded.getLiveInstance());
          setLiveValue(embedded, newValue);
        }
      } catch (Throwable e) {
        return;
      }

      // The editor is borrowed here and handed back by releaseTransducer. Errors from setValue are
      // swallowed so the release always happens.
      PropertyEditor editor = getTransducer();
      synchronized (editor) {
        try {
          editor.setValue(newValue);
        } catch (Throwable ex) {
        }
      }
      releaseTransducer(editor);

      // Reference comparison: an equal but distinct new object still fires a change event.
      if (newValue != liveOld)
        firePropertyChange(liveOld, newValue);
    }
  }

  void applyValue(Object newValue, boolean setFocus) {
    applyValueInternal(newValue, false);
  }

  /**
   * Method calls are removed before the statement. Each reference is nulled after removal, so a
   * repeated call removes nothing.
   */
  void removeCodeRefs(JotCodeBlock block) {
    removeMethodCalls(block);

    if (statement != null) {
      block.removeStatement(statement);
      statement = null;
    }
  }

  void removeMethodCalls(JotCodeBlock block) {
    if (setterCall != null) {
      block.removeMethodCall(setterCall);
      setterCall = null;
    }

    if (getterCall != null) {
      block.removeMethodCall(getterCall);
      getterCall = null;
    }
  }

  /**
   * Stores the call nodes that removeMethodCalls later deletes; either may be null.
   */
  void setCallRefs(JotMethodCall setterCall, JotMethodCall getterCall) {
    this.setterCall = setterCall;
    this.getterCall = getterCall;
  }

  PropertyEditor createEditor() {
    return property.getEditor();
  }

  public void setValueSource(String src) {
    if (!property.isWritable())
      return;

    // There is no value source impl; the source text is ignored.

    Object oldValue = null;
    Object newValue = null;

    // If reading fails, both values stay null and no event is fired.
    synchronized (embedded) {
      try {
        oldValue = getLiveValue(embedded.getLiveInstance());
        newValue = getLiveValue(embedded.getLiveInstance());
      } catch (Throwable ex) {
      }
    }

    if (newValue != oldValue)
      firePropertyChange(oldValue, newValue);
  }

  public void setValueText(String text) {
    super.setValueText(text);
  }

  /**
   * The public setter takes the same path as applyValue.
   */
  public void setValue(Object value) {
    applyValueInternal(value, true);
  }

  /**
   * Any exception while resolving the class or methods is printed, leaving getterMethod and/or
   * setterMethod null. setterMethod is looked up only when the property has a write method, with a
   * single parameter of the property's type.
   */
  EmbeddedPropertyState(CmtProperty property, DmEmbeddedSubcomponent embedded, CmtSubcomponent subcomponent, String packageName) {
    super(embedded, (JbProperty) property);
    this.embedded = embedded;
    this.subcomponent = subcomponent;

    readMethod = property.getReadMethod();
    writeMethod = property.getWriteMethod();

    try {
        Class cls = csg3ReflImpl.forName(packageName);
        getterMethod = cls.getMethod(readMethod.getName());
        if (writeMethod != null) {
            setterMethod = cls.getMethod(writeMethod.getName(),JotNames.classForName(property.getType().getName()));
        }
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }

}
