/*
 * Turns a mouse-event interceptor on and off over a root pane. The constructor builds a
 * ValidatingMouseDispatcher from the glass pane, the content pane, the control to validate, the
 * input controls and the Validation. activate registers that dispatcher on the glass pane and
 * makes the pane visible, so mouse events reach it; deactivate removes it and hides the pane.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * Attaches a validation mouse listener to the root pane's glass pane
 * for the specified control.
 */
public class ControlValidator {
  private Component glassPane;
  /**
   * Tracks whether the dispatcher is registered, so that repeated activate calls do not add it
   * twice.
   */
  private boolean active = false;
  private ValidatingMouseDispatcher listener;

  /**
   * There is no active guard here, but removing a listener that is not registered has no effect in
   * AWT.
   */
  public void deactivate () {
    glassPane.removeMouseListener(listener);
    glassPane.removeMouseMotionListener(listener);
    glassPane.setVisible(false);
    active = false;
  }

  public void activate () {
    if ( !active ) {
      glassPane.addMouseListener(listener);
      glassPane.addMouseMotionListener(listener);
      glassPane.setVisible(true);
      active = true;
    }
  }

  public ControlValidator( JRootPane parent, Validation controlValidator, JComponent controlToValidate, JComponent[] inputControls ) {
    glassPane = parent.getGlassPane();
    listener = new ValidatingMouseDispatcher(this,glassPane,parent.getContentPane(),controlToValidate,inputControls,controlValidator,this);
  }
}
