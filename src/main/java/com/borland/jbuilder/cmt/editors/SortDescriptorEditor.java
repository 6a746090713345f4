/*
 * Property editor for a SortDescriptor value that the designer reads and writes as text or as
 * generated Java. setAsText parses a delimited string into a descriptor. getAsText(true) assembles
 * the constructor arguments (index name, keys, descending flags, locale and flags), and
 * getJavaInitializationString wraps them in a constructor call. The custom editor panel is created
 * lazily and dropped when the property state is cleared; setSortDescriptorValue sends a new value
 * either to that panel or to the single registered listener.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.jot.JotSourceFile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

/**
 *  Property editor for SortDescriptor values, using a SortDescriptorPanel as its custom editor.
 *  It keeps a single listener and creates its panel lazily.
 **/
public class SortDescriptorEditor implements CmtPropertyEditor {
  SortDescriptor sortDescriptor;
  private CmtPropertyState propertyState;
  private SortDescriptorPanel customEditor;

  /**
   * Holds only one listener: adding replaces it, and removing clears it whatever listener is
   * passed.
   */
  PropertyChangeListener propertyChangeListener;

  /**
   * Fires with the current value as the new value and null as the old one, so listeners cannot
   * compare the two.
   */
  void firePropertyChange() {
    if (propertyChangeListener != null)
      propertyChangeListener.propertyChange(new PropertyChangeEvent(this, "SortDescriptorEditor???", null, getValue()));
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = listener;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (customEditor == null)
      customEditor = new SortDescriptorPanel(this);
    return customEditor;
  }

  public String[] getTags() {
    return null;
  }

  private void throwIllegalValue(String s) throws IllegalArgumentException {
    throw new IllegalArgumentException(s);
  }

  private void setSortDescriptor(SortDescriptor sortDescriptor) {
    this.sortDescriptor = sortDescriptor;
  }

  /**
   * Splits on commas and semicolons. The first token is the key list separated by '|'; the second
   * sets case-insensitive and the third sort-as-inserted when they equal the matching localized
   * words, ignoring case. For example, "A|B;x" gives keys {A, B}, and an empty input gives null
   * keys. Any failure building the descriptor becomes IllegalArgumentException.
   */
  public void setAsText(String newValue) throws IllegalArgumentException {
    SortDescriptor sd = null;
    int flags = 0;
    int index = 0;
    StringTokenizer tokenizer = null;
    tokenizer = new StringTokenizer(newValue, ",;");
    String[] strings = new String[tokenizer.countTokens()];
    int stringNum = 0;
    while (tokenizer.hasMoreTokens())
      strings[stringNum++] = tokenizer.nextToken();
    String[] keys = stringNum > 0 ? StringArrayUtil.arrayOfStrings(strings[0], "|") : null;
    boolean caseInsensitive = stringNum > 1 ? strings[1].equalsIgnoreCase(LocalizedStrings.text(33)) : false;
    boolean sortAsInserted = stringNum > 2 ? strings[2].equalsIgnoreCase(LocalizedStrings.text(55)) : false;
    try {
      setValue(new SortDescriptor(keys, caseInsensitive, sortAsInserted));
    } catch (Exception e) {
      throw new IllegalArgumentException();
    }

  }

  /**
   * For Java source, a null key array is written as a null cast to String[]; for display, it stays
   * null.
   */
  private String getKeysText(boolean forJavaSource) {
    return forJavaSource ?
        (sortDescriptor.getKeys() == null ? "(String[]) null" :
        StringArrayEditor.javaInitializationForArrayOfStrings(sortDescriptor.getKeys())) :
        (sortDescriptor.getKeys() == null ? null : StringArrayUtil.stringFromArray(sortDescriptor.getKeys()));
  }

  private String getIndexNameText(boolean forJavaSource) {
    if (forJavaSource) {
      String s = sortDescriptor.getIndexName();
      return s == null ? "null" : "\"" + s + "\"";
    }
    return "";
  }

  private String getLocaleText(boolean forJavaSource) {
    String s = sortDescriptor.getLocaleName();
    // The locale is quoted for Java source and written bare for display text.
    return s == null ? "null" : (forJavaSource ? "\"" + s + "\"" : s);
  }

