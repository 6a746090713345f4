/*
 * Edits a java.awt.Font as text of the form quoted name, integer style, integer size, and lazily
 * creates a FontEditorPanel as the custom editor. Once that panel exists, setFontValue passes new
 * fonts to the panel instead of storing them here. getValue and the text forms always read the
 * stored font. Only one change listener is kept.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.FontChooserPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

public class FontEditor implements PropertyEditor {
  FontEditorPanel customEditor;
  Font font;
  /**
   * A single listener: adding replaces any earlier one, and removing clears it whatever listener
   * is passed.
   */
  PropertyChangeListener listener;

  void fireChange() {
    if (listener != null) {
      // The event carries a fixed property name and a null old value.
      listener.propertyChange(new PropertyChangeEvent(this, "FontEditor???", null, getValue()));
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (customEditor == null) {
      customEditor = new FontEditorPanel(this);
    }
    return customEditor;
  }

  public String[] getTags() {
    return null;
  }

  /**
   * Example: the text "Dialog", 1, 12 splits into three trimmed tokens, the quotes are removed,
   * and the result is Font("Dialog", 1, 12). A name that contains a comma gives more than three
   * tokens and is rejected.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    StringTokenizer tokens = new StringTokenizer(text, ",");
    String[] values = new String[tokens.countTokens()];
    int idx = 0;
    while (tokens.hasMoreTokens()) {
      values[idx++] = tokens.nextToken().trim();
    }
    if (idx != 3) {
      throw new IllegalArgumentException();
    }
    try {
      // Style and size must be plain integers; tokens are trimmed and a quoted name is unquoted,
      // so the output of getAsText is accepted.
      String name = values[0];
      if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
        name = name.substring(1, name.length() - 1);
      }
      setValue(new Font(name, Integer.parseInt(values[1]), Integer.parseInt(values[2])));
    }
    catch (NumberFormatException ex) {
      throw new IllegalArgumentException();
    }
  }

  private String getStyleText() {
    // Style is written as its integer so setAsText can parse it back.
    return String.valueOf(getFontValue().getStyle());
  }

  public String getJavaInitializationString() {
    Font forText = getFontValue();
    // Wraps the text form in a constructor call, since that form is already a valid argument list.
    return "new java.awt.Font(" + getAsText() + ")";
  }

  public String getAsText() {
    Font f = getFontValue();
    // Returns empty text when no font is set.
    return f != null ? "\"" + f.getName() + "\", " + getStyleText() + ", " + f.getSize() : "";
  }

  public void paintValue(Graphics g, Rectangle r) {

  }

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return getFontValue();
  }

  public void setValue(Object val) {
    setFontValue((Font)val);
  }

  public void setFontValue(Font font) {
    // The panel is cast to FontChooserPanel, so FontEditorPanel has to be one.
    if (customEditor != null) {
      ( (FontChooserPanel)customEditor).setFontValue(font);
    }
    else {
      this.font = font;
      fireChange();
    }
  }

  public Font getFontValue() {
    return font;
  }
}
