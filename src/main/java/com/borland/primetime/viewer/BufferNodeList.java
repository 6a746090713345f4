package com.borland.primetime.viewer;

import com.borland.primetime.node.TextStructure;

import java.util.ArrayList;

import javax.swing.text.Document;

/**
 * The state shared by all views on one buffer: its document and text structure. Each
 * NodeViewList (the views of one viewer on the node) registers here, and is told to update its
 * views when the document or the buffer's state changes. nodeViewLists is null while no list is
 * registered.
 */
public abstract class BufferNodeList {

  protected ArrayList nodeViewLists;

  public abstract Document getDocument();

  public abstract boolean isReadOnly();

  public abstract boolean isModified();

  public abstract TextStructure getTextStructure();

  public synchronized void addNodeViewList(NodeViewList list) {
    if (nodeViewLists == null) {
      nodeViewLists = new ArrayList();
    }
    // Adding the same list twice is ignored, so each list is updated once per change.
    if (!nodeViewLists.contains(list)) {
      nodeViewLists.add(list);
    }
  }

  public synchronized void removeNodeViewList(NodeViewList list) {
    if (nodeViewLists != null) {
      nodeViewLists.remove(list);
      // Dropping back to null when the last list leaves lets hasViews be a plain null check.
      if (nodeViewLists.size() == 0) {
        nodeViewLists = null;
      }
    }
  }

  /**
   * True while any NodeViewList is registered.
   */
  public synchronized boolean hasViews() {
    return nodeViewLists != null;
  }

  /**
   * Gives every view the current document and the buffer's read-only and modified state.
   */
  public void updateViews() {
    updateViews(isReadOnly(), isModified());
  }

  public synchronized void updateViews(boolean readOnly, boolean modified) {
    if (nodeViewLists == null) {
      return;
    }
    Document document = getDocument();
    // The loop runs over a copy, so a list that adds or removes itself while updating does not
    // disturb it.
    ArrayList lists = (ArrayList) nodeViewLists.clone();
    // NodeViewList.updateViews takes modified before readOnly, which is the reverse of this
    // method's parameters.
    for (int i = 0; i < lists.size(); i++) {
      ((NodeViewList) lists.get(i)).updateViews(document, modified, readOnly);
    }
  }
}
