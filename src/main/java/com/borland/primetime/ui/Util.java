package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Small helpers for finding components.
 */
public class Util {
  /**
   * The JDialog the component is in, or null.
   */
  public static JDialog getJDialogAncestor(Component component) {
    // getAncestorOfClass looks only at parents, so a dialog passed in directly is caught here.
    if (component instanceof JDialog)
      return (JDialog)component;
    return (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, component);
  }

  /**
   * The first button inside the container (searched depth first) whose text is the given text;
   * null when there is none or the container is null.
   */
  public static AbstractButton findButtonNamed(Container container, String text) {
    if (container == null)
      return null;
    // A dialog's only direct child is its root pane, so the search starts at the content pane and
    // skips the other layers.
    Component[] children = container instanceof JDialog ? new Component[] {((JDialog)container).getContentPane()}
                                                          : container.getComponents();
    for (int i = 0; i < children.length; i++) {
      // A null text never matches, but the whole tree is still walked.
      if (children[i] instanceof AbstractButton && text != null
          && text.equals(((AbstractButton)children[i]).getText()))
        return (AbstractButton)children[i];
      // Buttons are containers too, so the children of a button that did not match are searched as
      // well.
      if (children[i] instanceof Container) {
        AbstractButton found = findButtonNamed((Container)children[i], text);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
