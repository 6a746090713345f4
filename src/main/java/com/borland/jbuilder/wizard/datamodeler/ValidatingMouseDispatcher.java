/*
 * Relays mouse events received on a source component to the real component under the pointer,
 * guarding clicks, presses and releases with a validation check. The hit is the target when the
 * point falls inside it, otherwise the deepest component of the container at that point. Motion,
 * drag, enter and exit events are relayed without any check. Guarded events reach a non-exempt
 * component other than the target only when isDataValid returns true, which also switches the
 * validator off.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ValidatingMouseDispatcher implements MouseMotionListener, MouseListener {
  private JComponent[] exemptComponents;
  private JComponent target;
  private Validation validation;
  private Container container;
  private Component source;
  private ControlValidator validator;

  private boolean isExemptComponent(Component c) {
    int exemptCount = this.exemptComponents.length;
    boolean exemptComponent = false;
    for (int i = 0; i < exemptCount; i++) {
      if (c.equals(this.exemptComponents[i])) {
        exemptComponent = true;
        break;
      }
    }
    return exemptComponent;
  }

  /**
   * validate is true only for click, press and release; dropEvent true means the event is
   * delivered.
   */
  private void dispatchMouseEvent(MouseEvent e, boolean validate) {
    int eventID = 0;
    boolean dropEvent = true;
    Point eventPoint = e.getPoint();
    Component eventComponent = null;
    Point adjustedEventPoint = null;
    Container searchContainer = this.container;
    Point containerPoint = SwingUtilities.convertPoint(
        this.source, eventPoint, this.container);
    eventID = e.getID();

    // The point is converted into target coordinates for the contains test and into container
    // coordinates for the search.
    eventComponent = this.target.contains(SwingUtilities.convertPoint(this.source, eventPoint, this.target)) ?
        this.target :
        SwingUtilities.getDeepestComponentAt(
            searchContainer,
            containerPoint.x,
            containerPoint.y);

    if (!validate) {
      dropEvent = true;
    } else {
      // Null means no component of the container lies under the point; nothing is delivered then,
      // but a passing isDataValid still switches the validator off.
      if (eventComponent == null) {
        // we're outside the validation container
        if (this.validation.isDataValid()) {
          this.validator.deactivate();
        } else {
          dropEvent = false;
        }
      } else {
        // we're inside the validation container
        if (isExemptComponent(eventComponent)) {
          dropEvent = true;
          this.validator.deactivate();
        } else {
          if (eventComponent.equals(this.target)) {
            dropEvent = true;
          } else {
            if (this.validation.isDataValid()) {
              this.validator.deactivate();
            } else {
              // For example, pressing another control while the SQL is rejected leaves the press
              // undelivered, so that control never reacts.
              dropEvent = false;
            }
          }
        }
      }
    }

    if (dropEvent && (eventComponent != null)) {
      // A fresh event is built with the receiving component as source and the point converted into
      // its coordinates; time, modifiers, click count and popup flag are copied.
      adjustedEventPoint = SwingUtilities.convertPoint(this.source, eventPoint, eventComponent);
      eventComponent.dispatchEvent(
          new MouseEvent(
              eventComponent,
              eventID,
              e.getWhen(),
              e.getModifiers(),
              adjustedEventPoint.x,
              adjustedEventPoint.y,
              e.getClickCount(),
              e.isPopupTrigger()));
    }
  }

  public ValidatingMouseDispatcher(ControlValidator validator, Component picker, Container container, JComponent target, JComponent[] exemptComponents, Validation validation, ControlValidator controlValidator) {
    super();
    this.source = picker;
    this.container = container;
    this.validation = validation;
    this.target = target;
    this.exemptComponents = exemptComponents;
    this.validation = validation;
    this.validator = controlValidator;
  }

  public void mouseClicked(MouseEvent e) {
    dispatchMouseEvent(e, true);
  }

  public void mouseEntered(MouseEvent e) {
    dispatchMouseEvent(e, false);
  }

  public void mouseExited(MouseEvent e) {
    dispatchMouseEvent(e, false);
  }

  public void mousePressed(MouseEvent e) {
    dispatchMouseEvent(e, true);
  }

  public void mouseReleased(MouseEvent e) {
    dispatchMouseEvent(e, true);
  }

  public void mouseDragged(MouseEvent e) {
    dispatchMouseEvent(e, false);
  }

  public void mouseMoved(MouseEvent e) {
    dispatchMouseEvent(e, false);
  }
}
