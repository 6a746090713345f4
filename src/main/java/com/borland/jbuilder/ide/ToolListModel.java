/*
 * Swing list model over its own copy of a tool array; a null array gives an empty list. Changes
 * fire contents-changed events: add and remove report the whole list, while update reports only
 * the one row that holds the object.
 */
package com.borland.jbuilder.ide;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

class ToolListModel extends AbstractListModel {
  protected ArrayList listData;

  public void add(Object newObject) {
    listData.add(newObject);
      fireContentsChanged(this, 0, listData.size() - 1);
  }

  public void update(Object updatedObject) {
    for(int i = 0, size = getSize(); i < size; ++i) {
      if(getElementAt(i) == updatedObject) {
        fireContentsChanged(this, i, i);
        break;
      }
    }
  }

  /**
   * Removal matches with equals through indexOf, while update matches by identity; an absent
   * object changes nothing and fires nothing.
   */
  public void remove(Object removeObject) {
    int i = listData.indexOf(removeObject);
    if(i != -1) {
      listData.remove(i);
      fireContentsChanged(this, 0, listData.size() - 1);
    }
  }
 //
 // Implement the AbstractListModel interface
 //
  public Object getElementAt(int i) {
    return listData.get(i);
  }

  public int getSize() {
    return listData.size();
  }

  public ToolListModel(CommandLineToolManagerDialog dialog, Object[] toolArray) {
    listData = new ArrayList();
    // copy tools to a local array list
    if(toolArray != null) {
      for(int i = 0; i < toolArray.length; ++i) {
        listData.add(toolArray[i]);
      }
    }
  }
}
