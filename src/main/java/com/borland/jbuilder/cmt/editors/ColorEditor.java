package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a colour: the named colours of Color and SystemColor by name, any other as "r,g,b";
 * its source names the constant or constructs the colour. The custom editor is a colour chooser.
 */
public class ColorEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  /**
   * Parallel to COLORS: the same index names the same colour, so keep both in the same order and
   * of the same length.
   */
  static final String[] NAMES = {"black", "blue", "cyan", "darkGray", "gray", "green",
      "lightGray", "magenta", "orange", "pink", "red", "white", "yellow"};
  static final Color[] COLORS = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
      Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
      Color.white, Color.yellow};
  /**
   * Parallel to SYSTEM_COLORS, index for index, like NAMES and COLORS.
   */
  static final String[] SYSTEM_NAMES = {"desktop", "activeCaption", "activeCaptionText",
      "activeCaptionBorder", "inactiveCaption", "inactiveCaptionText", "inactiveCaptionBorder",
      "window", "windowBorder", "windowText", "menu", "menuText", "text", "textText",
      "textHighlight", "textHighlightText", "textInactiveText", "control", "controlText",
      "controlHighlight", "controlLtHighlight", "controlShadow", "controlDkShadow", "scrollbar",
      "info", "infoText"};
  static final SystemColor[] SYSTEM_COLORS = {SystemColor.desktop, SystemColor.activeCaption,
      SystemColor.activeCaptionText, SystemColor.activeCaptionBorder,
      SystemColor.inactiveCaption, SystemColor.inactiveCaptionText,
      SystemColor.inactiveCaptionBorder, SystemColor.window, SystemColor.windowBorder,
      SystemColor.windowText, SystemColor.menu, SystemColor.menuText, SystemColor.text,
      SystemColor.textText, SystemColor.textHighlight, SystemColor.textHighlightText,
      SystemColor.textInactiveText, SystemColor.control, SystemColor.controlText,
      SystemColor.controlHighlight, SystemColor.controlLtHighlight, SystemColor.controlShadow,
      SystemColor.controlDkShadow, SystemColor.scrollbar, SystemColor.info,
      SystemColor.infoText};

  CmtPropertyState propertyState;
  JColorChooser chooser;

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
  }

  String nameOf(Color c) {
    // System colours are matched by identity, because Color.equals compares only RGB and a
    // SystemColor can equal a plain colour.
    for (int i = 0; i < SYSTEM_COLORS.length; i++)
      if (c == SYSTEM_COLORS[i])
        return SYSTEM_NAMES[i];
    for (int i = 0; i < COLORS.length; i++)
      if (c.equals(COLORS[i]) && !(c instanceof SystemColor))
        return NAMES[i];
    return null;
  }

  public String getAsText() {
    Color c = (Color)getValue();
    if (c == null)
      return "";
    String name = nameOf(c);
    // Unnamed colours show as "r,g,b", e.g. "12,34,56"; alpha is not shown.
    return name != null ? name : c.getRed() + "," + c.getGreen() + "," + c.getBlue();
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // Null text throws NullPointerException here, outside the try below.
    String t = text.trim();
    // Names match ignoring case, and plain names are tried before system names.
    for (int i = 0; i < NAMES.length; i++)
      if (NAMES[i].equalsIgnoreCase(t)) {
        setValue(COLORS[i]);
        return;
      }
    for (int i = 0; i < SYSTEM_NAMES.length; i++)
      if (SYSTEM_NAMES[i].equalsIgnoreCase(t)) {
        setValue(SYSTEM_COLORS[i]);
        return;
      }
    // Commas and spaces both separate, so "10, 20, 30" and "10 20 30" read alike.
    StringTokenizer st = new StringTokenizer(t, ", ");
    try {
      int r = Integer.parseInt(st.nextToken());
      int g = Integer.parseInt(st.nextToken());
      int b = Integer.parseInt(st.nextToken());
      if (st.hasMoreTokens())
        throw new IllegalArgumentException(text);
      setValue(new Color(r, g, b));
    }
    catch (RuntimeException ex) {
      throw new IllegalArgumentException(text);
    }
  }

  public String[] getTags() {
    // No tags, so the value is edited as text rather than picked from a list.
    return null;
  }

  public String getJavaInitializationString() {
    Color c = (Color)getValue();
    if (c == null)
      return "null";
    // This identity check must come first: nameOf would also return a system name, giving a wrong
    // "Color.desktop"-style reference.
    for (int i = 0; i < SYSTEM_COLORS.length; i++)
      if (c == SYSTEM_COLORS[i])
        return "SystemColor." + SYSTEM_NAMES[i];
    String name = nameOf(c);
    if (name != null)
      return "Color." + name;
    // E.g. "new Color(12, 34, 56)"; alpha is not carried into the source.
    return "new Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
  }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics g, Rectangle box) {
    Color c = (Color)getValue();
    if (c == null)
      return;
    Color old = g.getColor();
    g.setColor(c);
    // A square swatch as high as the box, inset one pixel; the outline is one pixel smaller
    // because drawRect covers width + 1 pixels.
    g.fillRect(box.x + 1, box.y + 1, box.height - 2, box.height - 2);
    g.setColor(Color.black);
    g.drawRect(box.x + 1, box.y + 1, box.height - 3, box.height - 3);
    g.setColor(old);
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (chooser == null) {
      chooser = new JColorChooser();
      chooser.getSelectionModel().addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          Color c = chooser.getColor();
          // Only real changes pass on, so loading the chooser from the current value below fires
          // nothing back.
          if (c != null && !c.equals(getValue()))
            ColorEditor.super.setValue(c);
        }
      });
    }
    // The chooser is reused, so it is brought up to the current value each time it is shown.
    if (getValue() instanceof Color)
      chooser.setColor((Color)getValue());
    return chooser;
  }
}