  /**
   * In Java source the Sort constants are joined with " | ", or written as "0" when none is set. A
   * non-zero result also adds the Sort import to the designed source file, and any failure there
   * is ignored. Display text concatenates the localized words instead.
   */
  private String getFlagsText(boolean forJavaSource) {
    StringBuffer sb = new StringBuffer();
    if (forJavaSource) {
      if (sortDescriptor.isCaseInsensitive())
        sb.append("Sort.CASEINSENSITIVE");
      if (sortDescriptor.isUnique()) {
        if (sb.length() > 0)
          sb.append(" | ");
        sb.append("Sort.UNIQUE");
      }
      if (sortDescriptor.isSortAsInserted()) {
        if (sb.length() > 0)
          sb.append(" | ");
        sb.append("Sort.SORT_AS_INSERTED");
      }
      if (sb.length() == 0)
        sb.append("0");
      else {
        try {
          JotSourceFile jotSourceFile = ((JotSourceFile)propertyState.getSubcomponent().getOuterComponent().getFile());
          jotSourceFile.addImport("com.borland.dx.dataset.Sort");
        }
        catch (Exception ex) {
        }
      }
      return new String(sb);
    }
    return (sortDescriptor.isCaseInsensitive() ? LocalizedStrings.text(33) : LocalizedStrings.text(34)) +
        (sortDescriptor.isUnique() ? LocalizedStrings.text(195) : "") +
        (sortDescriptor.isSortAsInserted() ? LocalizedStrings.text(163) : "");
  }

  private String getUniqueText(boolean forJavaSource) {
    if (forJavaSource)
      return sortDescriptor.isUnique() ? "true" : "false";
    return sortDescriptor.isUnique() ? LocalizedStrings.text(194) : "";
  }

  private String getCaseInsensitiveText(boolean forJavaSource) {
    if (forJavaSource)
      return sortDescriptor.isCaseInsensitive() ? "true" : "false";
    return sortDescriptor.isCaseInsensitive() ? LocalizedStrings.text(33) : LocalizedStrings.text(34);
  }

  /**
   * Writes each flag followed by ", " inside braces, so {true, false} becomes "new boolean[]
   * {true, false, }" for Java source; a trailing comma is legal in an array initializer.
   */
  private String getDescendingText(boolean forJavaSource) {
    boolean[] descending = sortDescriptor.getDescending();
    String result = "{";
    if (forJavaSource) {
      result = "new boolean[] " + result;
      for (int i = 0; i < descending.length; i++) {
        result += ((descending[i] ? "true" : "false") + ", ");
      }
    }
    else {
      for (int i = 0; i < descending.length; i++) {
        result += ((descending[i] ? LocalizedStrings.text(55) : LocalizedStrings.text(4)) + ", ");
      }
    }
    return result + "}";
  }

  /**
   *  Returns a Java expression that constructs the current SortDescriptor, or "null" if there is none.
   **/
  public String getJavaInitializationString() {
    return getSortDescriptorValue() == null ? "null" : "new com.borland.dx.dataset.SortDescriptor(" + getAsText(true) + ")";
  }

  /**
   *  Describes the current sort descriptor either as Java constructor arguments
   *  or as a display string.
   * @param forJavaSource true if the Java initialization text for code generation is requested.
   *                      If false, a display presentation of the editor's value is returned.
   **/
  public String getAsText(boolean forJavaSource) {
    SortDescriptor sd = getSortDescriptorValue();
    if (!forJavaSource && sd == null)
      return LocalizedStrings.text(121);
    // The parts must follow the argument order of the SortDescriptor constructor that
    // getJavaInitializationString wraps around this text.
    return new String(getIndexNameText(forJavaSource) + ", " + getKeysText(forJavaSource) + ", " +
        getDescendingText(forJavaSource) + ", " + getLocaleText(forJavaSource) + ", " + getFlagsText(forJavaSource));
  }

  public String getAsText() {
    return getAsText(false);
  }

  public void paintValue(Graphics gfx, Rectangle box) {}

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return getSortDescriptorValue();
  }

  public void setValue(Object o) {
    setSortDescriptorValue((SortDescriptor)(o));
  }


  /**
   * With both a panel and a property state present, the value goes to the panel and no event
   * fires; otherwise it is stored and the listener is notified.
   */
  public void setSortDescriptorValue(SortDescriptor sortDescriptor) {
    if (customEditor != null && propertyState != null) {
      customEditor.setSortDescriptorValue(sortDescriptor);
      setSortDescriptor(sortDescriptor);
    }
    else {
      setSortDescriptor(sortDescriptor);
      firePropertyChange();
    }
  }

  public SortDescriptor getSortDescriptorValue() {
    return sortDescriptor;
  }

  /**
   * Stores an edited value without firing a change event.
   */
  public void SortDescriptorChanged(SortDescriptor sd) {
    setSortDescriptor(sd);
  }

  /**
   * The panel receives the new state first; a null state then drops the panel so that the next
   * getCustomEditor call builds a fresh one.
   */
  public void setPropertyState(CmtPropertyState propertyState) {
    if (customEditor != null) {
      customEditor.setPropertyState(propertyState);
    }
    if (propertyState == null) {
      customEditor = null;
    }
    this.propertyState = propertyState;
  }
}
