package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * Interface implemented for all widgets that are represented by actions.
 */
public interface ActionWidget
{
  /**
   * Action being shown.
   */
  Action getAction();

  /**
   * The source (or owner) of this widget.
   */
  Object getSource();
}
