package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The value of one property of one subcomponent: read from the live instance, and written both to
 * the live instance and, as a setter call, to the init method's source.
 */
public class JbPropertyState implements CmtPropertyState {
  JbSubcomponent subcomponent;
  protected CmtProperty property;
  JbPropertySetting setting;
  Object value;
  Object defaultValue;
  boolean defaultKnown;
  CmtPropertyAccessor accessor;

  public JbPropertyState(JbSubcomponent subcomponent, JbProperty property) {
    this(subcomponent, property, null);
  }

  public JbPropertyState(JbSubcomponent subcomponent, JbProperty property, JbPropertySetting setting) {
    this.subcomponent = subcomponent;
    this.property = property;
    this.setting = setting;
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtPropertySetting getPropertySetting() {
    return setting;
  }

  public void setPropertyAccessor(CmtPropertyAccessor accessor) {
    this.accessor = accessor;
  }

  public void resetPropertyAccessor() {
    accessor = null;
  }

  /**
   * Reads the property of the target through its read method (no accessor involved).
   */
  public Object getPropertyValue(Object target) throws Exception {
    // Only a JbProperty carries a reflective read method; any other kind of property, or a null
    // target, reads as null.
    if (target == null || !(property instanceof JbProperty))
      return null;
    Method read = ((JbProperty)property).getReflectReadMethod();
    // With no read method, the bean naming is tried: for "foo", getFoo() first, then isFoo(). If
    // isFoo is missing too, NoSuchMethodException propagates.
    if (read == null) {
      String n = property.getName();
      String cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
      try {
        read = target.getClass().getMethod("get" + cap);
      }
      catch (NoSuchMethodException ex) {
        read = target.getClass().getMethod("is" + cap);
      }
    }
    try {
      return read.invoke(target);
    }
    catch (InvocationTargetException ex) {
      // The getter's own exception is rethrown so callers see the real cause; an Error stays
      // wrapped in the InvocationTargetException.
      Throwable t = ex.getTargetException();
      throw t instanceof Exception ? (Exception)t : ex;
    }
  }

  /** Writes the property of the target through its write method or the accessor. */
  void setPropertyValue(Object target, Object newValue) throws Exception {
    // A set accessor takes over writing completely, and the reflective write method is not
    // consulted.
    if (accessor != null) {
      accessor.setPropertyValue(this, target, newValue);
      return;
    }
    Method write = ((JbProperty)property).getReflectWriteMethod(target.getClass());
    if (write == null)
      throw new NoSuchMethodException(property.getName());
    try {
      write.invoke(target, new Object[] {newValue});
    }
    catch (InvocationTargetException ex) {
      Throwable t = ex.getTargetException();
      throw t instanceof Exception ? (Exception)t : ex;
    }
  }

  /**
   * Reads the value again from the live instance; the first value read with no setting in the
   * source is kept as the default.
   */
  public void update() {
    Object live = subcomponent == null ? null : subcomponent.getLiveInstance(false);
    if (live == null)
      return;
    // A failing read is swallowed and leaves the previous value in place.
    try {
      value = accessor != null ? accessor.getPropertyValue(this, live) : getPropertyValue(live);
      // The default is taken only once, and only while the source has no setter call, so a value
      // the source set is never mistaken for the default.
      if (!defaultKnown && setting == null) {
        defaultValue = value;
        defaultKnown = true;
      }
    }
    catch (Throwable ex) {
    }
  }

  public Object getValue() {
    // Every call reads the live instance again, so the result can differ from the last value set.
    update();
    return value;
  }

  public void setValue(Object newValue) {
    setValue(newValue, true);
  }

  /**
   * Sets the live instance first (a refusal there throws CmtPropertyChangeException and leaves the
   * source alone), then writes the editor's Java initialization string as the setter's argument.
   */
  public void setValue(Object newValue, boolean modifyUI) {
    if (isReadOnly())
      throw new CmtPropertyChangeException(MessageCatalog.getString(40));
    // The old value is taken before the live write so the change event can report it.
    Object old = value;
    Object live = subcomponent.getLiveInstance();
    if (live != null) {
      try {
        setPropertyValue(live, newValue);
      }
      catch (Exception ex) {
        throw new CmtPropertyChangeException(ex);
      }
    }
    // The value and the source change only after the live instance has accepted the new value.
    value = newValue;
    String source = getSourceFor(newValue);
    // When no source text can be made, the live instance is still changed but the source is left
    // as it was.
    if (source != null)
      writeSource(source);
    firePropertyChange(old, newValue);
  }

  String getSourceFor(Object newValue) {
    PropertyEditor editor = getEditor();
    if (editor != null) {
      editor.setValue(newValue);
      String s = editor.getJavaInitializationString();
      // "???" is what PropertyEditorSupport gives when it cannot write an initializer, so it
      // counts as no answer.
      if (s != null && !s.equals("???"))
        return s;
    }
    if (newValue == null)
      return "null";
    if (newValue instanceof String)
      return quote((String)newValue);
    if (newValue instanceof Number || newValue instanceof Boolean)
      return newValue.toString();
    if (newValue instanceof Character)
      return "'" + newValue + "'";
    // a value that is a subcomponent's live instance is written as its name
    CmtSubcomponent[] subs = subcomponent.getOuterComponent().getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i].getLiveInstance(false) == newValue)
        return subs[i].getSourceName();
    }
    return null;
  }

  /** The text of a Java string literal; null gives "null". */
  public static String quote(String s) {
    if (s == null)
      return "null";
    // For example, a"b\ becomes "a\"b\\". Control characters other than \n, \t and \r are copied
    // unescaped.
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\t': sb.append("\\t"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  /** Writes the setter call: changes the existing one, or adds one to the init method. */
  void writeSource(String source) {
    // An existing setter call is edited in place. Otherwise a new one is added and kept, so later
    // writes edit it.
    if (setting != null)
      setting.setValueSource(source);
    else
      setting = (JbPropertySetting)subcomponent.addPropertySetting(property, source);
    // Every write is committed at once.
    subcomponent.outerComponent.commit(false);
  }

  public PropertyEditor getEditor() {
    // A CmtPropertyEditor is handed this state before use. releaseTransducer clears it again.
    PropertyEditor editor = property.getEditor();
    if (editor instanceof CmtPropertyEditor)
      ((CmtPropertyEditor)editor).setPropertyState(this);
    return editor;
  }

  public void setDefaultValue(Object defaultValue) {
    this.defaultValue = defaultValue;
    defaultKnown = true;
  }

  public String getValueText() {
    Object v = getValue();
    PropertyEditor editor = getEditor();
    if (editor != null) {
      try {
        editor.setValue(v);
        // Any editor failure, or a null text, falls back to toString(); a null value shows as
        // empty text.
        String text = editor.getAsText();
        if (text != null)
          return text;
      }
      catch (Exception ex) {
      }
    }
    return v == null ? "" : v.toString();
  }

  /** Text typed in the inspector goes through the editor's setAsText. */
  public void setValueText(String text) {
    PropertyEditor editor = getEditor();
    if (editor != null) {
      // An IllegalArgumentException from setAsText propagates before setValue runs, so nothing
      // changes.
      editor.setAsText(text);
      setValue(editor.getValue());
    } else {
      setValue(text);
    }
  }

  public String getValueSource() {
    return setting != null ? setting.getValueSource() : null;
  }

  /**
   * Writes the source text as the setter's argument, then evaluates it for the live instance.
   */
  public void setValueSource(String source) {
    if (isReadOnly())
      throw new CmtPropertyChangeException(MessageCatalog.getString(40));
    // The text is written before it is evaluated. A text that cannot be evaluated stays in the
    // source, the value keeps its old content, and the event still fires.
    writeSource(source);
    Object old = value;
    try {
      Object v = setting.getValue();
      Object live = subcomponent.getLiveInstance();
      if (live != null)
        setPropertyValue(live, v);
      value = v;
    }
    catch (Exception ex) {
    }
    firePropertyChange(old, value);
  }

  public boolean isDefault() {
    // This means there is no setter call in the source, not that the value equals the default.
    return setting == null;
  }

  public boolean isReadOnly() {
    // The state is read-only with no write method, with no subcomponent or outer component, or
    // when the outer component is read-only.
    return !property.isWritable() || subcomponent == null || subcomponent.outerComponent == null
        || subcomponent.outerComponent.isReadOnly();
  }

  public boolean isPseudoPropertyState() {
    return false;
  }

  /**
   * Removes the setter call from the source and puts the default value back in the live instance.
   */
  public void reset() {
    if (setting == null)
      return;
    // The setting is removed both from the init method and from the subcomponent's map, so the two
    // agree.
    subcomponent.initMethod.removePropertySetting(setting);
    subcomponent.propertySettings.remove(property);
    setting = null;
    Object old = value;
    // Without a known default, the live instance and the value are left as they are.
    if (defaultKnown) {
      try {
        Object live = subcomponent.getLiveInstance(false);
        if (live != null)
          setPropertyValue(live, defaultValue);
      }
      catch (Exception ex) {
      }
      value = defaultValue;
    }
    subcomponent.outerComponent.commit(false);
    firePropertyChange(old, value);
  }

  /** The property's value in the given live instance (for states of embedded objects). */
  protected Object getLiveValue(Object live) throws Exception {
    return getPropertyValue(live);
  }

  /** Sets the property in the live instance of the subcomponent. */
  protected void setLiveValue(CmtSubcomponent sub, Object newValue) throws Exception {
    setPropertyValue(sub.getLiveInstance(), newValue);
  }

  /** Whether the value is the known default of the property (the live instance is not asked). */
  protected boolean isDefault(Object live, Object newValue) {
    // A null default matches only null.
    return defaultKnown && (defaultValue == null ? newValue == null : defaultValue.equals(newValue));
  }

  /** The editor that turns values to text and source; never null. Given back by releaseTransducer. */
  protected PropertyEditor getTransducer() {
    PropertyEditor editor = getEditor();
    // Falls back to a plain PropertyEditorSupport, so callers need no null check.
    return editor != null ? editor : new java.beans.PropertyEditorSupport();
  }

  protected void releaseTransducer(PropertyEditor editor) {
    if (editor instanceof CmtPropertyEditor)
      ((CmtPropertyEditor)editor).setPropertyState(null);
  }

  public void triggerPropertyChange() {
    // The old value is passed as null so listeners always see a change.
    firePropertyChange(null, value);
  }

  protected void firePropertyChange(Object oldValue, Object newValue) {
    if (subcomponent == null)
      return;
    // Listeners on the subcomponent are told first, then the outer component.
    subcomponent.firePropertyChange(property.getName(), oldValue, newValue);
    if (subcomponent.outerComponent != null)
      subcomponent.outerComponent.firePropertyChanged(subcomponent, property);
  }

  /**
   * Moves a String property's text into the project's resource bundle: the setting's argument
   * becomes a lookup of a key generated from the subcomponent and property names.
   */
  public void doResource() {
    if (setting == null || subcomponent == null)
      return;
    JbComponent outer = subcomponent.outerComponent;
    // The value must be a String here, or the cast throws.
    String text = (String)getValue();
    JbResource res = outer.getResource(outer.context.getProject(), outer.getResourceBundleName(), true);
    if (res == null)
      return;
    // Subcomponent "button1" and property "text" give the base key "button1_text".
    String key = res.uniqueKey(subcomponent.getName() + "_" + property.getName());
    res.setValue(key, text);
    // The bundle is committed before the source refers to the new key.
    res.commit();
    String bundleVar = outer.getResourceVariable(res);
    // With bundle variable res this writes res.getString("button1_text").
    setting.setValueSource(bundleVar + ".getString(" + quote(key) + ")");
    outer.commit(false);
  }

  public String toString() {
    return property.getName() + "=" + getValueSource();
  }
}
