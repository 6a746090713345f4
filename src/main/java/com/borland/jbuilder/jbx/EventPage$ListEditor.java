package com.borland.jbuilder.jbx;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

/**
 * This listener is used to toggle one state of a custom event, depending on
 * the list, when the user clicks an entry or hits the spacebar.
 */
public
class EventPage$ListEditor
    implements MouseListener, KeyListener
{
  /**
   * Which flag is toggled depends on whether the list is the page's added list or its available
   * list.
   */
  private final EventPage owner;

  JList list;
  int pressedIndex;

  public void mouseExited(MouseEvent event)
  {
  }

  public void mouseEntered(MouseEvent event)
  {
  }

  public void mouseClicked(MouseEvent event)
  {
  }

  public void mouseReleased(MouseEvent event)
  {
    // Toggle only if earlier pressed over this same index, and only if it's
    // of the CustomEventInfo variant.
    int index = list.locationToIndex(event.getPoint());
    // A press and release over different rows, or outside any row, toggles nothing.
    if (index != -1 && index == pressedIndex) {
      Object elem = list.getModel().getElementAt(index);
      if (elem instanceof CustomEventInfo) {
        toggle((CustomEventInfo)elem);
      }
      pressedIndex = -1;
      list.repaint();
    }
  }

  public void mousePressed(MouseEvent event)
  {
    // We remember the mouse down point's index so we can verify on mouse up
    // that we mouse upped over the same index.
    pressedIndex = list.locationToIndex(event.getPoint());
  }

  public void keyReleased(KeyEvent event)
  {
  }

  public void keyPressed(KeyEvent event)
  {
  }

  public void keyTyped(KeyEvent event)
  {
    // The space bar toggles the selected row, like a click.
    if (event.getKeyChar() == ' ') {
      int index = list.getSelectedIndex();
      if (index != -1) {
        Object elem = list.getModel().getElementAt(index);
        if (elem instanceof CustomEventInfo) {
          toggle((CustomEventInfo)elem);
        }
        pressedIndex = -1;
        list.repaint();
      }
    }
  }

  /**
   * Toggle the flag belonging to this list and tell the manager.
   */
  private void toggle(CustomEventInfo info)
  {
    if (list == EventPage.getAddedList(owner)) {
      info.enabledFlag = !info.enabledFlag;         // Toggle 'on' state
      // Codes 1 and 2 report enabled or disabled; 3 and 4 below report custom on or off.
      EventPage.getManager(owner).eventChange(info, info.enabledFlag ? 1 : 2);
    }
    else if (list == EventPage.getAvailableList(owner)) {
      info.customFlag = !info.customFlag;
      EventPage.getManager(owner).eventChange(info, info.customFlag ? 3 : 4);
    }
  }

  /**
   * Registers itself on the list, so creating it is enough to make the list editable.
   */
  EventPage$ListEditor(EventPage page,JList list)
  {
    owner = page;
    pressedIndex = -1;
    this.list = list;
    list.addKeyListener(this);
    list.addMouseListener(this);
  }
}
