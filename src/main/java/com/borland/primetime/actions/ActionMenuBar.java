/*
 * Keeps a menu bar with one ActionMenu for each ActionGroup. The group order lives in a list and
 * the group-to-menu mapping in a map, and the two must change together. Each menu is built with
 * the bar's source object, and a group that is already present is ignored.
 */
package com.borland.primetime.actions;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuBar;

public class ActionMenuBar extends JMenuBar {
  protected Object source;
  protected HashMap menuHash = new HashMap();
  protected ArrayList groups = new ArrayList();

  public void removeGroup(ActionGroup group) {
    groups.remove(group);
    ActionMenu am = (ActionMenu)menuHash.get(group);
    if (am != null)
      this.remove(am);
    menuHash.remove(group);
  }

  /**
   * Inserting in the middle rebuilds the whole bar from the list so that menu positions match
   * group positions. For example, groups [A,B] plus addGroup(1,C) gives [A,C,B], and the bar is
   * refilled A, C, B.
   */
  public void addGroup(int index, ActionGroup group) {
    if (groups.contains(group))
      return;
   ActionMenu am = new ActionMenu(source,group);
   groups.add(index,group);
   menuHash.put(group,am);
  this.removeAll();
  for(int ii=0; ii<index; ii++) {
    add((ActionMenu)menuHash.get(groups.get(ii)));
  }
  add(am);
  for(int ii=(index+1); ii<groups.size(); ii++) {
    add((ActionMenu)menuHash.get(groups.get(ii)));
  }
  }

  public void addGroup(ActionGroup group) {
    if (groups.contains(group))
      return;
    ActionMenu am = new ActionMenu(source,group);
    groups.add(group);
    menuHash.put(group,am);
    add(am);
  }

  public ActionGroup[] getGroups() {
    ActionGroup[] ag = new ActionGroup[groups.size()];
    return (ActionGroup[])groups.toArray(ag);
  }

  public ActionGroup getGroup(int index) {
    return (ActionGroup)groups.get(index);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public Object getSource() {
    return source;
  }
  public ActionMenuBar(Object mySource) {
    source = mySource;
  }
}
