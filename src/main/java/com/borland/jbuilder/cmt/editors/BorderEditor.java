package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;

import javax.swing.border.Border;

/**
 * Edits a border in its chooser panel (style, colours, insets, title, or another border
 * subcomponent); the panel builds the border's source, which becomes this editor's
 * initialization string.
 */
public class BorderEditor extends PropertyEditorSupport implements CmtPropertyEditor2 {
  /**
   * May be null; getJavaInitializationString then falls back to "null".
   */
  CmtPropertyState propertyState;
  DesignerViewer viewer;
  BorderEditorChooserPanel panel;
  String source;

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
  }

  public CmtPropertyState getPropertyState() {
    return propertyState;
  }

  public void setContext(DesignerViewer context) {
    viewer = context;
  }

  /** A new panel each time the dialog opens, over the current value. */
  public void prepareOpen() {
    // Dropping the panel makes getCustomEditor build a fresh one over the current value.
    panel = null;
    source = null;
  }

  /** The panel's border becomes the value; its source is kept for the setter call. */
  public void prepareCommit() throws PropertyVetoException {
    // No panel was opened, so the value and source stay as they are.
    if (panel == null)
      return;
    Border b = (Border)panel.getValue();
    // The pending source is taken once and cleared, so a later commit without new source falls
    // back to the state's source.
    source = panel.pendingSource;
    panel.pendingSource = null;
    // This runs after source is set, because listeners notified by setValue may ask
    // getJavaInitializationString right away.
    super.setValue(b);
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (panel == null)
      panel = new BorderEditorChooserPanel(this);
    return panel;
  }

  public String getAsText() {
    Object v = getValue();
    if (v == null)
      return "";
    String n = v.getClass().getName();
    // Shows the simple class name, e.g. "javax.swing.border.LineBorder" gives "LineBorder".
    return n.substring(n.lastIndexOf('.') + 1);
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // Only empty or null text is accepted, and it means no border; any other text throws.
    if (text == null || text.length() == 0)
      setValue(null);
    else
      throw new IllegalArgumentException(text);
  }

  public String getJavaInitializationString() {
    // Source built by the panel wins; otherwise the state's own source is used, or "null" when
    // there is no value or no state.
    if (source != null)
      return source;
    return getValue() == null ? "null" : propertyState != null ? propertyState.getValueSource() : "null";
  }
}
