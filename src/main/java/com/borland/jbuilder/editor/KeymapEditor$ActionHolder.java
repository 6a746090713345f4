package com.borland.jbuilder.editor;

import javax.swing.Action;

/**
 * The action cell of a row. Sorting orders rows by group, puts the group's header first, then
 * sorts by the display name, which carries a four-space indent for non-headers.
 */
public class KeymapEditor$ActionHolder implements Comparable {
  private Action action;
  private boolean isHeader;
  private String displayText = null;
  private String group = null;

  public int compareTo(Object obj) {
    KeymapEditor$ActionHolder holder = (KeymapEditor$ActionHolder) obj;
    // getGroup is dereferenced directly, so every action must have a non-null ActionGroup value.
    if (!getGroup().equals(holder.getGroup())) {
      return getGroup().compareTo(holder.getGroup());
    }
    if (isHeader) {
      return -1;
    }
    if (holder.isHeader) {
      return 1;
    }
    return toString().compareTo(holder.toString());
  }

  KeymapEditor$ActionHolder(Action action) {
    this.action = action;
    this.isHeader = action instanceof KeymapEditor$HeaderAction;
  }

  public String getGroup() {
    if (group == null) {
      group = (String) action.getValue("ActionGroup");
    }
    return group;
  }

  public Action getAction() {
    return action;
  }

  public String toString() {
    if (displayText == null) {
      // The text is cached on first use, so later changes to the action's name are not shown.
      displayText = (isHeader ? "" : "    ") + (String) action.getValue(Action.NAME);
    }
    return displayText;
  }
}
